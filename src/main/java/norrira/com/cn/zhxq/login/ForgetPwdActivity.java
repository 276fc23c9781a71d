/*
 * Runs the password-reset screen: the user enters a phone number, asks for a verification code by
 * SMS or by voice call, then submits the code with a new password. Each click handler validates
 * the phone number and then calls one of three network requests. A background thread posts a tick
 * to the handler every second, and the handler counts the resend button down while isRun is set.
 * An SMS receiver, registered when a code is requested, copies the code from a matching incoming
 * message into the code field.
 */
package norrira.com.cn.zhxq.login;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.SmsMessage;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 
 * 忘记密码页面
 */
public class ForgetPwdActivity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected {
	private EditText et_account, et_code, et_pwd, et_again_pwd;
	private FButton btn_getcode;
	private Button btn_register;
	private TextView tx_yuyin;
	/**
	 * Set only by a successful code request; the tick handler decrements count only while this is
	 * true and clears it when the countdown ends.
	 */
	private boolean isRun = false;// 是否开启短信倒数
	/**
	 * Seconds left before another SMS code may be requested; 120 means idle, and the get-code
	 * click accepts a request only when count is at least 120.
	 */
	private int count = 120;
	/**
	 * The button's original label, saved before the first tick so the countdown suffix can be
	 * added to it and later removed.
	 */
	private String codestr = "";
	/**
	 * Volatile because the ticker thread reads it while onDestroy writes it on the main thread;
	 * once set, the ticker loop exits after its current sleep.
	 */
	private volatile boolean destroyed = false;
	/**
	 * Created and registered lazily by registerBroadcast, and unregistered in onDestroy.
	 */
	Sms sms;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_forget_pwd);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_login_forgetpwd));
		initView();
		initListener();
		// The ticker starts at once and runs for the whole life of the screen, not only during a
		// countdown.
		startCodeTimeThread();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Unregisters and drops the receiver, clears the countdown flag, stops the ticker loop,
		// and removes any queued tick so no late tick updates the button.
		if (sms != null) {
			unregisterReceiver(sms);
			sms = null;
		}
		isRun = false;
		destroyed = true;
		handler.removeMessages(0);
	}

	private void initView() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_again_pwd = (EditText) findViewById(R.id.et_again_pwd);
		btn_getcode = (FButton) findViewById(R.id.btn_getcode);
		btn_register = (Button) findViewById(R.id.btn_register);
		tx_yuyin = (TextView) findViewById(R.id.tx_yuyin);
	}

	private void initListener() {
		btn_getcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else {
					// A valid number has exactly 11 characters, all digits or underscores, and
					// starts with "1"; for example "13800000000" passes and "23800000000" fails.
					if (et_account.getText().toString().length() == 11 && et_account.getText().toString().matches("^[0-9_]+$")
							&& et_account.getText().toString().substring(0, 1).equals("1")) {
						// A countdown is still running whenever count is below 120, so a repeat
						// SMS request is refused until the handler resets it.
						if (count >= 120) {
							registerBroadcast();// 注册广播接收器，用于获取验证码
							getCheckCode();
						} else {
							showCrouton("建议不要频繁获取验证码");
						}
					} else {
						showCrouton("请正确输入手机号码");
					}
				}
			}
		});

		tx_yuyin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else {
					if (et_account.getText().toString().length() == 11 && et_account.getText().toString().matches("^[0-9_]+$")
							&& et_account.getText().toString().substring(0, 1).equals("1")) {
						// Voice requests skip the countdown check, so they can be made while an
						// SMS countdown is still running.
						registerBroadcast();// 注册广播接收器，用于获取验证码
						getyuyinCheckCode();
					} else {
						showCrouton("请正确输入手机号码");
					}
				}
			}
		});

		btn_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else {
					if (et_account.getText().toString().length() == 11 && et_account.getText().toString().matches("^[0-9_]+$")
							&& et_account.getText().toString().substring(0, 1).equals("1")) {
						if (TextUtils.isEmpty(et_code.getText().toString())) {
							showCrouton("请输入验证码");
						} else if (TextUtils.isEmpty(et_pwd.getText().toString())) {
							showCrouton("请输入新密码");
						} else if (TextUtils.isEmpty(et_again_pwd.getText().toString())) {
							showCrouton("请输入确认密码");
						} else if (!et_pwd.getText().toString().equals(et_again_pwd.getText().toString())) {
							showCrouton("密码不一致，请重新输入");
						} else {
							try {
								updatePwd();
							} catch (NoSuchAlgorithmException e) {
								e.printStackTrace();
							}
						}
					} else {
						showCrouton("请正确输入手机号码");
					}
				}
			}
		});

	}

	private void startCodeTimeThread() {
		// Read here, before the first tick, so codestr holds the plain label and not a countdown
		// label.
		codestr = btn_getcode.getText().toString();

		new Thread() {
			@Override
			public void run() {
				try {
					// Posts one tick (what = 0) about every second until the activity is
					// destroyed.
					while (!destroyed) {
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
						Thread.sleep(1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Built as a field initializer while the activity is created on the main thread, so
	 * handleMessage runs on the UI thread and may touch the button.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// From 120, each tick while running shows 119, 118 … down to 1; on the next tick
				// count is 1, so the else branch resets to 120 and restores the label, which is
				// 120 ticks in all.
				if (count > 1 && isRun) {
					count--;
					btn_getcode.setText(codestr + "(" + count + "')");
				} else {
					isRun = false;
					count = 120;
					btn_getcode.setText(codestr);
				}
				break;

			default:
				break;
			}
		}
	};

	/** 获取验证码 **/
	private void getCheckCode() {
		String path = "http://203.0.113.1:8080/zhxq/zhxq_sms_RL.flow";
		// Only the phone number is sent; the shared helper builds the request parameters from
		// these key/value pairs.
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this, new String[][] { { "phonenum", et_account.getText().toString() } });
		HttpHelper.getInstances(this).send(path, norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(ForgetPwdActivity.this, "获取验证码");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult result) {
				LoadingDailog.hideLoading();
				try {
					JSONObject json = new JSONObject(result.getResult());
					String state = json.getString("state");
					String msg = json.getString("msg");
					// Either "Y" or "0" counts as success, and only success starts the countdown;
					// otherwise the server message is shown.
					if ("Y".equals(state) || "0".equals(state)) {
						isRun = true;
						showCrouton("获取验证码成功");
					} else {
						showCrouton(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 获取语音验证码 **/
	private void getyuyinCheckCode() {
		TelephonyManager tm = (TelephonyManager) this.getSystemService(Context.TELEPHONY_SERVICE);
		// The device's own line number goes to the server as SendPhone, beside the number typed by
		// the user.
		String te1 = tm.getLine1Number();
		String path = "http://203.0.113.1:8080/zhxq/zhxq_sms_RL_Voice.flow";
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,
				new String[][] { { "phonenum", et_account.getText().toString() }, { "SendPhone", te1 } });
		HttpHelper.getInstances(this).send(path, norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(ForgetPwdActivity.this, "获取验证码");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult result) {
				LoadingDailog.hideLoading();
				try {
					JSONObject json = new JSONObject(result.getResult());
					String state = json.getString("state");
					String msg = json.getString("msg");
					if ("Y".equals(state) || "0".equals(state)) {
						// On success the SMS receiver is registered again, after the click handler
						// has already registered it once.
						registerBroadcast();// 注册广播接收器，用于获取验证码
						isRun = true;
						showCrouton("获取验证码成功");
					} else {
						showCrouton(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	/** 提交修改密码 **/
	private void updatePwd() throws NoSuchAlgorithmException {
		String path = FlowConsts.zhxq_forgetpwd;
		String pwdstr = et_pwd.getText().toString();
		// The password is sent together with the phone number and the code as typed.
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this, new String[][] { { "phonenum", et_account.getText().toString() },
				{ "passwd", pwdstr }, { "code", et_code.getText().toString() } });
		HttpHelper.getInstances(this).send(path, norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(ForgetPwdActivity.this, "提交中...");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult result) {
				LoadingDailog.hideLoading();
				try {
					JSONObject json = new JSONObject(result.getResult());
					String state = json.getString("state");
					String msg = json.getString("msg");
					// State "0" returns the account and new password to the caller with RESULT_OK
					// and closes this screen.
					if ("0".equals(state)) {
						showCrouton(msg);
						Intent intent = new Intent();
						intent.putExtra("account", et_account.getText().toString());
						intent.putExtra("pwd", et_pwd.getText().toString());
						setResult(Activity.RESULT_OK, intent);
						finish();
					} else if ("3".equals(state)) {
						AlertDialogPopupWindow.showSheet(ForgetPwdActivity.this, ForgetPwdActivity.this, "您还没有注册哦？先注册吧", 1);
					} else {
						showCrouton(msg);
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		});
	}

	// 广播接收短信
	private void registerBroadcast() {
		if (sms == null)
			sms = new Sms();
		// Listens for the system SMS-received broadcast so the code can be filled in without the
		// user typing it.
		IntentFilter filter = new IntentFilter("android.provider.Telephony.SMS_RECEIVED");
		this.registerReceiver(sms, filter);
	}

	class Sms extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("注册获取验证码拦截");
			Bundle bun = intent.getExtras();
			if (bun != null) {
				Object[] pduses = (Object[]) intent.getExtras().get("pdus");
				for (Object pdus : pduses) {
					byte[] pdusmessage = (byte[]) pdus;
					SmsMessage sms = SmsMessage.createFromPdu(pdusmessage);
					String str = sms.getMessageBody();// 短信内容
					// A message is used only if it has the expected bracketed tag, the code phrase
					// and a full-width full stop, and its first full-width comma comes after its
					// first full-width colon.
					if (str.contains("【海龙谊家】") && str.contains("验证码为") && str.contains("。") && str.indexOf("，") > str.indexOf("：")) {
						// Takes the text between the first "：" and the first "，"; for example
						// "…验证码为：123456，…" gives "123456".
						et_code.setText(str.substring(str.indexOf("：") + 1, str.indexOf("，")).trim());
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back clears the countdown flag and finishes directly instead of using the default back
		// handling.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			isRun = false;
			finish();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	@Override
	public void onClick(int whichButton) {
		// Only action 1, sent by the not-registered prompt, is handled here, and it closes the
		// screen.
		if (whichButton == 1) {
			finish();
		}
	}
}
