/*
 * Shows the community police officer for the stored user. onCreate finds the views, attaches the
 * click handlers and then calls getinfo, which posts gid and uid and fills the labels from the
 * reply. The fields phone, PoliceId, FlagZan and FlagCai are shared state: getinfo overwrites them
 * and the handlers read them, so calling and voting always use the last successful load. getzan
 * posts a like or dislike and reloads through getinfo, and coming back from the comment screen
 * reloads as well.
 */
package norrira.com.cn.zhxq.activity.wdj;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.SqmjInfoResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import net.tsz.afinal.FinalBitmap;

/**
 * 社区民警
 */
public class SqmjActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{
	/**
	 * Created in initView; getinfo uses it to load the picture at the returned URL into ima_photo.
	 */
	private FinalBitmap finalBitmap;
	
	private ImageView ima_photo;
	private TextView tx_name;
	private TextView tx_address;
	private TextView tx_zrsq;
	private TextView tx_tel;
	private TextView tx_wxh;
	private TextView tx_qybh;
	private TextView tx_zan;
	private TextView tx_cai;
	private TextView tx_ping;
	private LinearLayout ll_zan;
	private LinearLayout ll_cai;
	private LinearLayout ll_ping;
	private TextView tx_wu;
	private LinearLayout ll_phone;
	private ScrollView sv_item;
	
	/**
	 * Used in the dial prompt and in the call until getinfo replaces it with the officer's number.
	 */
	private String phone = "110";
	/**
	 * "0" means no officer has been loaded yet; the vote handlers refuse to send while it is still
	 * "0".
	 */
	private String PoliceId = "0";
	
