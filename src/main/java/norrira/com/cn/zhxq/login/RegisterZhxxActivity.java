/*
 * Registers an account from a phone number, a verification code and a password entered twice, and
 * returns the account and password to the caller on success. onCreate reads optional ids from the
 * launching Intent, binds views and listeners, and starts a background thread that posts a tick to
 * the handler about once a second. The handler runs the resend countdown only while isRun is true,
 * and isRun is set by a successful text or voice code request. When a code is requested, an SMS
 * receiver is registered; it fills the code field from a matching incoming message. The fields
 * isRun, count and destroyed are shared by the click handlers, network callbacks, ticker thread
 * and handler.
 */
package norrira.com.cn.zhxq.login;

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
import android.widget.CheckBox;
import android.widget.CompoundButton;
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

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注册智慧小区账号信息
 *
 */
public class RegisterZhxxActivity extends ActivityFrame {

	private EditText et_account, et_code, et_nickname, et_pwd, et_again_pwd;
	private FButton btn_getcode;
	private TextView tx_yuyin;
	private CheckBox cb_xy;
	private TextView tv_tk;
	private Button btn_register;

	/**
	 * These stay empty strings unless the launching Intent supplies them, and they are sent
	 * unchanged in the register request.
	 */
	private String gid = "";// 小区id
	private String hid = "";// 房屋id
	private String usertype = "";
	private String relation = "";
	/**
	 * Created on the first code request and reused afterwards; onDestroy unregisters it and clears
	 * the field.
	 */
	Sms sms;
	/**
	 * True while the resend countdown runs. A successful code response sets it; the handler clears
	 * it when the countdown ends, and the back key and onDestroy also clear it.
	 */
	private boolean isRun = false;
	/**
	 * Seconds left on the countdown; 120 means no countdown is running, and the get-code button
	 * only sends a request at that value.
	 */
	private int count = 120;
	/**
	 * Original get-code button label, so the handler can rebuild the countdown text and restore
	 * the label when the countdown ends.
	 */
	private String codestr = "";
	/**
	 * Volatile because the ticker thread reads it while onDestroy writes it on the main thread;
	 * setting it ends the ticker loop.
	 */
	private volatile boolean destroyed = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 填充出当前页面的主体
		AppendMainBody(R.layout.zhxq_register_zhxx);
		AppendTitleBody1();
		SetTopBarTitle(getResources()
				.getString(R.string.zhxq_login_register));

