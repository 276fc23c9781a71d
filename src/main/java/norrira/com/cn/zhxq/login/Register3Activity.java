/*
 * Collects a phone number, verification code and twice-entered password for account registration,
 * checking each field locally before any network call. A text or voice code request posts the
 * number to a server flow, and on success registers an SMS receiver that tries to copy the code
 * from incoming messages into the code field, and sets isRun so the countdown starts. A background
 * thread sends the handler a tick every second until onDestroy clears threadRun. The handler
 * decrements count while isRun is set and restores the button label when the countdown ends. A
 * successful registration hands the account and password back to the caller through setResult and
 * finishes.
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

public class Register3Activity extends ActivityFrame {
	private EditText et_account, et_code, et_pwd, et_again_pwd;
	private FButton btn_getcode;
	private TextView tx_yuyin; // 语音验证码
	private CheckBox cb_xy; // 服务协议
	private TextView tv_tk; // 条款
	private Button btn_register; // 注册
	/**
	 * isRun is set only by a successful code request, and cleared by the handler when the
	 * countdown ends or by a rejected text-code request; count holds the seconds left, with 120
	 * meaning no countdown is running.
	 */
	private boolean isRun = false;
	private int count = 120;
	/**
	 * Keeps the button's original label so the countdown suffix can be appended to it and later
	 * removed.
	 */
	private String codestr ="";
	/**
	 * Volatile because onDestroy writes it on the main thread while the ticker thread reads it.
	 */
	private volatile boolean threadRun = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.AppendMainBody(R.layout.zhxq_register3);
		this.AppendTitleBody1();
		this.SetTopBarTitle(getResources().getString(
				R.string.zhxq_login_register));
		initView();
		initListener();
		// Must run after initView, because it reads btn_getcode's label into codestr.
		startCodeTimeThread();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// sms is non-null only after registerBroadcast has run, so unregistering is skipped if no
		// code was ever requested.
		if (sms != null) {
			unregisterReceiver(sms);
			sms = null;
		}
		isRun = false;
		// The ticker loop sees this flag after its current sleep and exits.
		threadRun = false;
	}

	private void initView() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_again_pwd = (EditText) findViewById(R.id.et_again_pwd);

		btn_getcode = (FButton) findViewById(R.id.btn_getcode);
		tx_yuyin = (TextView) findViewById(R.id.tx_yuyin);

		cb_xy = (CheckBox) findViewById(R.id.cb_xy);
		tv_tk = (TextView) findViewById(R.id.tv_tk);
		btn_register = (Button) findViewById(R.id.btn_register);
	}

	private void initListener() {
		btn_getcode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A number passes only if it is 11 characters long, contains only digits or
				// underscores and starts with "1"; "13800000000" passes, while "23800000000" or a
				// 10-digit entry is rejected.
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else if (et_account.getText().toString().length() != 11
						|| !et_account.getText().toString()
								.matches("^[0-9_]+$")
						|| !et_account.getText().toString().substring(0, 1)
								.equals("1")) {
					showCrouton("请正确输入手机号码");
				} else {
					// count is back at 120 only when no countdown is running, so a tap during the
					// countdown shows a warning instead of sending another request.
					if(count >=120){
						getCheckCode();
					}else{
						showCrouton("建议不要频繁获取验证码");
					}				
				}
			}
		});
		tx_yuyin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else if (et_account.getText().toString().length() != 11
						|| !et_account.getText().toString()
								.matches("^[0-9_]+$")
						|| !et_account.getText().toString().substring(0, 1)
								.equals("1")) {
					showCrouton("请正确输入手机号码");
				} else {
					// Unlike the text-code path, this path has no countdown check, and it
					// registers the SMS receiver before the request is sent.
					registerBroadcast();
					getyuyinCheckCode();
				}
			}
		});
		// The listener does nothing; the submit handler reads cb_xy.isChecked() directly.
		cb_xy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
			}
		});
		tv_tk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				OpenActivity(RegisterFwxyActivity.class);
			}
		});
		btn_register.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The checks run in order and the first failure shows its message and stops. Both
				// passwords must be 6–12 characters and equal: "abc123" twice passes, and "abc12"
				// fails the length check.
				if (!cb_xy.isChecked()) {
					showCrouton("为了保障您的权益，请勾选服务协议");
				} else if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else if (et_account.getText().toString().length() != 11
						|| !et_account.getText().toString()
								.matches("^[0-9_]+$")
						|| !et_account.getText().toString().substring(0, 1)
								.equals("1")) {
					showCrouton("请正确输入手机号码");
				} else if (TextUtils.isEmpty(et_code.getText().toString())) {
					showCrouton("请输入验证码");
				} else if (TextUtils.isEmpty(et_pwd.getText().toString())) {
					showCrouton("请输入密码");
				} else if (TextUtils.isEmpty(et_again_pwd.getText().toString())) {
					showCrouton("请输入确认密码");
				} else if (et_pwd.getText().toString().length() < 6
						|| et_pwd.getText().toString().length() > 12) {
					showCrouton("请输入6-12位密码");
				} else if (et_again_pwd.getText().toString().length() < 6
						|| et_again_pwd.getText().toString().length() > 12) {
					showCrouton("请输入6-12位确认密码");
				} else if (!et_pwd.getText().toString()
						.equals(et_again_pwd.getText().toString())) {
					showCrouton("密码不一致，请重新输入");
				} else {
					register();
				}
			}
		});
	}

	private void startCodeTimeThread() {
		codestr = btn_getcode.getText().toString();
		// The thread never touches views; it posts what=0 messages so that handleMessage updates
		// the label on the main thread. An interrupt ends the loop.
		new Thread() {
			public void run() {
				try {
					while (threadRun) {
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
	 * Starting from 120 with isRun set, successive ticks show "(119')" down to "(1')". On the next
	 * tick count is 1, so the else branch resets count to 120 and restores the label. While idle,
	 * that branch runs on every tick.
	 */
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				if (count > 1 && isRun) {
					count--;
					btn_getcode.setText(codestr+"(" + count+ "')");
				} else {
					isRun = false;
					count = 120;
					btn_getcode.setText(codestr);
				}
				break;
			}
		}
	};

	// 获取短信验证码
	private void getCheckCode() {
		// Only the entered phone number is sent, as "phonenum", in parameters built by
		// HttpHelper.initParams.
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,
				new String[][] { { "phonenum", et_account.getText().toString() } });
		HttpHelper.getInstances(this).send(
				"http://203.0.113.27:8080/zhxq/zhxq_sms_RL.flow",
				norriRaAjaxParams,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(Register3Activity.this,
								"获取验证码");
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
							JSONObject json = new JSONObject(arg0.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							// A state of "0" means the code was sent; any other state shows the
							// server's msg and leaves the countdown off. If the body is not JSON
							// or lacks either key, the exception is only printed and no message
							// appears.
							if (!"0".equals(state)) {
								showCrouton(msg);
								isRun = false;
							} else {
								registerBroadcast();
								isRun = true;
								showCrouton("发送成功，注意查收验证码");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	
	//获取语音验证码
	private void getyuyinCheckCode(){
		final TelephonyManager tm = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);  
		// The device's own line number is sent as "SendPhone" alongside the number the user typed.
		String te1=tm.getLine1Number();
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,
				new String[][] { { "phonenum", et_account.getText().toString() },{"SendPhone",te1} });
		HttpHelper.getInstances(this).send(
				"http://203.0.113.27:8080/zhxq/zhxq_sms_RL_Voice.flow",
				norriRaAjaxParams,
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(Register3Activity.this,
								"获取验证码");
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
							JSONObject json = new JSONObject(arg0.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							if (!"Y".equals(state) && !"0".equals(state)) { // 成功状态为 “Y” 或 “0”
								showCrouton(msg);
							} else {
								registerBroadcast();
								isRun = true;
								showCrouton("获取验证码成功");
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
					}
				});
	}
	//注册
	private void register() {
		// Posts the number, password and code to the flow in FlowConsts.zhxq_logininfo_new; the
		// server decides whether the code matches.
		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_logininfo_new,
				HttpHelper.initParams(
						this,
						new String[][] {
								{ "phonenum", et_account.getText().toString() },
								{ "passwd", et_pwd.getText().toString() },
								{ "code", et_code.getText().toString() } }),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(Register3Activity.this,
								"注册中...");
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						// Unlike the two code requests, a network failure here shows a generic
						// retry message.
						showCrouton("网络不给力，请稍后再试！");
					}

					@Override
					public void onSuccess(NorriRaAjaxResult arg0) {
						LoadingDailog.hideLoading();	
						try {
							JSONObject json= new JSONObject(arg0.getResult());
							String state = json.getString("state");
							String msg = json.getString("msg");
							// Both branches show the server's msg, but only state "0" counts as a
							// successful registration.
							if(!"0".equals(state)){
								showCrouton(msg);
							}else{		
								showCrouton(msg);
								// The account and password go back with RESULT_OK so the launching
								// screen can use them after this one finishes.
								Intent intent = new Intent();
								intent.putExtra("account", et_account.getText().toString());
								intent.putExtra("pwd", et_pwd.getText().toString());
								setResult(RESULT_OK, intent);
								finish();
							}
						} catch (JSONException e) {
							e.printStackTrace();
						}
						
					}
				});
	}
	

	/**
	 * Created on first use by registerBroadcast and reset to null in onDestroy after
	 * unregistering.
	 */
	Sms sms;

	/**
	 * 注册广播
	 */
	private void registerBroadcast() {
		if (sms == null) {
			sms = new Sms();
		}
		// The receiver listens for the platform's SMS_RECEIVED broadcast, so codes arriving by
		// text fill in without typing.
		registerReceiver(sms, new IntentFilter(
				"android.provider.Telephony.SMS_RECEIVED"));
	}

	/**
	 * 监听短信接收，自动获取验证码
	 * 
	 */
	class Sms extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("注册获取验证码拦截");
			Bundle bun = intent.getExtras();
			if (bun != null) {
				// The "pdus" extra holds one raw PDU per message part, and each is decoded with
				// SmsMessage.createFromPdu.
				Object[] pduses = (Object[]) intent.getExtras().get("pdus");
				for (Object pdus : pduses) {
					byte[] pdusmessage = (byte[]) pdus;
					SmsMessage sms = SmsMessage.createFromPdu(pdusmessage);
					String content = sms.getMessageBody();
					// Only messages that contain a fixed bracketed sender tag are parsed, and two
					// layouts are tried. In the first, the code is the text between the first "为"
					// and the first "。" after it, so "…为1234。" yields "1234". In the second, it is
					// the text between the first full-width colon and the first full-width comma
					// after it, so "验证码：5678，…" yields "5678". If neither layout matches, the
					// field is left unchanged.
					if (content.contains("【海龙谊家】")) {
						if (content.contains("尊敬的谊家") && content.contains("为")
								&& content.indexOf("。") > content.indexOf("为")) { // 尊敬的谊家 为xx。
							et_code.setText(content
									.substring(content.indexOf("为") + 1,
											content.indexOf("。")).trim());
						} else if (content.contains("：")
								&& content.indexOf("，") > content.indexOf("：")) {
							et_code.setText(content.substring(
									content.indexOf("：") + 1,
									content.indexOf("，")).trim());
						}
					}
				}
			}
		}
	}

}
