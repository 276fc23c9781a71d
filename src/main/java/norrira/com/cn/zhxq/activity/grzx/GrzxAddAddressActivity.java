/*
 * Adds a new shipping address or edits an existing one, driven by whether the launching intent
 * carries a GrzxAddress. For a new address, getUserAddr prefills the form from the user's stored
 * address and saving posts to the add endpoint. For an edit, the form is filled from the passed
 * object and saving posts to the update endpoint with its id. Region picking walks province, city
 * and district: getbuyend fetches one level on a background thread, handler shows the choices in a
 * dialog, and each pick stores an id and fetches the next level. The worker threads report back
 * only through message codes sent to handler.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.mall.HTTP;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CityAddress;
import norrira.com.cn.zhxq.bean.CityAddressResult;
import norrira.com.cn.zhxq.bean.GrzxAddress;
import norrira.com.cn.zhxq.bean.UserAddrInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.util.ArrayList;

import org.json.JSONObject;

/**
 * 新增收货地址
 *
 */
public class GrzxAddAddressActivity extends ActivityFrame {

	private TextView tv_address,tx_add;
	private EditText ed_nc,ed_tel,ed_addressinfo;
	private LinearLayout ll_add;
	
	/**
	 * Set only in edit mode; updatebuyend reads its id, so type must be 1 whenever this is used.
	 */
	private GrzxAddress address;
	
	private Dialog dialog;
	/**
	 * Codes sent to handler: 1 means regions loaded, 2 means the region fetch failed, 3 means the
	 * save succeeded and 4 means the save failed.
	 */
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private static final int MESSAGETYPE_03 = 3;
	private static final int MESSAGETYPE_04 = 4;
	
