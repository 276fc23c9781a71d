/*
 * Lets the user set a six-digit payment password after proving ownership of the stored account
 * phone number with an SMS or voice verification code. onCreate builds the screen, wires the click
 * listeners, starts a one-second ticker thread and loads the remembered account. The ticker posts
 * messages to the main-thread handler, which drives the get-code countdown only while isRun is
 * true. A successful code request sets isRun and registers an SMS receiver that copies a matching
 * code into the code field. Submitting validates the input, hashes the password and posts it with
 * the uid and code; the server's state decides between finishing, a not-registered popup or
 * showing its message.
 */
package norrira.com.cn.zhxq.activity.grzx;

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
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.MD5;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.paypwd.DialogWidget;
import norrira.com.cn.zhxq.widget.paypwd.SetPayPasswordView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付密码设置
 */
public class PayPwdActivity extends ActivityFrame implements
		AlertDialogPopupWindow.OnActionSheetSelected {
	private EditText et_code;
	private EditText et_pwd;
	private EditText et_again_pwd;
	private Button btn_register;
	private TextView tx_getcode;
	private TextView tx_yuyin;
	private String account;
	/**
	 * Set true after a code request succeeds; the handler counts down only while it is true, and
	 * resets it to false when the countdown ends.
	 */
	private boolean isRun = false;
	/**
	 * Seconds left on the countdown, where 120 means idle; the get-code click checks this before
	 * allowing another SMS request.
	 */
	private int count = 120;
	/**
	 * Original label of tx_getcode, restored when the countdown ends.
	 */
	private String codestr = "";
	private DialogWidget mDialogWidget;
	/**
	 * Volatile because the ticker thread reads it off the main thread; once onDestroy sets it, the
	 * loop stops within about a second.
	 */
	private volatile boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_pay_pwd);
		// 标题栏
		AppendTitleBody1();
		SetTopBarTitle("设置支付密码");
		initView();
		initListener();
		// Must run after initView, because it reads tx_getcode's text.
		startCodeTimeThread();
		// The phone number is not typed on this screen; it comes from the saved login account, so
		// the "enter phone number" messages appear only when none is stored.
		account = SharepreferenceUtil.getDate(PayPwdActivity.this,
				"remember_account", "zhxq");
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The receiver exists only after a code has been requested, so it may still be null here.
		if (sms != null) {
			unregisterReceiver(sms);
			sms = null;
		}
		isRun = false;
		destroyed = true;
		// Drops queued tick messages so none reach the views after destruction.
		handler.removeCallbacksAndMessages(null);
	}

	private void initView() {
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_again_pwd = (EditText) findViewById(R.id.et_again_pwd);
		tx_getcode = (TextView) findViewById(R.id.tx_getcode);
		tx_yuyin = (TextView) findViewById(R.id.tx_yuyin);
		btn_register = (Button) findViewById(R.id.btn_register);
	}

	private void initListener() {
		// The password fields open a password-entry dialog instead of taking direct typing, and
		// the dialog writes its result back into the field that opened it.
		et_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSheet(et_pwd);
			}
		});
		et_again_pwd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showSheet(et_again_pwd);
			}
		});
		tx_getcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The account must be 11 characters of digits or underscores starting with "1";
				// for example "1" followed by ten digits passes, while a 10-character value fails.
				if (TextUtils.isEmpty(account)) {
					showCrouton("请输入手机号码");
				} else if (account.length() == 11
						&& account.matches("^[0-9_]+$")
						&& account.substring(0, 1).equals("1")) {
					// count equals 120 only when no countdown is running, so a new SMS request is
					// blocked for the whole countdown.
					if (count >= 120) {
						registerBroadcast();
						getCheckCode();
					} else {
						showCrouton("建议不要频繁获取验证码");
					}
				} else {
					showCrouton("请正确输入手机号码");
				}
			}
		});
		tx_yuyin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(account)) {
					showCrouton("请输入手机号码");
				} else if (account.length() == 11
						&& account.matches("^[0-9_]+$")
						&& account.substring(0, 1).equals("1")) {
					// The voice request has no countdown check and can be sent while an SMS
					// countdown is running.
					registerBroadcast();
					getyuyinCheckCode();
				} else {
					showCrouton("请正确输入手机号码");
				}
			}
		});
		btn_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(account)) {
					showCrouton("请输入手机号码");
				} else if (account.length() == 11
						&& account.matches("^[0-9_]+$")
						&& account.substring(0, 1).equals("1")) {
					// Checks run in order: code, both passwords present, each exactly six
					// characters, then equal; only the first failure is shown.
					if (TextUtils.isEmpty(et_code.getText().toString())) {
						showCrouton("请输入验证码");
					} else if (TextUtils.isEmpty(et_pwd.getText().toString())) {
						showCrouton("请输入新密码");
					} else if (TextUtils.isEmpty(et_again_pwd.getText()
							.toString())) {
						showCrouton("请输入确认密码");
					} else if (et_pwd.getText().toString().length() != 6) {
						showCrouton("请输入6位的新密码");
					} else if (et_again_pwd.getText().toString().length() != 6) {
						showCrouton("请输入6位的确认密码");
					} else if (!et_pwd.getText().toString()
							.equals(et_again_pwd.getText().toString())) {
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
		});
	}

	@Override
	public void onClick(int whichButton) {
		// Button 1 comes from the not-registered popup shown by updatePwd and closes this screen.
		if (whichButton == 1) {
			PayPwdActivity.this.finish();
		}
	}

	public void showSheet(final TextView textview) {
		// A new dialog is built on each tap; mDialogWidget holds it so the listener below can
		// dismiss it.
		mDialogWidget = new DialogWidget(PayPwdActivity.this,
				getDecorViewDialog(textview));
		mDialogWidget.show();
	}

	protected View getDecorViewDialog(final TextView textview) {
		return SetPayPasswordView.getInstance(PayPwdActivity.this,
				new SetPayPasswordView.OnPayListener() {
					@Override
					public void onSurePay(String password) {
						mDialogWidget.dismiss();
						mDialogWidget = null;
						textview.setText(password);
					}

					@Override
					public void onCancelPay() {
						mDialogWidget.dismiss();
						mDialogWidget = null;
					}
				}).getView();
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) { // handle message
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// On each tick, if no countdown is running or the count has reached 1, the count
				// resets to 120 and the label is restored; otherwise the count drops and is shown,
				// so the first tick after a successful request shows the label followed by
				// "(119')".
				if (count <= 1 || !PayPwdActivity.this.isRun) {
					isRun = false;
					count = 120;
					tx_getcode.setText(codestr);
				} else {
					count--;
					tx_getcode.setText(codestr + "(" + count + "')");
				}
				break;

			default:
				break;
			}
		}
	};

	private void startCodeTimeThread() {
		codestr = tx_getcode.getText().toString();
		new Thread() {
			public void run() {
				try {
					// Ticks every second for the whole life of the activity, whether or not a
					// countdown is running; the handler decides what a tick does.
					while (!destroyed) {
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
						sleep(1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}

		}.start();
	}

	private void getCheckCode() {
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(
				PayPwdActivity.this, new String[][] { { "phonenum", account } });
		HttpHelper.getInstances(PayPwdActivity.this).send(
				"http://203.0.113.1:8080/zhxq/zhxq_sms_RL.flow", norriRaAjaxParams,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(PayPwdActivity.this, "获取验证码");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						try {
							JSONObject json = new JSONObject(response
									.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							// Both "Y" and "0" count as success; a missing state or msg key throws
							// JSONException, which is printed without any message to the user.
							if ("Y".equals(state) || "0".equals(state)) {
								registerBroadcast();
								// Starting the countdown here means it begins on the next tick
								// after the server accepts the request, not on the click.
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

	private void getyuyinCheckCode() {
		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The device's own line number is sent as SendPhone; Android can return null or an empty
		// string here, depending on the SIM.
		String te1 = tm.getLine1Number();
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(
				PayPwdActivity.this,
				new String[][] { { "phonenum", account }, { "SendPhone", te1 } });
		HttpHelper.getInstances(PayPwdActivity.this).send(
				"http://203.0.113.1:8080/zhxq/zhxq_sms_RL_Voice.flow", norriRaAjaxParams,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(PayPwdActivity.this, "获取验证码");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						try {
							JSONObject json = new JSONObject(response
									.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							if ("Y".equals(state) || "0".equals(state)) {
								registerBroadcast();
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

	private void updatePwd() throws NoSuchAlgorithmException {
		// Only the MD5 hash of the password is sent, while the code is sent exactly as typed.
		String pwdstr = MD5.MD5Encode(et_pwd.getText().toString());/* 密码 */
		HttpHelper.getInstances(PayPwdActivity.this).send(
				"http://203.0.113.1:8080/zhxq/zhxq_SetPayPasswd.flow",
				HttpHelper
						.initParams(
								PayPwdActivity.this,
								new String[][] {
										{
												"uid",
												SharepreferenceUtil.getDate(
														PayPwdActivity.this,
														"uid", "zhxq") },
										{ "passwd", pwdstr },
										{ "code", et_code.getText().toString() } }),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(PayPwdActivity.this, "提交中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						try {
							JSONObject json = new JSONObject(response
									.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							// Unlike the code requests, only "0" means success here; it returns
							// result code 10000 to the caller and closes, "3" shows the
							// not-registered popup, and anything else shows the server message.
							if ("0".equals(state)) {
								showCrouton(msg);
								setResult(10000);
								finish();
							} else if ("3".equals(state)) {
								AlertDialogPopupWindow
										.showSheet(PayPwdActivity.this,
												PayPwdActivity.this,
												"您还没有注册哦？先注册吧", 1);
							} else {
								showCrouton(msg);
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}

	/**
	 * Reads each PDU of an incoming SMS broadcast and fills the code field when a body matches the
	 * expected format.
	 */
	class Sms extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("注册获取验证码拦截");
			Bundle bun = intent.getExtras();
			if (bun == null)
				return;
			SmsMessage sms;
			Object[] pduses = (Object[]) intent.getExtras().get("pdus");
			for (Object pdus : pduses) {
				byte[] pdusmessage = (byte[]) pdus;
				sms = SmsMessage.createFromPdu(pdusmessage);
				String content = sms.getMessageBody();
				// The body must contain a fixed bracketed sender tag, "验证码为", "。", and a
				// full-width comma after a full-width colon; the code is the trimmed text between
				// the first "：" and the first "，", so "验证码为：123456，" yields "123456".
				if (content.contains("【海龙谊家】")
						&& content.contains("验证码为") && content.contains("。")
						&& content.indexOf("，") > content.indexOf("：")) {
					et_code.setText(content.substring(
							content.indexOf("：") + 1, content.indexOf("，"))
							.trim());
				}
			}
		}
	}

	/**
	 * One receiver instance, created on first registration and released in onDestroy.
	 */
	Sms sms;

	private void registerBroadcast() {
		if (sms == null) {
			sms = new Sms();
		}
		// Each call registers the same instance for SMS_RECEIVED again.
		registerReceiver(sms,
				new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back stops the countdown and finishes directly, consuming the key so the default back
		// handling does not run.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			isRun = false;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
