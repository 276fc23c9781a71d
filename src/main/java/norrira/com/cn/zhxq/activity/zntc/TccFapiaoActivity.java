/*
 * A screen for requesting a paper invoice. It loads the amount that may be invoiced and the last
 * recipient details, lets the user enter a count and a unit price capped by that amount, picks a
 * delivery address and posts the request. At start-up, GetInvoice runs when a uid is stored;
 * otherwise login opens for request 1008 and onActivityResult retries. After the invoice data
 * arrives, the address lookup needs a shop session: a known sid goes straight to getAddress,
 * otherwise getlogin fetches one, and it registers the user first when the shop answers with error
 * code 6. Worker threads report back only through handler1 messages, which do the view work on the
 * main thread, and submit is gated by the static flag b.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnFocusChangeListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.grzx.GrzxAddressActivity;
import norrira.com.cn.zhxq.activity.mall.HTTP;
import norrira.com.cn.zhxq.activity.mall.MallSessionResult;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CheckDeviceResult;
import norrira.com.cn.zhxq.bean.GetInvoice2Result;
import norrira.com.cn.zhxq.bean.GrzxAddress;
import norrira.com.cn.zhxq.bean.GrzxAddressResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

public class TccFapiaoActivity extends ActivityFrame {
	/**
	 * Gate for submit. Within this class it turns true only when handler1 finds an address marked
	 * default. It is public and static, so its value outlives this screen and is shared beyond one
	 * instance.
	 */
	public static boolean b = false;
	/**
	 * Message codes for handler1: 18 means a session was fetched, 19 means the shop asked for
	 * registration, 20 means registration succeeded, 1 means addresses arrived, and 2 means any
	 * failure.
	 */
	private static final int MESSAGETYPE_12 = 18;
	private static final int MESSAGETYPE_13 = 19;
	private static final int MESSAGETYPE_14 = 20;
	private static final int MESSAGETYPE_01 = 1;
	private static final int MESSAGETYPE_02 = 2;
	private String title = "开票说明";
	private double zongmoney = 0;
	/**
	 * Largest total allowed, taken from the first invoice record in GetInvoice. It stays 0 until
	 * that call succeeds, so before then setnumprice cuts any positive total down to zero.
	 */
	private double money = 0;
	private int num = 0;
	private EditText ed_num;
	private EditText ed_price;
	private EditText ed_top;
	private TextView tx_sub;
	private TextView tx_zongmoney;
	private int price = 0;
	private TextView tx_name;
	private TextView tx_phone;
	private TextView tx_address;
	private TextView tx_money;
	private LinearLayout ll_address;
	private TextView txRight;
	/**
	 * Replaced wholesale by getAddress on its worker thread, then read on the main thread once
	 * MESSAGETYPE_01 arrives.
	 */
	private List<GrzxAddress> addresslist = new ArrayList<GrzxAddress>();
	/**
	 * The chosen delivery address. Because it is static, onActivityResult reads it after the
	 * address screen returns instead of reading the result Intent.
	 */
	public static GrzxAddress address;
	/**
	 * Holds the session parsed by getlogin's worker thread until MESSAGETYPE_12 copies it into
	 * FlowConsts.sessionsult.
	 */
	private MallSessionResult sess = new MallSessionResult();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_fapiao);
		AppendTitleBody1();
		SetTopBarTitle("开发票");
		receiveIntentData();
		initView();
		initListener();
		// An empty stored uid means no one is logged in. Login is then opened for request 1008 so
		// that onActivityResult can run GetInvoice afterwards.
		if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
			GetInvoice();
		} else {
			OpenActivityForResult(LoginActivity.class,1008);
		}
		
	}
	private void initView(){
		tx_sub = (TextView) findViewById(R.id.tx_sub);
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setTextSize(12);
		ed_num = (EditText) findViewById(R.id.ed_num);
		ed_price = (EditText) findViewById(R.id.ed_price);
		ed_top = (EditText) findViewById(R.id.ed_top);
		tx_zongmoney = (TextView) findViewById(R.id.tx_zongmoney);
		// Both fields start at 0, and the total shows as "0.0" because zongmoney is a double.
		ed_num.setText(num+"");
		ed_price.setText(price+"");
		zongmoney = num*price;
		tx_zongmoney.setText(zongmoney+"");
		tx_name = (TextView) findViewById(R.id.tx_name);
		tx_phone = (TextView) findViewById(R.id.tx_phone);
		tx_address = (TextView) findViewById(R.id.tx_address);
		ll_address = (LinearLayout) findViewById(R.id.ll_address);
		tx_money = (TextView) findViewById(R.id.tx_money);
	}
	private void initListener(){
		// The total is recomputed before the check, so the count and price that are submitted
		// match what is typed, after capping.
		tx_sub.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				setnumprice();
				
				if(!b){
					showCrouton("请选择送货地址");
				}else {
					submit();
				}
					
			}
		});
		// Both focus listeners ignore whether focus was gained or lost, so the total is recomputed
		// on every focus change.
		ed_price.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				setnumprice();
			}
		});
		ed_num.setOnFocusChangeListener(new OnFocusChangeListener() {
			
			@Override
			public void onFocusChange(View arg0, boolean arg1) {
				setnumprice();
			}
		});
		// Opens the address screen for request 10009; when it returns, onActivityResult refills
		// the recipient fields from the static address.
		ll_address.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(TccFapiaoActivity.this,GrzxAddressActivity.class);
				intent.putExtra("type", "1");
				intent.putExtra("id", "2");
				startActivityForResult(intent, 10009);
			}
		});
	}
	/**
	 * Reads the count and unit price, then shrinks the count so that count*price never exceeds
	 * money. Example: money 100.5, count 5 and price 30 give 150, which is over the cap, so the
	 * count becomes (int)100.5/30 = 100/30 = 3 and the total becomes 90.0.
	 */
	private void setnumprice(){
		// Unparsable text, such as an empty field, returns before the total changes. num is parsed
		// first, so a bad price still leaves num updated.
		try {
			num = Integer.parseInt(ed_num.getText().toString());
			price = Integer.parseInt(ed_price.getText().toString());
		} catch (NumberFormatException e) {
			return;
		}
		zongmoney = num*price;
		if(zongmoney>money){
			// The cast applies to money before the division, so the fraction is dropped and
			// integer division rounds the count down.
			num = (int)money/price;
			zongmoney = num*price;
		}
		// Only the count field is rewritten; the price field keeps the value as typed.
		ed_num.setText(num+"");
		tx_zongmoney.setText(zongmoney+"");
	}
	
	/**
	 * Fetches the user's shop address list on a worker thread using the given session and hands
	 * the result to handler1 as MESSAGETYPE_01.
	 */
	public void getAddress(final String uid, final String sid){
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String param = "json={\"session\":{\"uid\":\""+uid+"\",\"sid\":\""+sid+"\"}}";
				String str = HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/?url=/address/list", param);
				System.out.println("http://203.0.113.10:889/ecmobile/?url=/address/list"+param);
				System.out.println(str);
				// The list is reset first, so a failed lookup leaves it empty rather than holding
				// old addresses.
				addresslist = new ArrayList<GrzxAddress>();
				NorriRaAjaxResult ar = new NorriRaAjaxResult(str);
				GrzxAddressResult result = ar.read(GrzxAddressResult.class,
						NorriRaAjaxResult.ParseType.GSON);
				// Any status other than 1 sends no message, so the screen keeps its current
				// address and b.
				if (result.getStatus().getSucceed()==1) {
					addresslist = result.getData();
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_01;
					handler1.sendMessage(msg_listData);
				}
			}
		}).start();
	}
	private Dialog dialog;
	/**
	 * Shows a dialog listing each fetched address. Tapping a row sets the static address and fills
	 * the recipient fields without touching b. With an empty list it starts a fetch instead,
	 * through getAddress when a sid exists or getlogin otherwise, and the dialog is not opened
	 * when that fetch ends.
	 */
	private void showAddressDialog() {
		if (addresslist.size()>0) {
			dialog = new Dialog(this,R.style.loadingdialog);
	        LayoutInflater inflater = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        LinearLayout layout = (LinearLayout) inflater.inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog, null);
	        
	        TextView tx_title = ((TextView) layout.findViewById(R.id.tx_title));
	        tx_title.setText("收货地址");
	        layout.setMinimumWidth(10000);
	        LinearLayout lin_add = ((LinearLayout) layout.findViewById(R.id.lin_add));
	        for (int i = 0; i < addresslist.size(); i++) {
	        	View v = inflater.inflate(R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);
		        TextView tv=(TextView)v.findViewById(R.id.tx_1);
		        final GrzxAddress add = addresslist.get(i);
		        tv.setText(add.getProvince_name()+" "+add.getCity_name()+" "+add.getDistrict_name()+" "+add.getAddress());
		        v.setOnClickListener(new OnClickListener() {
					
					@Override
					public void onClick(View arg0) {
						dialog.dismiss();
						address = add;
						tx_name.setText(address.getConsignee());
						tx_phone.setText(address.getTel());
						tx_address.setText(add.getProvince_name()+" "+add.getCity_name()+" "+add.getDistrict_name()+" "+add.getAddress());
					}
				});
		        lin_add.addView(v);
			}
	        
	        Window w = dialog.getWindow();
	        WindowManager.LayoutParams lp = w.getAttributes();
	        lp.gravity = Gravity.CENTER;
	        dialog.onWindowAttributesChanged(lp);
	        dialog.setCanceledOnTouchOutside(true);
	        dialog.setContentView(layout);
	        dialog.show();
		}else {
			if(FlowConsts.sessionsult.getSid() != null&& !"".equals(FlowConsts.sessionsult.getSid())){
				getAddress(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
			}else{
				getlogin(SharepreferenceUtil.getDate(this, "uid", "zhxq"));
			}
		}
		
	}
	/**
	 * Bound to the thread that built the activity, so worker threads post here to touch views and
	 * the loading dialog.
	 */
	private Handler handler1 = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_01://收货地址获取
				// The first address whose default flag is "1" wins. If none is marked, address and
				// b stay as they were.
				for (int i = 0; i < addresslist.size(); i++) {
					if ("1".equals(addresslist.get(i).getDefault_address())) {
						address = addresslist.get(i);
						b = true;
						tx_name.setText(address.getConsignee());
						tx_phone.setText(address.getTel());
						tx_address.setText(address.getProvince_name()+" "+address.getCity_name()+" "+address.getDistrict_name()+" "+address.getAddress());
						break;
					}
				}
				break;
			// The shop reported error code 6. The user is registered there with the stored account
			// name and a fresh random UUID as the password, and then the lookup is retried.
			// Without a stored uid and account, the screen closes.
			case MESSAGETYPE_13:
				LoadingDailog.hideLoading();
				if(!SharepreferenceUtil.getDate(TccFapiaoActivity.this, "uid", "zhxq").equals("")
						&& !SharepreferenceUtil.getDate(TccFapiaoActivity.this, "remember_account", "zhxq").equals(""))
				{
					try {
						getresgit(SharepreferenceUtil.getDate(TccFapiaoActivity.this, "uid", "zhxq"),SharepreferenceUtil.getDate(TccFapiaoActivity.this, "remember_account", "zhxq"),UUID.randomUUID().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}else
				{
					finish();
				}
				break;
			// Registration succeeded, so the session lookup runs again: a known sid goes to
			// getAddress, otherwise getlogin runs. A missing uid sends the user to login instead.
			case MESSAGETYPE_14:
				LoadingDailog.hideLoading();
				if(!SharepreferenceUtil.getDate(TccFapiaoActivity.this, "uid", "zhxq").equals(""))
				{
					if(FlowConsts.sessionsult.getSid() != null&& !"".equals(FlowConsts.sessionsult.getSid())){
						getAddress(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
					}else
					{
						getlogin(SharepreferenceUtil.getDate(TccFapiaoActivity.this, "uid", "zhxq"));
					}
				} else 
				{
					OpenActivityForResult(LoginActivity.class,1008);
				}
				break;
			// Copies the session fetched by getlogin into the shared FlowConsts.sessionsult so
			// that later lookups skip login, then fetches the addresses.
			case MESSAGETYPE_12://重新获取session
				LoadingDailog.hideLoading();
				FlowConsts.sessionsult.setSid(sess.getSid());
				FlowConsts.sessionsult.setUid(sess.getUid());
				getAddress(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
				break;
			// Any failure from getlogin or getresgit only hides the loading dialog; no retry
			// follows.
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				
				break;
			default:
				break;
			}
		};
	};
	/**
	 * Posts the invoice request with the displayed recipient, phone, address and title, the count
	 * num, and the unit price sent as Amt, all as last capped by setnumprice.
	 */
	public void submit(){
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_AddInvoice.flow",
				HttpHelper.initParams(this,
						new String[][] { 
						{"uid",SharepreferenceUtil.getDate(this, "uid", "zhxq")}, 
						{"Recipients",tx_name.getText().toString()}, 
						{"Addr",tx_address.getText().toString()}, 
						{"Catego","1"}, 
						{"InvoiceNum",num+""}, 
						{"Amt",price+""},
						{"Content",""},
						{"Title",ed_top.getText().toString()}, 
						{"phonenum",tx_phone.getText().toString()}, 
						
						}),NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>(){
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(TccFapiaoActivity.this, "获取账单信息...");
					}
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}
					// A "Y" state shows success and closes the screen. Any other state shows the
					// server message and keeps the screen open for another try. A null response
					// closes the screen without a message.
					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						if(response != null){
							CheckDeviceResult result = response.read(CheckDeviceResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							if ("Y".equals(result.getState())) {
								showCrouton("提交成功");
							} else {
								showCrouton(result.getMsg());
								return;
							}
						}
						finish();
					}
				});
	}
	
	/**
	 * Loads the user's invoice record for category 1. On state "Y" the first record supplies the
	 * cap money and prefills the recipient, phone and address, and then the address lookup chain
	 * starts.
	 */
	public void GetInvoice(){
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_GetInvoice.flow",
				HttpHelper.initParams(this,
						new String[][] { 
						{"uid",SharepreferenceUtil.getDate(this, "uid", "zhxq")}, 
						{"Catego","1"}, 
						
						}),NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>(){
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(TccFapiaoActivity.this, "获取账单信息...");
					}
					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}
					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						if(response != null){
							GetInvoice2Result getInvoiceResult = response.read(GetInvoice2Result.class,
									NorriRaAjaxResult.ParseType.GSON);
							if ("Y".equals(getInvoiceResult.getState())) {
								// With no records, money stays 0, yet the address lookup below
								// still runs.
								if (getInvoiceResult.getInfo().size()>0) {
									money = Double.parseDouble(getInvoiceResult.getInfo().get(0).getInvoiceAmt());
									tx_money.setText(money+"");
									tx_name.setText(getInvoiceResult.getInfo().get(0).getRecipients());
									tx_phone.setText(getInvoiceResult.getInfo().get(0).getPhonenum());
									tx_address.setText(getInvoiceResult.getInfo().get(0).getAddr());
								}
							} else {
								// A non-"Y" state stops here, so no address lookup happens and b
								// is not changed.
								showCrouton(getInvoiceResult.getMsg());
								return;
							}
							// Same session choice as in showAddressDialog: reuse a known sid,
							// otherwise fetch one through getlogin.
							if(!SharepreferenceUtil.getDate(TccFapiaoActivity.this, "uid", "zhxq").equals(""))
								{
									if(FlowConsts.sessionsult.getSid() != null&& !"".equals(FlowConsts.sessionsult.getSid())){
										getAddress(FlowConsts.sessionsult.getUid(),FlowConsts.sessionsult.getSid());
									}else
									{
										getlogin(SharepreferenceUtil.getDate(TccFapiaoActivity.this, "uid", "zhxq"));
									}
								}
						}
					}
				});
	}

	private void receiveIntentData() {
	}
	/**
	 * Asks the shop for a session for this uid on a worker thread and maps the reply to a handler1
	 * code. succeed 1 gives 18 with sess filled, and succeed 0 with error_code 6 gives 19.
	 * Everything else, including unparsable JSON, gives 2.
	 */
	public void getlogin(final String uid){
		// Shown on the calling thread; every reply code getlogin sends leads to a handler1 case
		// that hides it.
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String param = "json={\"uid\":\""+uid+"\",\"key\":\"YOUR_SYNLOGIN_KEY\"}";
				String str = HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/?url=/user/synlogin", param);
				System.out.println("http://203.0.113.10:889/ecmobile/?url=/user/synlogin"+param);
				System.out.println(str);
				try {
					JSONObject js = new JSONObject(str);
					if (js.getJSONObject("status").getInt("succeed") == 0) {//非正常状态
						if (js.getJSONObject("status").getInt("error_code") == 6) {//本地注册一个session到商城
							Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_13;
							handler1.sendMessage(msg_listData);
						}else {//其它错误
							Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_02;
							handler1.sendMessage(msg_listData);
						}
					}else if (js.getJSONObject("status").getInt("succeed") == 1) {//session获取成功
						sess.setSid(js.getJSONObject("data").getJSONObject("session").getString("sid"));
						sess.setUid(js.getJSONObject("data").getJSONObject("session").getString("uid"));
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_12;
						handler1.sendMessage(msg_listData);
					}else {//其它错误
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						handler1.sendMessage(msg_listData);
					}
					
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_02;
					handler1.sendMessage(msg_listData);
				}
			}
		}).start();
	}
	/**
	 * Registers uid in the shop with the given name and password on a worker thread.
	 * HTTP.isSucceed on the reply picks MESSAGETYPE_14, which retries the session lookup, or
	 * MESSAGETYPE_02.
	 */
	public void getresgit(final String uid,final String name,final String password) throws JSONException{
		LoadingDailog.showLoading(this, "加载中");
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				String param = "json={\"uid\":\""+uid+"\",\"name\":\""+name+"\",\"password\":\""+password+"\"}";
				String str = HTTP.PostURLConnection("http://203.0.113.10:889/ecmobile/?url=/user/synregister", param);
				// the parameters carry the password, so only the URL is logged
				System.out.println("http://203.0.113.10:889/ecmobile/?url=/user/synregister");
				System.out.println(str);
				Message msg_listData = new Message();
				msg_listData.what = HTTP.isSucceed(str) ? MESSAGETYPE_14 : MESSAGETYPE_02;
				handler1.sendMessage(msg_listData);
			}
		}).start();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// resultCode is not checked. Returning from login runs GetInvoice whenever a uid is now
		// stored, and request 10009 refills the fields whenever the static address is set, even if
		// the user backed out.
		if (requestCode == 1008 && !SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
			GetInvoice();
		}
		if (requestCode == 10009 &&address!= null) {
			tx_name.setText(address.getConsignee());
			tx_phone.setText(address.getTel());
			tx_address.setText(address.getProvince_name()+" "+address.getCity_name()+" "+address.getDistrict_name()+" "+address.getAddress());
		}
	}
}