	//N表示未点，其他表示已点
	private String FlagZan = "N";
	/**
	 * getinfo overwrites both flags with server values. A null from the server counts as already
	 * voted, because only the exact string "N" allows a vote.
	 */
	private String FlagCai = "N";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_wdj_sqmj);
		AppendTitleBody1();
		
		SetTopBarTitle("社区民警");
		
		receiveIntentData();

		// initView must run before initListener and getinfo, because the listeners and the
		// response callback use the views it looks up.
		initView();

		initListener();

		getinfo();
	}

	private void receiveIntentData() {

	}

	private void initView() {
		finalBitmap = FinalBitmap.create(this);
		
		
		ima_photo = (ImageView) findViewById(R.id.ima_photo);
		tx_name = (TextView) findViewById(R.id.tx_name);
		tx_address = (TextView) findViewById(R.id.tx_address);
		tx_zrsq = (TextView) findViewById(R.id.tx_zrsq);
		tx_tel = (TextView) findViewById(R.id.tx_tel);
		tx_wxh = (TextView) findViewById(R.id.tx_wxh);
		tx_qybh = (TextView) findViewById(R.id.tx_qybh);
		
		tx_zan = (TextView) findViewById(R.id.tx_zan);
		tx_cai = (TextView) findViewById(R.id.tx_cai);
		tx_ping = (TextView) findViewById(R.id.tx_ping);
		
		ll_zan = (LinearLayout) findViewById(R.id.ll_zan);
		ll_cai = (LinearLayout) findViewById(R.id.ll_cai);
		ll_ping = (LinearLayout) findViewById(R.id.ll_ping);
		
		tx_wu = (TextView) findViewById(R.id.tx_wu);
		ll_phone = (LinearLayout) findViewById(R.id.ll_phone);
		sv_item = (ScrollView) findViewById(R.id.sv_item);
	}

	private void initListener() {
		ll_phone.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// Confirming the sheet calls back into onClick(int) with 1, which places the call
				// to the current phone value.
				AlertDialogPopupWindow.showSheet(SqmjActivity.this, SqmjActivity.this, "您是否要拨打 " + phone + " 报警电话！", 1);
			}});
		
		ll_zan.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The id check comes first so that no vote is sent for the placeholder "0"; "1"
				// tells getzan this is a like.
				if(!"0".equals(PoliceId)){
					if("N".equals(FlagZan)){
						getzan("1");
					}else{
						showCrouton("请勿重复点赞！");
					}
				}else{
					showCrouton("没有获取到PoliceId值！");
				}
			}});
		
		ll_cai.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// "2" tells getzan this is a dislike; the guards are the same as for the like, but
				// checked against FlagCai.
				if(!"0".equals(PoliceId)){
					if("N".equals(FlagCai)){
						getzan("2");
					}else{
						showCrouton("请勿重复点踩！");
					}
				}else{
					showCrouton("没有获取到PoliceId值！");
				}
			}});
		
		ll_ping.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				// The current PoliceId is passed on, even "0"; onActivityResult does not look at
				// the request code 10000.
				Intent intent = new Intent(SqmjActivity.this,SqmjPingActivity.class);
				intent.putExtra("PoliceId", PoliceId);
				startActivityForResult(intent, 10000);
			}});
	}

	private void initData() {
	}

	
	/**
	 * Builds a two-row name/value array from gid and uid stored under "zhxq" and posts it. The
	 * screen is filled only when state is "Y", and then only the first record is read, even if
	 * more come back.
	 */
	private void getinfo(){
		String[][] strings = new String[2][2];
		strings[0][0] = "gid";
		strings[0][1] = SharepreferenceUtil.getDate(SqmjActivity.this, "gid", "zhxq");
		strings[1][0] = "uid";
		strings[1][1] = SharepreferenceUtil.getDate(SqmjActivity.this, "uid", "zhxq");
		
		HttpHelper.getInstances(SqmjActivity.this).send("http://203.0.113.10:8080/zhxq/zhxq_GetPolice.flow", HttpHelper.initParams(SqmjActivity.this, strings), 
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				showLoading("玩命加载中...");
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				hideLoading();
				showCrouton(getResources().getString(R.string.app_net_error));
			}
			@Override
			public void onSuccess(NorriRaAjaxResult result) {
				hideLoading();
				SqmjInfoResult sqmjInfoResult = result.read(SqmjInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
				if("Y".equals(sqmjInfoResult.getState())){
					// An empty list hides the scroll area and shows tx_wu in its place.
					if(sqmjInfoResult.getInfo().size() > 0){
						sv_item.setVisibility(View.VISIBLE);
						tx_wu.setVisibility(View.GONE);
						finalBitmap.display(ima_photo,
								sqmjInfoResult.getInfo().get(0).getPicurl());
						tx_name.setText("本社区民警："+sqmjInfoResult.getInfo().get(0).getPoliceName());
						tx_address.setText(sqmjInfoResult.getInfo().get(0).getStation());
						tx_zrsq.setText(sqmjInfoResult.getInfo().get(0).getCommunity());
						tx_tel.setText(sqmjInfoResult.getInfo().get(0).getPhoneNum());
						// The number is kept as well as shown, so the call sheet and onClick(int)
						// dial this officer rather than the default.
						phone = sqmjInfoResult.getInfo().get(0).getPhoneNum();
						tx_wxh.setText(sqmjInfoResult.getInfo().get(0).getWeiXin());
						tx_qybh.setText(sqmjInfoResult.getInfo().get(0).getAreacode());
						
						PoliceId = sqmjInfoResult.getInfo().get(0).getPoliceId();
						
						tx_zan.setText(sqmjInfoResult.getInfo().get(0).getZan());
						tx_cai.setText(sqmjInfoResult.getInfo().get(0).getCai());
						tx_ping.setText(sqmjInfoResult.getInfo().get(0).getCnt());
						
						// Once the server reports a vote, these stop being "N", and further taps
						// show the duplicate message instead of sending.
						FlagZan = sqmjInfoResult.getInfo().get(0).getFlagZan();
						FlagCai = sqmjInfoResult.getInfo().get(0).getFlagCai();
					}else{
						sv_item.setVisibility(View.GONE);
						tx_wu.setVisibility(View.VISIBLE);
					}
				}else{
					showCrouton(sqmjInfoResult.getMsg());
				}
			}
		});
	}
	
	
	/**
	 * Posts uid, the vote type and the current PoliceId. A state of "0" counts as success and is
	 * followed by a full reload.
	 */
	private void getzan(String type){
		String[][] strings = new String[3][2];
		strings[0][0] = "uid";
		strings[0][1] = SharepreferenceUtil.getDate(SqmjActivity.this, "uid", "zhxq");
		strings[1][0] = "type";
		strings[1][1] = type;
		strings[2][0] = "PoliceId";
		strings[2][1] = PoliceId;
		
		HttpHelper.getInstances(SqmjActivity.this).send("http://203.0.113.10:8080/zhxq/zhxq_Police_SetZan.flow", HttpHelper.initParams(SqmjActivity.this, strings), 
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				showLoading("玩命加载中...");
			}
			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				hideLoading();
				showCrouton(getResources().getString(R.string.app_net_error));
			}
			@Override
			public void onSuccess(NorriRaAjaxResult result) {
				hideLoading();
				SqmjInfoResult sqmjInfoResult = result.read(SqmjInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
				if("0".equals(sqmjInfoResult.getState())){
					if("1".equals(type)){
						showCrouton("点赞成功");
					}else if("2".equals(type)){
						showCrouton("点踩成功");
					}
					// This reload is what updates the counts and flips the vote flag, so a second
					// tap is blocked only after it finishes.
					getinfo();
				}else{
					showCrouton(sqmjInfoResult.getMsg());
				}
			}
		});
	}

	
	/**
	 * Only choice 1 is handled. It dials phone, which is "110" until a load succeeds.
	 */
	@Override
	public void onClick(int which) {
		switch (which) {
		case 1:	
			//调用系统拨打电话方法
			//动作：android.intent.action.CALL
			//数据：tel:电话号码
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_CALL);
			intent.setData(Uri.parse("tel:"+phone));
			startActivity(intent);
			break;

		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads whatever the request or result code, so changes made on the comment screen show
		// up in the count here.
		getinfo();
	}

}