		receiveIntentData();
		initView();
		initListener();
		// Started once per activity instance; it ticks continuously whether or not a countdown is
		// active.
		startCodeTimeThread();// 验证码计时线程
	}

	private void receiveIntentData() {
		// Each field is overwritten only when its extra is present, so none of these fields ever
		// becomes null.
		if (getIntent().getStringExtra("usertype") != null) {
			usertype = getIntent().getStringExtra("usertype");
		}
		if (getIntent().getStringExtra("relation") != null) {
			relation = getIntent().getStringExtra("relation");
		}
		if (getIntent().getStringExtra("gid") != null) {
			gid = getIntent().getStringExtra("gid");
		}
		if (getIntent().getStringExtra("hid") != null) {
			hid = getIntent().getStringExtra("hid");
		}
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (sms != null) {
			unregisterReceiver(sms);
			sms = null;
		}
		isRun = false;
		// The ticker thread sees this on its next loop check, within about a second, and stops
		// posting messages.
		destroyed = true;
	}

	private void initView() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_code = (EditText) findViewById(R.id.et_code);
		et_nickname = (EditText) findViewById(R.id.et_nickname);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_again_pwd = (EditText) findViewById(R.id.et_again_pwd);
		btn_getcode = (FButton) findViewById(R.id.btn_getcode);
		tx_yuyin = (TextView) findViewById(R.id.tx_yuyin);
		cb_xy = (CheckBox) findViewById(R.id.cb_xy);
		tv_tk = (TextView) findViewById(R.id.tv_tk);
		btn_register = (Button) findViewById(R.id.btn_register);
	}

	private void initListener() {

		// 获取验证码按钮监听
		btn_getcode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else {
					// Accepts exactly 11 characters, only digits or underscores, starting with
					// '1'. For example, 13800000000 passes and 23800000000 fails.
					if (et_account.getText().toString().length() == 11
							&& et_account.getText().toString()
									.matches("^[0-9_]+$")
							&& et_account.getText().toString().substring(0, 1)
									.equals("1")) {
						// During a countdown, for example at count 87, the request is refused. It
						// only goes through after the handler has reset count to 120.
						if (count >= 120) {
							registerBroadcast();// 注册广播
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
		
		// 语音获取验证码
		tx_yuyin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else {
					if (et_account.getText().toString().length() == 11
							&& et_account.getText().toString()
									.matches("^[0-9_]+$")
							&& et_account.getText().toString().substring(0, 1)
									.equals("1")) {

						// Unlike the text path, there is no count check here, so a voice code can
						// be requested in the middle of a countdown.
						registerBroadcast();// 注册广播
						getyuyinCheckCode(); // 语音获取验证码
					} else {
						showCrouton("请正确输入手机号码");
					}
				}
			}
		});

		cb_xy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

			}
		});

		// 注册协议
		tv_tk.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OpenActivity(RegisterFwxyActivity.class);
			}
		});
		// 注册按钮监听
		btn_register.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The checks run in a fixed order: agreement, phone, code, password, confirmation,
				// then match. Only the first failure is shown, and register is not called.
				if (!cb_xy.isChecked()) {
					showCrouton("为了保障您的权益，请勾选服务协议");
				} else if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else {
					if (et_account.getText().toString().length() == 11
							&& et_account.getText().toString()
									.matches("^[0-9_]+$")
							&& et_account.getText().toString().substring(0, 1)
									.equals("1")) {
						if (TextUtils.isEmpty(et_code.getText().toString())) {
							showCrouton("请输入验证码");
						} else if (TextUtils.isEmpty(et_pwd.getText()
								.toString())) {
							showCrouton("请输入密码");
						} else if (TextUtils.isEmpty(et_again_pwd.getText()
								.toString())) {
							showCrouton("请输入确认密码");
						} else {
							if (!et_pwd.getText().toString()
									.equals(et_again_pwd.getText().toString())) {
								showCrouton("密码不一致，请重新输入");
							} else {
								register();// 注册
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
		// Read before any countdown text is written, so it holds the plain label.
		codestr = btn_getcode.getText().toString();
		Thread thread = new Thread() {

			public void run() {
				// Each pass posts a what=0 message and then sleeps 1000 ms. An interrupt ends the
				// loop.
				while (!destroyed) {
					try {
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
						Thread.sleep(1000);
					} catch (InterruptedException e) {
						e.printStackTrace();
						break;
					}
				}
			};
		};
		thread.start();
	}

	private Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				// Trace: when isRun is true and count is 120, one tick makes count 119 and shows
				// the label followed by (119'). This continues down to 1, and the next tick resets
				// count to 120 and restores the label. While isRun is false, every tick keeps
				// forcing that reset.
				if (count > 1 && isRun == true) {// 开始计时
					count--;
					btn_getcode.setText(codestr + "(" + count + "')");
				} else {// 计时结束或未开始时恢复按钮文字
					isRun = false;
					count = 120;
					btn_getcode.setText(codestr);
				}
				break;
			}
		}
	};

	/**
	 * 获取验证码
	 */
	private void getCheckCode() {

		NorriRaAjaxParams norriRaAjaxParams = HttpHelper
				.initParams(this, new String[][] { { "phonenum",
						et_account.getText().toString() } });

		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_sms_RL.flow",
				norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					public void onStart() {
						super.onStart();
						LoadingDailog
								.showLoading(RegisterZhxxActivity.this, "获取验证码");
					};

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
							// State "0" starts the countdown on the next tick. Any other state
							// shows the server msg. If either key is missing, a JSONException is
							// printed and nothing is shown.
							if ("0".equals(state)) {
								isRun = true;
								showCrouton("发送成功，注意查收验证码");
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
	 * 语音获取验证码
	 */
	private void getyuyinCheckCode() {

		TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
		// The device's own line number, which can be null or empty depending on the device and
		// SIM, is sent as SendPhone beside the typed number.
		String te1 = tm.getLine1Number();
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(
				this,
				new String[][] {
						{ "phonenum", et_account.getText().toString() },
						{ "SendPhone", te1 } });
		HttpHelper.getInstances(this).send("http://203.0.113.10:8080/zhxq/zhxq_sms_RL_Voice.flow",
				norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(RegisterZhxxActivity.this,
								"获取验证码");
					};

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
							// This endpoint's success is accepted as either "Y" or "0". On success
							// the receiver is registered a second time, after the registration
							// made by the click handler.
							if ("Y".equals(state) || "0".equals(state)) {
								registerBroadcast();// 注册广播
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

	/**
	 * 注册
	 */
	private void register() {

		// Sends the entered phone, password and code with the Intent-supplied gid, hid, usertype
		// and relation. The username is always sent empty.
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_logininfo,
				HttpHelper.initParams(this, new String[][] {
						{ "phonenum", et_account.getText().toString() },
						{ "passwd", et_pwd.getText().toString() },
						{ "gid", gid }, { "code", et_code.getText().toString() },
						{ "hid", hid }, { "username", "" },
						{ "usertype", usertype },
						{ "relation", relation } }),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(RegisterZhxxActivity.this,
								"注册中...");
					};

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						// Unlike the code requests, a failed registration tells the user about the
						// network problem.
						showCrouton("网络不给力，请稍后再试！");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult result) {
						LoadingDailog.hideLoading();
						try {
							JSONObject json = new JSONObject(result.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							// On state "0", the account and password are returned with RESULT_OK,
							// so the calling screen can use them, and then the activity finishes.
							if ("0".equals(state)) {
								showCrouton(msg);
								// 返回时把账号密码信息传递过去
								Intent intent = new Intent();
								intent.putExtra("account",
										et_account.getText().toString());
								intent.putExtra("pwd", et_pwd.getText()
										.toString());
								setResult(RESULT_OK, intent);
								finish();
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
	 * 注册广播。用于拦截短信验证码并自动填写到输入框
	 */
	private void registerBroadcast() {
		// Reuses one receiver instance across repeated code requests.
		if (sms == null) {
			sms = new Sms();
		}
		// Standard broadcast action for incoming SMS; the receiver is registered at runtime only,
		// for the life of this activity.
		registerReceiver(sms, new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED"));
	}

	/**
	 * 拦截手机短信，自动填写验证码
	 */
	class Sms extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("注册获取验证码拦截");
			Bundle bun = intent.getExtras();
			if (bun != null) {
				// Each element is a raw PDU; a message that arrives in several parts yields
				// several elements.
				Object[] pduses = (Object[]) intent.getExtras().get("pdus"); // 得到收到的短信
				for (Object pdus : pduses) {
					byte[] pdusmessage = (byte[]) pdus;
					// This local sms shadows the receiver field and holds only the parsed message.
					SmsMessage sms = SmsMessage.createFromPdu(pdusmessage);
					// 短息的内容
					String content = sms.getMessageBody();
					// Takes the trimmed text between the first ASCII ':' and the first '请'. It
					// requires the bracketed tag and '请' after ':'. For example, "...码: 4821 请..."
					// fills in 4821.
					if (content.contains("【海龙谊家】") && content.indexOf("请") > content.indexOf(":")) {
						et_code.setText(content.substring(
								content.indexOf(":") + 1, content.indexOf("请"))
								.trim());
						System.out.println("验证码----->"
								+ content.substring(content.indexOf(":") + 1,
										content.indexOf("请")).trim());
					}
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Clearing isRun before finishing stops the countdown. Returning true consumes the back
		// key.
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			isRun = false;
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