	private JSONObject js=new JSONObject();
	/**
	 * Holds the regions of the level currently being picked; each getbuyend result replaces it
	 * before the dialog is built from it.
	 */
	private ArrayList<CityAddress> addlist=new ArrayList<CityAddress>();
	/**
	 * Chosen region ids, where an empty string means not chosen; guo starts at "1", the same
	 * parent id used to fetch the province list.
	 */
	private String guo="1";
	private String seng="";
	private String shi="";
	private String qu="";
	/**
	 * Level shown in the picker: 0 country, 1 province, 2 city, 3 district, and 4 once a district
	 * is chosen; add collects the picked names for the label.
	 */
	private int num=1;
	private String add="";
	/**
	 * 0 saves through Addbuyend and 1 saves through updatebuyend.
	 */
	private int type=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_add_address);
		AppendTitleBody1();
		SetTopBarTitle("新增地址");
		// Views must be bound first, because the listeners and receiveIntentData both dereference
		// them.
		initView();
		initListener();
		receiveIntentData();
	}
	private void receiveIntentData() {
		if (this.getIntent().getSerializableExtra("GrzxAddress") == null) {
			getUserAddr();
		}else{
			address=(GrzxAddress) this.getIntent().getSerializableExtra("GrzxAddress");
			// Switching type here makes the save button call updatebuyend instead of Addbuyend.
			type=1;
			SetTopBarTitle("修改地址");
			ed_nc.setText(address.getConsignee());
			ed_tel.setText(address.getTel());
			guo=address.getCountry();
			seng=address.getProvince();
			shi=address.getCity();
			qu=address.getDistrict();
			tv_address.setText(address.getProvince_name()+" "+address.getCity_name()+" "+address.getDistrict_name()+" ");
			ed_addressinfo.setText(address.getAddress());
		}
	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	private void initView() {
		tv_address=(TextView)findViewById(R.id.tv_address);
		tx_add=(TextView)findViewById(R.id.tx_add);
		ed_nc=(EditText)findViewById(R.id.ed_nc);
		ed_tel=(EditText)findViewById(R.id.ed_tel);
		ed_addressinfo=(EditText)findViewById(R.id.ed_addressinfo);
		ll_add=(LinearLayout)findViewById(R.id.ll_add);
	}

	private void initListener() {
		ll_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Restarts picking at the province level and clears the label text; guo is kept,
				// so the country is not asked again.
				num=1;
				add="";
				getbuyend("1");
			}
		});
		
		tx_add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Quote characters are stripped before the empty check, so a phone of only quotes
				// (e.g. "''" becomes "") counts as missing; the detail address is not required.
				if("".equals(guo)||"".equals(seng)||"".equals(shi)||"".equals(qu)||"".equals(ed_tel.getText().toString().replace("'", "").replace("\"", "").toString())||"".equals(ed_nc.getText().toString().replace("'", "").replace("\"", "").toString())){
					showCrouton("请填写完整信息");
				}else{
					if(type==0){
						Addbuyend();
					}else{
						updatebuyend();
					}
				}
			}
		});
		
	}
	 /**
     * 添加地址
     */
	public void Addbuyend(){
		LoadingDailog.showLoading(GrzxAddAddressActivity.this,"加载中");
		new Thread(new Runnable(){
			public void run(){

				// The request body is built by string concatenation, so quotes are removed from
				// typed text to keep each value inside its JSON string; default_address is always
				// sent as "1".
				String param="json={\"session\":{\"uid\":\""+FlowConsts.sessionsult.getUid()+"\",\"sid\":\""+FlowConsts.sessionsult.getSid()+"\"},\"address\":{\"consignee\":\""+ed_nc.getText().toString().replace("'", "").replace("\"", "").toString()+"\",\"country\":\""+guo+"\",\"province\":\""+seng+"\",\"city\":\""+shi+"\",\"district\":\""+qu+"\",\"address\":\""+ed_addressinfo.getText().toString().replace("'", "").replace("\"", "").toString()+"\",\"tel\":\""+ed_tel.getText().toString().replace("'", "").replace("\"", "").toString()+"\",\"default_address\":\"1\"}}";
				String str=HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/?url=/address/add", param);
				System.out.println("http://203.0.113.10:889/ecmobile/?url=/address/add");
				System.out.println(str);
				Message msg_listData=new Message();
				// The raw response decides the outcome: code 3 closes the screen and code 4 shows
				// an error.
				msg_listData.what=HTTP.isSucceed(str)?MESSAGETYPE_03:MESSAGETYPE_04;
				handler.sendMessage(msg_listData);
			}
		}).start();
	}
	/**
     * 修改地址
     */
	public void updatebuyend(){
		LoadingDailog.showLoading(GrzxAddAddressActivity.this,"加载中");
		new Thread(new Runnable(){
			public void run(){
				// Same payload as Addbuyend plus address_id taken from the address passed in for
				// editing.
				String param="json={\"session\":{\"uid\":\""+FlowConsts.sessionsult.getUid()+"\",\"sid\":\""+FlowConsts.sessionsult.getSid()+"\"},\"address_id\":\""+address.getId()+"\",\"address\":{\"consignee\":\""+ed_nc.getText().toString().replace("'", "").replace("\"", "").toString()+"\",\"country\":\""+guo+"\",\"province\":\""+seng+"\",\"city\":\""+shi+"\",\"district\":\""+qu+"\",\"address\":\""+ed_addressinfo.getText().toString().replace("'", "").replace("\"", "").toString()+"\",\"tel\":\""+ed_tel.getText().toString().replace("'", "").replace("\"", "").toString()+"\",\"default_address\":\"1\"}}";
				String str=HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/?url=/address/update", param);
				System.out.println("http://203.0.113.10:889/ecmobile/?url=/address/update");
				System.out.println(str);
				Message msg_listData=new Message();
				msg_listData.what=HTTP.isSucceed(str)?MESSAGETYPE_03:MESSAGETYPE_04;
				handler.sendMessage(msg_listData);
			}
		}).start();
	}

	 /**
     * 请求地区列表/region
     */
	public void getbuyend(final String parent_id){
		LoadingDailog.showLoading(GrzxAddAddressActivity.this,"加载中");
		new Thread(new Runnable(){
			public void run(){
				// Only the parent region id is sent; the server returns that region's children.
				String param="json={\"parent_id\":\""+parent_id+"\"}";
				String str=HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/?url=/region", param);
				System.out.println("http://203.0.113.10:889/ecmobile/?url=/region"+param);
				System.out.println(str);
				/****************解析传过来的JSON*****************/
				addlist=new ArrayList<CityAddress>();
				NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
				CityAddressResult result = ar.read(CityAddressResult.class, NorriRaAjaxResult.ParseType.GSON);
				// Success needs a parsed result, a status and succeed equal to 1; anything else
				// only hides the loading indicator.
				if (result!=null&&result.getStatus()!=null&&result.getStatus().getSucceed()==1) {
					addlist=result.getData().getRegions();
					Message msg_listData=new Message();
					msg_listData.what=MESSAGETYPE_01;
					handler.sendMessage(msg_listData);
				}else{
					Message msg_listData=new Message();
					msg_listData.what=MESSAGETYPE_02;
					handler.sendMessage(msg_listData);
				}
				/****************解析传过来的JSON*****************/
			}
		}).start();
	}
	
	/**
	 * 显示地区选择Dialog
	 */
	private void showJcxqcsDialog() {
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) this
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog, null);
		TextView tx_title=(TextView)layout.findViewById(R.id.tx_title);
		// The dialog title follows num, so it names the level being picked.
		if(num==0){
			tx_title.setText("国家");
		}else if(num==1){
			tx_title.setText("省份");
		}else if(num==2){
			tx_title.setText("城市");
		}else if(num==3){
			tx_title.setText("地区");
		}
		layout.setMinimumWidth(10000);
		LinearLayout lin_add=(LinearLayout)layout.findViewById(R.id.lin_add);
		for(int i=0;i<addlist.size();i++){
			// Copied into a final local so each row's listener picks its own entry from addlist.
			final int x=i;
			View v=inflater.inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);
			TextView tv=(TextView)v.findViewById(R.id.tx_1);
			tv.setText(addlist.get(i).getName());
			v.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Dismissed first, so the next level's dialog opens as a separate window when
					// its regions arrive.
					dialog.dismiss();
					if(num==0){
						num++;
						guo=addlist.get(x).getId();
						add=add+addlist.get(x).getName()+" ";
						tv_address.setText(add+"");
						getbuyend(addlist.get(x).getId());
					}else if(num==1){
						num++;
						seng=addlist.get(x).getId();
						shi="";
						qu="";
						add=add+addlist.get(x).getName()+" ";
						tv_address.setText(add+"");
						getbuyend(addlist.get(x).getId());
					}else if(num==2){
						num++;
						shi=addlist.get(x).getId();
						qu="";
						add=add+addlist.get(x).getName()+" ";
						tv_address.setText(add+"");
						getbuyend(addlist.get(x).getId());
					}else if(num==3){
						num++;
						qu=addlist.get(x).getId();
						add=add+addlist.get(x).getName()+" ";
						tv_address.setText(add+"");
					}
				}
			});
			lin_add.addView(v);
		}
		// The dialog fills the screen and closes on an outside touch without changing any
		// selection.
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.width = WindowManager.LayoutParams.MATCH_PARENT;
		lp.height = WindowManager.LayoutParams.MATCH_PARENT;
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * Created on the main thread, so messages from the worker threads are handled there, where
	 * views and dialogs can be touched.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_01:
				LoadingDailog.hideLoading();
				showJcxqcsDialog();
				break;
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				break;
			case MESSAGETYPE_03:
				LoadingDailog.hideLoading();
				// A successful save simply closes the screen; no result is passed back to the
				// caller.
				finish();
				break;
			case MESSAGETYPE_04:
				LoadingDailog.hideLoading();
				showCrouton("保存失败");
				break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Posts the uid, gid and hid saved in the "zhxq" preferences and prefills the form from the
	 * returned address.
	 */
	private void getUserAddr() {
		HttpHelper
				.getInstances(this)
				.send("http://203.0.113.10:8080/zhxq/zhxq_GetUserAddr.flow",
						HttpHelper.initParams(
								GrzxAddAddressActivity.this,
								new String[][] {
										{
												"uid",
												SharepreferenceUtil.getDate(
														GrzxAddAddressActivity.this,
														"uid", "zhxq") },
										{
												"gid",
												SharepreferenceUtil.getDate(
														GrzxAddAddressActivity.this,
														"gid", "zhxq") },
										{
												"hid",
												SharepreferenceUtil.getDate(
														GrzxAddAddressActivity.this,
														"hid", "zhxq") }, }),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(
										GrzxAddAddressActivity.this, "提交中...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult arg0) {
								LoadingDailog.hideLoading();
								try {
									UserAddrInfoResult result = arg0.read(
											UserAddrInfoResult.class,
											NorriRaAjaxResult.ParseType.GSON);
									// A state other than "Y" shows the server's message and leaves
									// the form empty.
									if (!"Y".equals(result.getState())) {
										GrzxAddAddressActivity.this.showCrouton(result.getMsg());
									} else {
										// Only the first returned address is used; the phone,
										// region ids, region label and detail address are filled,
										// but the consignee name is not.
										if (result.getInfo().size() > 0) {
											ed_tel.setText(result.getInfo().get(0).getPhonenum());
											guo=(result.getInfo().get(0).getCountry());
											seng=(result.getInfo().get(0).getProvince());
											shi=(result.getInfo().get(0).getCity());
											qu=(result.getInfo().get(0).getDistrict());
											tv_address.setText(result.getInfo().get(0).getProvincename()+" "+result.getInfo().get(0).getCityname()+" "+result.getInfo().get(0).getDistrictname()+" ");
											ed_addressinfo.setText(result.getInfo().get(0).getAddress());
										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
	}
	
}
