/*
 * Shows one coupon's details, fetched by the id passed in the launching Intent, and lets the user
 * redeem it with a code, gift it to a phone number, or share its number and password over WeChat
 * or QQ. Each action is a POST whose callback shows a loading dialog, parses a JSON result and
 * branches on its state string. Popup results come back through onClick(int), which turns button
 * codes 1 to 4 into the next step. The fields DiscountId, result and dlg are shared between these
 * flows: getInfo must succeed before the buttons are wired and before showSheet can read result,
 * and showSheet must set dlg before a share updates the coupon.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.main.ShareUrlActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.YhqInfoResult;
import norrira.com.cn.zhxq.bean.ZntcClglZidResult;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.ActionSheet;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

/**
 * Both popup interfaces report their button through the single onClick(int) below, so the int
 * codes passed to the show calls must match its branches.
 */
public class GrzxYhqInfoActivity extends ActivityFrame implements ActionSheet.OnActionSheetSelected,AlertDialogPopupWindow.OnActionSheetSelected {

	private EditText ed_duihuan,ed_songren;
	private TextView tx_money,tx_name,tx_number,tx_pwd,tx_time,tx_yz,tx_xz,tx_gz,tx_zd,tx_ff,tx_songren,tx_duihuan,tx_stat;
	private LinearLayout ll_songren,ll_duihuan;
	private ImageView iv_stat;
	private String DiscountId;
	private IWXAPI api;
	/**
	 * Static, so one QQ SDK instance is created on first use and kept for later instances of this
	 * screen.
	 */
	public static Tencent mTencent;
	Dialog dlg;
	/**
	 * Last parsed detail response; getInfo fills it and zhxq_UpdateUserDiscount overwrites it with
	 * its own response.
	 */
	private YhqInfoResult result;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_yhg_info);
		SetTopBarTitle("优惠券详情");
		initView();
		// Creates the WeChat API and registers the app id so sendReq in showSheet can reach
		// WeChat.
		api = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID",false);
		api.registerApp("YOUR_WECHAT_APP_ID");
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}
		// Without a DiscountId extra nothing is fetched, so the gift and redeem buttons never get
		// listeners.
		if(getIntent().getStringExtra("DiscountId")!=null){
			DiscountId =getIntent().getStringExtra("DiscountId");
			getInfo();
		}
	}
	
	private void initView(){
		tx_money = (TextView)findViewById(R.id.tx_money);
		tx_name = (TextView)findViewById(R.id.tx_name);
		tx_number = (TextView)findViewById(R.id.tx_number);
		tx_pwd = (TextView)findViewById(R.id.tx_pwd);
		tx_time = (TextView)findViewById(R.id.tx_time);
		tx_yz = (TextView)findViewById(R.id.tx_yz);
		tx_xz = (TextView)findViewById(R.id.tx_xz);
		tx_gz = (TextView)findViewById(R.id.tx_gz);
		tx_zd = (TextView)findViewById(R.id.tx_zd);
		tx_ff = (TextView)findViewById(R.id.tx_ff);
		
		tx_songren = (TextView)findViewById(R.id.tx_songren);
		tx_duihuan = (TextView)findViewById(R.id.tx_duihuan);
		tx_stat = (TextView)findViewById(R.id.tx_stat);
		iv_stat = (ImageView)findViewById(R.id.iv_stat);
		ll_songren = (LinearLayout)findViewById(R.id.ll_songren);
		ll_duihuan = (LinearLayout)findViewById(R.id.ll_duihuan);
		ed_duihuan = (EditText)findViewById(R.id.ed_duihuan);
		ed_songren = (EditText)findViewById(R.id.ed_songren);
	}
	
	/**
	 * Called from each successful getInfo; setOnClickListener replaces any earlier listener, so
	 * repeated refreshes do not stack handlers.
	 */
	private void initListener(){
		tx_songren.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				// Phone check: it must be non-empty, 11 characters matching the regex, and start
				// with "1"; for example "13800138000" passes and reaches CheckUserExists, while
				// "2380013800" fails on length.
				if(TextUtils.isEmpty(ed_songren.getText().toString())){
					showCrouton("请输入手机号码");
				}else if(ed_songren.getText().toString().length() != 11 || !ed_songren.getText().toString().matches("^[0-9_]+$") || !ed_songren.getText().toString().substring(0, 1).equals("1")){
					showCrouton("请正确输入手机号码");
				}else{
					CheckUserExists(ed_songren.getText().toString());
				}
			}
		});
		
		tx_duihuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				if(TextUtils.isEmpty(ed_duihuan.getText().toString())){
					showCrouton("请输入兑换码");
				}else{
					redeemDiscount(ed_duihuan.getText().toString());
				}
			}
		});
	}
	
	//检测手机号是否为谊家用户
	private void CheckUserExists(final String phonenum){
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_CheckUserExists.flow",
				HttpHelper.initParams(this, new String[][] { { "phonenum",phonenum } }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(GrzxYhqInfoActivity.this, "查询中...");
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
							ZntcClglZidResult result = arg0.read(ZntcClglZidResult.class,NorriRaAjaxResult.ParseType.GSON);
							// State "0" means the number has an account, and its msg is shown in
							// the confirm text (code 1 gifts the coupon). Any other state shows an
							// invite popup (code 3 opens the share-link screen).
							if(!"0".equals(result.getState())){
								AlertDialogPopupWindow.showSheet(GrzxYhqInfoActivity.this, GrzxYhqInfoActivity.this, "该号码不是谊家用户，赶紧邀请他注册吧！",-100, 3, "取消", "邀请", "温馨提示");
							}else{
								AlertDialogPopupWindow.showSheet(GrzxYhqInfoActivity.this, GrzxYhqInfoActivity.this, 
										"是否将此优惠券赠送给\n"+result.getMsg()+"的用户",-100, 1, "再想想", "确定", "确认信息");
							}
						} catch (Exception e) {
						}
					}
				});
	}
	
	//将优惠券赠送给指定手机号的用户
	private void shareDiscount(String phonenum){
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_ShareUserDiscount.flow",
				HttpHelper.initParams(this, new String[][] { { "phonenum",phonenum },
				{ "DiscountId",DiscountId },{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")} }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(GrzxYhqInfoActivity.this, "赠送中...");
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
							ZntcClglZidResult result = arg0.read(ZntcClglZidResult.class,NorriRaAjaxResult.ParseType.GSON);
							// Success here is "Y", unlike "0" in the other calls; code 2 closes
							// the screen. On failure the raw state string is shown.
							if("Y".equals(result.getState())){
								AlertDialogPopupWindow.showSheetOk(GrzxYhqInfoActivity.this, GrzxYhqInfoActivity.this, "赠送成功", 2,"");
							}else{
								showCrouton(result.getState());
							}
						} catch (Exception e) {
						}
					}
				});
	}
	
	//优惠券兑换
	private void redeemDiscount(String CheckCode){
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_CheckCode.flow",
				HttpHelper.initParams(this, new String[][] { { "CheckCode",CheckCode },
				{ "DiscountId",DiscountId },{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")} }), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(GrzxYhqInfoActivity.this, "兑换中...");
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
							ZntcClglZidResult result = arg0.read(ZntcClglZidResult.class,NorriRaAjaxResult.ParseType.GSON);
							// "0" means redeemed; code 4 reloads the details through getInfo.
							// Otherwise the server message is shown and the input is cleared so a
							// new code can be typed.
							if("0".equals(result.getState())){
								AlertDialogPopupWindow.showSheetOk(GrzxYhqInfoActivity.this, GrzxYhqInfoActivity.this, "兑换成功", 4,"");
							}else{
								AlertDialogPopupWindow.showSheet(GrzxYhqInfoActivity.this, result.getMsg());
								ed_duihuan.setText("");
							}
						} catch (Exception e) {
						}
					}
				});
	}
	
	/**
	 * Codes: 1 confirms the gift to the number still in ed_songren, 2 closes after a gift, 3 opens
	 * the invite share screen, 4 refreshes after a redeem.
	 */
	@Override
	public void onClick(int whichButton) {
		if(whichButton == 1){
			shareDiscount(ed_songren.getText().toString());
		}else if(whichButton == 2){
			finish();
		}else if(whichButton == 3){//邀请注册
			Intent intent = new Intent(GrzxYhqInfoActivity.this,ShareUrlActivity.class);
			startActivity(intent);
		}else if(whichButton == 4){//兑换成功刷新界面
			getInfo();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	
	//优惠券详情
	public void getInfo(){
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_GetDiscountInfo.flow",
				HttpHelper.initParams(this, new String[][] { { "DiscountId", DiscountId },}), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(GrzxYhqInfoActivity.this, "玩命加载中...");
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
							result = arg0.read(YhqInfoResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							// A non-"Y" state only shows the message; the info list is still read
							// below, and a null list throws into the catch.
							if(!"Y".equals(result.getState())){
								showCrouton(result.getMsg());
							}
							if(result.getInfo().size()>0){
								initListener();
								// Item state "1" shows the gift row with the unused style, "2"
								// hides it with the used style, and any other value hides it with
								// the expired style.
								if("1".equals(result.getInfo().get(0).getState())){//未使用
									ll_songren.setVisibility(View.VISIBLE);
									tx_stat.setBackgroundColor(getResources().getColor(R.color.yhq_weishiyong));
									iv_stat.setBackgroundResource(R.drawable.zhxq_yhq_weishiyong);
								}else if("2".equals(result.getInfo().get(0).getState())){
									ll_songren.setVisibility(View.GONE);
									tx_stat.setBackgroundColor(getResources().getColor(R.color.yhq_yishiyong));
									iv_stat.setBackgroundResource(R.drawable.zhxq_yhq_yishiyong);
								}else{
									ll_songren.setVisibility(View.GONE);
									tx_stat.setBackgroundColor(getResources().getColor(R.color.yhq_yiguoqi));
									iv_stat.setBackgroundResource(R.drawable.zhxq_yhq_yiguoqi);
								}
								// The redeem row is shown only when flagShow is exactly "Y".
								if("Y".equals(result.getInfo().get(0).getFlagShow())){//是否可兑换
									ll_duihuan.setVisibility(View.VISIBLE);
								}else{
									ll_duihuan.setVisibility(View.GONE);
								}
								tx_stat.setText(result.getInfo().get(0).getStatename());
								tx_money.setText(result.getInfo().get(0).getAmt());
								tx_name.setText(result.getInfo().get(0).getDiscountName());
								tx_number.setText(result.getInfo().get(0).getSerialNo());
								tx_pwd.setText(result.getInfo().get(0).getPassWD());
								tx_time.setText(result.getInfo().get(0).getExpiry());
								tx_yz.setText(result.getInfo().get(0).getUsePrinciple());
								tx_xz.setText(result.getInfo().get(0).getProductLimit());
								tx_gz.setText(result.getInfo().get(0).getUseRule());
								tx_zd.setText(result.getInfo().get(0).getCouponTerminal());
								tx_ff.setText(result.getInfo().get(0).getOperationMethod());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	//分享后修改优惠券状态
	public void zhxq_UpdateUserDiscount(final String type){
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_UpdateUserDiscount.flow",
				HttpHelper.initParams(this, new String[][] { { "DiscountId", DiscountId },
				{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq") },
				{ "Catego", type },}), NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(GrzxYhqInfoActivity.this, "玩命加载中...");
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
							result = arg0.read(YhqInfoResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							if(!"Y".equals(result.getState())){
								showCrouton(result.getMsg());
							}
							// dlg is assigned in showSheet; if it is still null, dismiss throws,
							// the catch prints it, and finish is skipped.
							dlg.dismiss();
							finish();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	//微信/QQ分享
		public Dialog showSheet(Context context) {
			dlg = new Dialog(context, R.style.ActionSheet);

			LinearLayout layout = (LinearLayout) ((LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
					R.layout.zhxq_red_share, null);

			// A very large minimum width makes the sheet fill the window's width.
			final int cFullFillWidth = 10000;
			layout.setMinimumWidth(cFullFillWidth);
			// No separator is placed between the parts; serial "A1" with password "B2" gives
			// "券号：A1密码：B2".
			final String shareContent = "券号："+result.getInfo().get(0).getSerialNo()+"密码："+result.getInfo().get(0).getPassWD();
			final String title = result.getInfo().get(0).getDiscountName();
			TextView tx_cancel = (TextView) layout.findViewById(R.id.tx_cancel);
			LinearLayout ll_weixin = (LinearLayout) layout.findViewById(R.id.ll_weixin);
			LinearLayout ll_qq = (LinearLayout) layout.findViewById(R.id.ll_qq);
			ll_weixin.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// 初始化一个WXTextObject对象
					WXTextObject textObj = new WXTextObject();
					textObj.text = shareContent;

					// 用WXTextObject对象初始化一个WXMediaMessage对象
					WXMediaMessage msg = new WXMediaMessage();
					msg.mediaObject = textObj;
					msg.title = title;
					msg.description = shareContent;
					// 构造一个Req
					SendMessageToWX.Req req = new SendMessageToWX.Req();
					req.transaction = buildTransaction("yao"); // transaction字段用于唯一标识一个请求
					req.message = msg;
					req.scene = 0;
					// 调用api接口发送数据到微信
					api.sendReq(req);
					// The status update starts right after sendReq returns and does not wait for
					// WeChat to report whether the share finished.
					zhxq_UpdateUserDiscount("3");//分享后修改状态为赠送
				}
			});
			ll_qq.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					final Bundle params = new Bundle();
					params.putString(
							"imageUrl",
							"http://203.0.113.20/RoadViewServer_HN/img/yijia.jpg");
					params.putString("targetUrl", SharepreferenceUtil.getDate(GrzxYhqInfoActivity.this, "shareurl", "zhxq"));
					params.putString("appName", "谊家");
					params.putString("title",title);
					params.putString("summary",shareContent);
					params.putInt("req_type", 1);
					// shareToQQ is posted to the SDK's main-thread handler, so the update call
					// below is issued before the share itself runs.
					ThreadManager.getMainHandler().post(new Runnable() {

						@Override
						public void run() {
							if (null != mTencent) {
								mTencent.shareToQQ(GrzxYhqInfoActivity.this, params,
										new IUiListener() {

											@Override
											public void onError(UiError arg0) {

											}

											@Override
											public void onComplete(Object arg0) {

											}

											@Override
											public void onCancel() {

											}
										});

							}
						}
					});
					zhxq_UpdateUserDiscount("3");//分享后修改状态为赠送
				}
			});

			tx_cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dlg.dismiss();
				}
			});

			// Pins the dialog to the bottom edge with no horizontal offset before setting its
			// content and showing it.
			Window w = dlg.getWindow();
			WindowManager.LayoutParams lp = w.getAttributes();
			lp.x = 0;
			final int cMakeBottom = -1000;
			lp.y = cMakeBottom;
			lp.gravity = Gravity.BOTTOM;
			dlg.onWindowAttributesChanged(lp);
			dlg.setCanceledOnTouchOutside(false);// 点击Dialog外部区域不关闭Dialog
			dlg.setContentView(layout);
			dlg.show();
			return dlg;
		}
		
		/**
		 * Appends the current time in milliseconds to the prefix so each request id differs; for
		 * example "yao" at millis 123456 gives "yao123456", and a null prefix gives the bare
		 * number.
		 */
		private String buildTransaction(final String type) {
			return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
		}
		
		/**
		 * 注册推送
		 */
		private void setTag() {
			String tag_string ;
			String url = SharepreferenceUtil.getDate(GrzxYhqInfoActivity.this, "remember_account", "zhxq");
			String gid = SharepreferenceUtil.getDate(GrzxYhqInfoActivity.this, "gid", "zhxq");
			tag_string = url;
			if (!ContextUtil.getTag(GrzxYhqInfoActivity.this).equalsIgnoreCase(tag_string)) {
				delTag();
			}
			ContextUtil.saveTag(GrzxYhqInfoActivity.this, tag_string);
			List<String> tags = ContextUtil.getTags(GrzxYhqInfoActivity.this);
			// The tags are read back after saving and registered only when the list is non-empty.
			if (tags.size() > 0) {
				LogMgr.showLog("tags.get(0)---------save----------->"+tags.get(0));
				PushManager.setTags(getApplicationContext(),
						ContextUtil.getTags(GrzxYhqInfoActivity.this));
			}
		}

		/**
		 * Removes every stored tag from the push service; an empty list makes no call.
		 */
		private void delTag() {
			List<String> tags = ContextUtil.getTags(GrzxYhqInfoActivity.this);
			if (tags.size() > 0) {
				LogMgr.showLog("tags.get(0)----------del---------->"+tags.get(0));
				PushManager.delTags(getApplicationContext(),
						ContextUtil.getTags(GrzxYhqInfoActivity.this));

			}
		}
}
