/*
 * Lets a user top up parking credit for another account found by phone number. Two tabs switch the
 * same edit field between an online amount, with preset buttons and payment rows, and a
 * recharge-card password, and the choice is tracked in rechargeMode. In online mode, once a uid is
 * stored in preferences, submit posts the phone number to look up the target account. It then
 * shows a confirm dialog that opens the parent payment activity with the amount and target uid.
 * Payment rows read the amount from the shared field, and one of them first scans launcher apps on
 * a worker thread and reports back through handler2 before starting the order.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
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
import norrira.com.cn.zhxq.bean.ZntcParkUidResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.tencent.mm.sdk.modelpay.PayReq;

import java.util.Collections;
import java.util.List;

/**
 * Extends the payment-method screen, so money, uid, req, sb, msgApi, getOutTradeNo and
 * callbackOrder are inherited from that parent rather than declared here.
 */
public class ZntcRechargeTwoActivity extends TccJiaofeifangshiActivity
		implements View.OnClickListener, AlertDialogPopupWindow.OnActionSheetSelected {

	private TextView rech_chongzhika;
	private TextView rech_zaixian;
	private LinearLayout ll_zaixian;
	private LinearLayout ll_czk;
	private LinearLayout ll_zhi;
	private LinearLayout ll_wx;
	private LinearLayout ll_yinlian;
	private EditText ed_chongzhika;
	private PackageManager mPackageManager;
	/**
	 * Replaced on each bindMsg scan, on the worker thread.
	 */
	private List<ResolveInfo> mAllApps;
	private TextView tx_rmb50;
	private TextView tx_rmb100;
	private TextView tx_rmb200;
	private TextView tx_rmb500;
	private ZntcParkUidResult result;
	private EditText ed_phone;
	private Dialog dialog;
	/**
	 * Stays 0 until initListener simulates a tap on the online tab, which sets 1; the card tab
	 * sets 2. Only mode 1 makes the submit button query the target uid.
	 */
	private int rechargeMode = 0;
	private TextView rech_submit;
	private TextView txRight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_recharge_two);
		AppendTitleBody1();
		// Resizes the window so the keyboard does not cover the amount and phone fields, and keeps
		// the keyboard hidden when the screen opens.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		SetTopBarTitle("替他人充值");
		initView();
		initListener();
		req = new PayReq();
		sb = new StringBuffer();
		msgApi.registerApp("WECHAT_APP_ID_PLACEHOLDER");
		// Caches the logged-in uid here, but the submit branch rereads preferences, so a login
		// finished on LoginActivity is seen there.
		uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");
	}

	private void initView() {
		mPackageManager = getPackageManager();
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText("充值历史");
		txRight.setTextSize(12);
		rech_submit = (TextView) findViewById(R.id.rech_submit);
		rech_zaixian = (TextView) findViewById(R.id.rech_zaixian);
		rech_chongzhika = (TextView) findViewById(R.id.rech_chongzhika);
		ll_czk = (LinearLayout) findViewById(R.id.ll_czk);
		ll_zaixian = (LinearLayout) findViewById(R.id.ll_zaixian);
		ll_zhi = (LinearLayout) findViewById(R.id.ll_zhi);
		ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
		ll_yinlian = (LinearLayout) findViewById(R.id.ll_yinlian);
		ed_chongzhika = (EditText) findViewById(R.id.ed_chongzhika);
		tx_rmb50 = (TextView) findViewById(R.id.tx_rmb50);
		tx_rmb100 = (TextView) findViewById(R.id.tx_rmb100);
		tx_rmb200 = (TextView) findViewById(R.id.tx_rmb200);
		tx_rmb500 = (TextView) findViewById(R.id.tx_rmb500);
		ed_phone = (EditText) findViewById(R.id.ed_phone);
	}

	private void initListener() {
		txRight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		ll_zhi.setOnClickListener(this);
		ll_wx.setOnClickListener(this);
		ll_yinlian.setOnClickListener(this);
		rech_submit.setOnClickListener(this);
		rech_zaixian.setOnClickListener(this);
		rech_chongzhika.setOnClickListener(this);
		ll_czk.setOnClickListener(this);
		ed_chongzhika.setOnClickListener(this);
		tx_rmb50.setOnClickListener(this);
		tx_rmb100.setOnClickListener(this);
		tx_rmb200.setOnClickListener(this);
		tx_rmb500.setOnClickListener(this);
		// Calling onClick directly runs the online-tab branch, so the screen starts in mode 1 with
		// the presets and payment rows visible and the online tab highlighted.
		onClick(rech_zaixian);
	}

	@Override
	public void onClick(View v) {
		// One listener serves every clickable view, and the branch is chosen by view id.
		switch (v.getId()) {
		case R.id.ll_zhi:
			// Each payment row reads the amount itself. Only an empty string is rejected, so text
			// such as a space passes on unchanged.
			money = ed_chongzhika.getEditableText().toString();
			if (!"".equals(money)) {
				bindMsg();
			} else {
				showCrouton("请输入充值金额");
			}
			break;
		case R.id.ll_wx:
			money = ed_chongzhika.getEditableText().toString();
			if (!"".equals(money)) {
				// The order number is fetched before callbackOrder, in the same order as handler2,
				// which passes 1 where this row passes 2.
				getOutTradeNo();
				callbackOrder(2);
			} else {
				showCrouton("请输入充值金额");
			}
			break;
		case R.id.ll_yinlian:
			money = ed_chongzhika.getEditableText().toString();
			if (!"".equals(money)) {
			} else {
				showCrouton("请输入充值金额");
			}
			break;
		case R.id.rech_chongzhika:
			// Card mode hides the presets and payment rows and clears the field, so a preset
			// amount is never left in the password input.
			rechargeMode = 2;
			ll_czk.setVisibility(View.GONE);
			ll_zaixian.setVisibility(View.GONE);
			ed_chongzhika.setText("");
			ed_chongzhika.setHint("请输入充值卡密码");
			ed_chongzhika.setGravity(Gravity.LEFT);
			rech_submit.setText("确定");
			rech_submit.setVisibility(View.VISIBLE);
			rech_zaixian.setBackgroundResource(R.color.zntc_recharge);
			rech_chongzhika.setBackgroundResource(R.color.cheng);
			break;
		case R.id.rech_zaixian:
			rechargeMode = 1;
			ll_czk.setVisibility(View.VISIBLE);
			ll_zaixian.setVisibility(View.VISIBLE);
			// This branch does not clear the field, so text typed in card mode stays until
			// replaced.
			ed_chongzhika.setGravity(Gravity.CENTER);
			ed_chongzhika.setHint("请输入金额");
			rech_submit.setText("去充值");
			rech_submit.setVisibility(View.VISIBLE);
			rech_zaixian.setBackgroundResource(R.color.cheng);
			rech_chongzhika.setBackgroundResource(R.color.zntc_recharge);
			break;
		// 充值卡入口
		case R.id.rech_submit:
			// The empty-uid case opens LoginActivity with request code 1001, and onActivityResult
			// here only forwards to the parent.
			if (!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals("")) {
				if (rechargeMode == 1) {
					// The phone number is sent as typed. The amount is read later, in onSuccess,
					// from whatever the field holds then.
					getuid(ed_phone.getEditableText().toString());
				} else {

				}
			} else {
				OpenActivityForResult(LoginActivity.class, 1001);
			}
			break;
		case R.id.tx_rmb50:
			// Resets all four presets first, so only the tapped one stays highlighted. For
			// example, tapping 100 after 50 leaves just 100 marked and puts "100" in the field.
			getSetB();
			tx_rmb50.setTextColor(this.getResources().getColor(R.color.cheng));
			tx_rmb50.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("50");
			break;
		case R.id.tx_rmb100:
			getSetB();
			tx_rmb100.setTextColor(this.getResources().getColor(R.color.cheng));
			tx_rmb100
					.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("100");
			break;
		case R.id.tx_rmb200:
			getSetB();
			tx_rmb200.setTextColor(this.getResources().getColor(R.color.cheng));
			tx_rmb200
					.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("200");
			break;
		case R.id.tx_rmb500:
			getSetB();
			tx_rmb500.setTextColor(this.getResources().getColor(R.color.cheng));
			tx_rmb500
					.setBackgroundResource(R.color.text_view_border_zntc_cheng);
			setEd("500");
			break;

		default:
			break;
		}
	}

	public void setEd(String s) {
		ed_chongzhika.setText(s);
	}

	/**
	 * Restores the unselected text colour and border on all four preset buttons.
	 */
	public void getSetB() {
		tx_rmb50.setTextColor(getResources().getColor(R.color.black));
		tx_rmb50.setBackgroundResource(R.color.text_view_border_zntc_black);
		tx_rmb100.setTextColor(getResources().getColor(R.color.black));
		tx_rmb100.setBackgroundResource(R.color.text_view_border_zntc_black);
		tx_rmb200.setTextColor(getResources().getColor(R.color.black));
		tx_rmb200.setBackgroundResource(R.color.text_view_border_zntc_black);
		tx_rmb500.setTextColor(getResources().getColor(R.color.black));
		tx_rmb500.setBackgroundResource(R.color.text_view_border_zntc_black);
	}

	// 1：已安装支付宝客户端，0：未安装
	private Handler handler2 = new Handler() {
		// This handler is created as a field on the main thread, so messages from bindMsg's worker
		// thread run on the UI thread. That is where the loading dialog can be hidden and the
		// sheet shown.
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				LoadingDailog.hideLoading();
				getOutTradeNo();
				callbackOrder(1);
				break;

			case 0:
				LoadingDailog.hideLoading();
				// Request id 10001 returns through onClick(int), which opens the download page.
				AlertDialogPopupWindow.showSheet(
						ZntcRechargeTwoActivity.this,
						ZntcRechargeTwoActivity.this, "您手机里没有安装支付宝钱包客户端，是否去下载？",
						10001);
				break;

			default:
				break;
			}
		};
	};

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	public void bindMsg() {
		// The loading dialog shown here is hidden by handler2 in both outcomes.
		LoadingDailog.showLoading(ZntcRechargeTwoActivity.this, "检测支付应用");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Lists every launcher activity sorted by display label. Only the presence of one
				// package name matters to the result.
				final Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				mAllApps = mPackageManager
						.queryIntentActivities(mainIntent, 0);
				Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(
						mPackageManager));
				// flag stays true unless the package is found, so each scan sends exactly one
				// message, 1 or 0.
				boolean flag = true;
				for (ResolveInfo reInfo : mAllApps) {
					final String activityName = reInfo.activityInfo.name; // 获得该应用程序的启动Activity的name
					final String pkgName = reInfo.activityInfo.packageName; // 获得应用程序的包名
					System.out.println("activityName------->" + activityName
							+ "-------pkgName--------->" + pkgName);
					if (pkgName.equals("com.eg.android.AlipayGphone")) {
						Message m = new Message();
						m.what = 1;
						handler2.sendMessage(m);
						flag = false;
						break;
					}
				}
				if (flag) {
					Message m = new Message();
					m.what = 0;
					handler2.sendMessage(m);
				}
			}
		}).start();
	}

	@Override
	public void onClick(int whichButton) {
		// Only the 10001 sheet opens the browser; any other id does nothing.
		if (whichButton == 10001) {
			Uri content_url = Uri.parse("http://mobile.alipay.com/index.htm");
			Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
			startActivity(intent);
		}

	}

	/**
	 * Posts the phone number through the shared HttpHelper. The loading dialog is shown in onStart
	 * and hidden in both onFailure and onSuccess.
	 */
	private void getuid(String phonenum) {
		String url = "http://203.0.113.10:8080/zhxq/zhxq_getuid.flow";
		norrira.com.cn.zhxq.net.HttpHelper.getInstances(this).send(url,
				HttpHelper.initParams(this, new String[][] { { "phonenum",
						phonenum } }),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(ZntcRechargeTwoActivity.this, "查询对象中...");
					}

					@Override
					public void onFailure(Throwable throwable, String strMsg) {
						super.onFailure(throwable, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult ajaxResult) {
						LoadingDailog.hideLoading();
						try {
							// Parses the response with Gson. State "Y" leads to the confirm
							// dialog, and any other state shows the server's msg. An exception
							// here ends in the empty catch, so nothing further is shown.
							result = ajaxResult.read(
									ZntcParkUidResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							if ("Y".equals(result.getState())) {
								// The prompt embeds the username and the current amount. For
								// example, username A and amount 50 produce a question about
								// recharging 50 yuan for A.
								showYxqDialog("您是否为"
										+ result.getUsername()
										+ "充值"
										+ ed_chongzhika.getEditableText()
												.toString() + "元",
										ed_chongzhika.getEditableText()
												.toString(), result.getUid());
							} else {
								showCrouton(result.getMsg());
							}
						} catch (Exception e) {
						}
					}
				});
	}

	/**
	 * The first parameter is only the message text. money and uid are captured for the confirm
	 * button.
	 */
	private void showYxqDialog(String time, final String money, final String uid) {
		dialog = new Dialog(ZntcRechargeTwoActivity.this, R.style.loadingdialog);
		LinearLayout layout = (LinearLayout) ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
				.inflate(R.layout.zhxq_zntc_recharge_dialog, null);
		// Asks for more width than a screen has, so the layout's width is bounded by the dialog
		// window rather than by its content.
		layout.setMinimumWidth(10000);
		TextView dia_tx1 = (TextView) layout.findViewById(R.id.dia_tx1);
		TextView dia_tx2 = (TextView) layout.findViewById(R.id.dia_tx2);
		TextView dia_tx3 = (TextView) layout.findViewById(R.id.dia_tx3);
		dia_tx1.setText(time);
		dia_tx2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		dia_tx3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Starts the parent payment activity with the amount and target uid as extras and
				// finishes this screen, so back does not return here.
				dialog.dismiss();
				Intent intent = new Intent(ZntcRechargeTwoActivity.this,
						TccJiaofeifangshiActivity.class);
				intent.putExtra("money", money);
				intent.putExtra("uid", uid);
				startActivity(intent);
				finish();
			}
		});
		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// 此处可以设置dialog显示的位置为居中
		lp.gravity = Gravity.CENTER;
		// Applies the centred gravity to the dialog window before the content is set and shown.
		dialog.onWindowAttributesChanged(lp);
		// 点击屏幕外部时关闭Dialog
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		// 显示对话框
		dialog.show();
	}
}
