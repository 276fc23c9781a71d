/*
 * Runs the phone-number registration screen: it checks the form, asks the server to send a
 * verification code by text message or voice call, and sends the registration request. One
 * background thread ticks about once a second into the main-thread handler, which counts the code
 * button down only while isRun is set after a successful code request. While the count is below
 * 120 the text-code button only warns. An SMS receiver, registered when a code is requested,
 * copies the code from incoming messages into the code field. After a successful registration the
 * activity returns the account and password to its caller and closes.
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
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CityXqInfo;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 注冊
 */
public class RegisterActivity extends ActivityFrame {
	private EditText et_account,et_code,et_pwd,et_again_pwd;
	private FButton btn_getcode;
	private LinearLayout ll_choose_xq,ll_choose_xq1,ll_choose_xq2;
	private TextView tv_choose_xq,tv_choose_xq1,tv_choose_xq2;
	private LinearLayout ll_add_xq;
	private Button btn_register;
	private ImageView iv_choose_xq1,iv_choose_xq2;
	/**
	 * Tapping this label requests the code by voice call instead of by text message.
	 */
	private TextView tx_yuyin;
	
	/**
	 * Id of the chosen community, filled in by onActivityResult; registration is blocked while it
	 * is empty.
	 */
	private String gid = "";
	/**
	 * Request code used to match the community picker's result in onActivityResult.
	 */
	private final int REGISTER_CODE = 1;  
	/**
	 * Created at most once by registerBroadcast and unregistered and cleared in onDestroy.
	 */
	Sms sms;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_register);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_login_register));
		initView();
		initListener();
		// The tick thread starts here and runs for the whole life of the screen, not only after a
		// code is sent.
		startCodeTimeThread();
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Only unregister when a receiver was created; sms stays null if no code was ever
		// requested.
		if (sms !=null) {
			this.unregisterReceiver(sms);
			sms =null;
		}
		isRun = false;
		isTimerRun = false;
		// Clears any ticks already queued, after the flags stop the thread from queuing more.
		handler.removeMessages(0);
	}

	private void initView() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_code = (EditText) findViewById(R.id.et_code);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		et_again_pwd = (EditText) findViewById(R.id.et_again_pwd);
		btn_getcode = (FButton) findViewById(R.id.btn_getcode);
		
		ll_choose_xq = (LinearLayout) findViewById(R.id.ll_choose_xq);
		tv_choose_xq = (TextView) findViewById(R.id.tv_choose_xq);
		
		ll_choose_xq1 = (LinearLayout) findViewById(R.id.ll_choose_xq1);
		tv_choose_xq1 = (TextView) findViewById(R.id.tv_choose_xq1);
		iv_choose_xq1 = (ImageView) findViewById(R.id.iv_choose_xq1);
		
		ll_choose_xq2 = (LinearLayout) findViewById(R.id.ll_choose_xq2);
		tv_choose_xq2 = (TextView) findViewById(R.id.tv_choose_xq2);
		iv_choose_xq2 = (ImageView) findViewById(R.id.iv_choose_xq2);
		
		ll_add_xq = (LinearLayout) findViewById(R.id.ll_add_xq);
		btn_register = (Button) findViewById(R.id.btn_register);
		tx_yuyin = (TextView) findViewById(R.id.tx_yuyin);
	}
	
	private void initListener() {
		btn_getcode.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The phone number must be exactly 11 characters, contain only digits or
				// underscores and start with "1"; the same check guards all three buttons.
				if(TextUtils.isEmpty(et_account.getText().toString())){
					showCrouton("请输入手机号码");
				}else if(et_account.getText().toString().length() == 11 && et_account.getText().toString().matches("^[0-9_]+$") && et_account.getText().toString().substring(0, 1).equals("1")){
					// count is 120 only when no countdown is running, so this acts as the resend
					// cooldown. The receiver is registered before the request is sent.
					if(count >= 120){
						registerBroadcast();
						getCheckCode();
					}else{
						showCrouton("建议不要频繁获取验证码");
					}
				}else{
					showCrouton("请正确输入手机号码");
				}
			}
		});
		
		tx_yuyin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(et_account.getText().toString())){
					showCrouton("请输入手机号码");
				}else if(et_account.getText().toString().length() == 11 && et_account.getText().toString().matches("^[0-9_]+$") && et_account.getText().toString().substring(0, 1).equals("1")){
					// The voice path has no cooldown check, unlike the text-message button.
					registerBroadcast();
					getyuyinCheckCode();
				}else{
					showCrouton("请正确输入手机号码");
				}
			}
		});
		
		ll_choose_xq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The picker answers through onActivityResult with REGISTER_CODE.
				OpenActivityForResult(SelectCityXqActivity.class, REGISTER_CODE);
			}
		});
		
		ll_add_xq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Reveals the first hidden extra row, then the second; a third press only shows
				// the limit message.
				if(ll_choose_xq1.getVisibility() == View.GONE){
					ll_choose_xq1.setAnimation(AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.push_left_in));
					ll_choose_xq1.setVisibility(View.VISIBLE);
					iv_choose_xq1.setVisibility(View.VISIBLE);
				}else if(ll_choose_xq2.getVisibility() == View.GONE){
					ll_choose_xq2.setAnimation(AnimationUtils.loadAnimation(RegisterActivity.this, R.anim.push_right_in));
					ll_choose_xq2.setVisibility(View.VISIBLE);
					iv_choose_xq2.setVisibility(View.VISIBLE);
				}else{
					showCrouton("最多只能关联三个小区");
				}
			}
		});
		
		btn_register.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(TextUtils.isEmpty(et_account.getText().toString())){
					showCrouton("请输入手机号码");
				}else if(et_account.getText().toString().length() == 11 && et_account.getText().toString().matches("^[0-9_]+$") && et_account.getText().toString().substring(0, 1).equals("1")){
					if(TextUtils.isEmpty(et_code.getText().toString())){
						showCrouton("请输入验证码");
					}else if(TextUtils.isEmpty(et_pwd.getText().toString())){
						showCrouton("请输入密码");
					}else if(TextUtils.isEmpty(et_again_pwd.getText().toString())){
						showCrouton("请输入确认密码");
					}else if(!et_pwd.getText().toString().equals(et_again_pwd.getText().toString())){
						showCrouton("密码不一致，请重新输入");
					}else if(TextUtils.isEmpty(gid)){
						showCrouton("请选择小区");
					}else{
						register();
					}
				}else{
					showCrouton("请正确输入手机号码");
				}
			}
		});
	}
	
	private String codestr="";
	private boolean isRun = false;
	/**
	 * Volatile because the background thread reads it in its loop while onDestroy sets it on the
	 * main thread.
	 */
	private volatile boolean isTimerRun = true;
	private void startCodeTimeThread() {
		codestr = btn_getcode.getText().toString();
		new Thread() {
			public void run() {
				try {
					// Sends one tick message with what 0 and then sleeps for one second, until
					// onDestroy clears isTimerRun.
					while (isTimerRun) {
						Message message = new Message();
						message.what = 0;
						handler.sendMessage(message);
						this.sleep(1000);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}
	/**
	 * Remaining cooldown seconds; 120 means idle and lets a new text-message code be requested.
	 */
	private int count = 120;
	
	/**
	 * 定时器
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Runs on the main thread, so it can change the button text and read isRun. After a
			// successful request the first tick shows 119 and later ticks go down to 1. The tick
			// after that resets count to 120, clears isRun and restores the saved label.
			switch (msg.what) {
			case 0:
				if (count > 1 && isRun){
					count--;
					btn_getcode.setText(codestr+"("+count+"')");
				}else{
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
	
	private void getCheckCode(){
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][]{
				{"phonenum", et_account.getText().toString()}}); 
		HttpHelper.getInstances(this).send("http://203.0.113.1:8080/zhxq/zhxq_sms_RL.flow", params,NorriRaAjaxHttp.HttpWayMode.POST,new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(RegisterActivity.this, "获取验证码");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult result) {
				LoadingDailog.hideLoading();
				try{
					JSONObject json = new JSONObject(result.getResult());
					String state = json.getString("state");		//状态 0 成功
					String msg = json.getString("msg");	//信息
					// Any state other than "0" is a server-side refusal, and its msg is shown as
					// is. A JSON parse error only prints the stack trace, and the countdown does
					// not start.
					if(!"0".equals(state)){
						showCrouton(msg);
					}else{
						// Starts the countdown on the next tick; setting it only on success keeps
						// the button usable after a failed request.
						isRun = true;
						showCrouton("发送成功，注意查收验证码");
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		});
	}
	
	private void getyuyinCheckCode(){
		TelephonyManager tm = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
		// The device's own line number is sent as SendPhone alongside the typed number; it may be
		// null or empty on many devices.
		String te1 = tm.getLine1Number();// 获取本机的号码
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][]{
				{"phonenum", et_account.getText().toString()},{"SendPhone",te1}}); 
		HttpHelper.getInstances(this).send("http://203.0.113.1:8080/zhxq/zhxq_sms_RL_Voice.flow", params,NorriRaAjaxHttp.HttpWayMode.POST,new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(RegisterActivity.this, "获取验证码");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult result) {
				LoadingDailog.hideLoading();
				try{
					JSONObject json = new JSONObject(result.getResult());
					String state = json.getString("state");		//状态 Y 或 0 成功
					String msg = json.getString("msg");	//信息
					// Unlike the text-message path, this endpoint accepts either "Y" or "0" as
					// success. On success the receiver is registered and the shared countdown is
					// started.
					if("Y".equals(state) || "0".equals(state)){
						registerBroadcast();
						isRun = true;
						showCrouton("获取验证码成功");
					}else{
						showCrouton(msg);
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		});
	}
	
	
	/**
	 * Sends the phone number, password, community gid and typed code in one request. Call it only
	 * after the click handler's checks, since it does no checks of its own.
	 */
	private void register(){
		NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][]{
				{"phonenum", et_account.getText().toString()},
				{"passwd", et_pwd.getText().toString()},
				{"gid", gid},
				{"code", et_code.getText().toString()}
		}); 
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_logininfo, params,NorriRaAjaxHttp.HttpWayMode.POST,new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
			@Override
			public void onStart() {
				super.onStart();
				LoadingDailog.showLoading(RegisterActivity.this, "注册中...");
			}

			@Override
			public void onFailure(Throwable t, String strMsg) {
				super.onFailure(t, strMsg);
				LoadingDailog.hideLoading();
			}

			@Override
			public void onSuccess(NorriRaAjaxResult result) {
				LoadingDailog.hideLoading();
				try{
					JSONObject json = new JSONObject(result.getResult());
					String state = json.getString("state");		//状态 0 成功
					String msg = json.getString("msg");	//信息
					// Both branches show the server's msg, but only state "0" returns a result and
					// closes.
					if(!"0".equals(state)){
						showCrouton(msg);
					}else{
						showCrouton(msg);
						
						// The caller receives the account and pwd extras with RESULT_OK.
						Intent intent = new Intent();
						intent.putExtra("account", et_account.getText().toString());
						intent.putExtra("pwd", et_pwd.getText().toString());
						setResult(RESULT_OK, intent);
						finish();
					}
				}catch(JSONException e){
					e.printStackTrace();
				}
			}
		});
	}
	
	 // 注册广播  
    private void registerBroadcast() {  
    	// Reuses one receiver instance across code requests instead of creating one per tap.
    	if (sms==null) {
    		sms = new  Sms();
		}
        // Listens for the system's incoming-SMS broadcast so the code can be filled in without
        // typing.
        registerReceiver(sms, new IntentFilter("android.provider.Telephony.SMS_RECEIVED"));  
    }  
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Both the cancelled case and a null data intent are ignored; the extra "xq" is read as a
		// CityXqInfo for both the shown name and the gid.
		if(resultCode == RESULT_OK && requestCode == REGISTER_CODE && data != null){
			tv_choose_xq.setText(((CityXqInfo)data.getSerializableExtra("xq")).getName());
			gid = ((CityXqInfo)data.getSerializableExtra("xq")).getGid();
		}
	}
	
	@Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back also clears isRun so the countdown stops, then closes without a result.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
        	isRun = false;
        	finish();
            return true;
        }
        
        return super.onKeyDown(keyCode, event);
    }
	
	/**
	 * Parses each message in the broadcast's "pdus" array and only acts on texts that contain the
	 * fixed bracketed sender tag.
	 */
	class Sms extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			System.out.println("注册获取验证码拦截");
	         Bundle bun = intent.getExtras();    
	         if (bun != null) {    
	             // The extras can hold several PDUs for one broadcast, and each is decoded and
	             // checked on its own.
	             Object[] pduses=(Object[])intent.getExtras().get("pdus");	               
	         	 for(Object pdus:pduses){		          		  
	         		 byte[] pdusmessage = (byte[])pdus;	
	         		 SmsMessage sms = SmsMessage.createFromPdu(pdusmessage);	
	         		 String content = sms.getMessageBody();	          //短信内容  
	         		 if(content.contains("【海龙谊家】")){
	         			// start is the position just after the first "为", and end is the first "。"
	         			// after it. For "...验证码为123456。" the code is "123456".
	         			int start = content.indexOf("为") + 1;
	         			int end = content.indexOf("。", start);
	         			// If "为" is missing, indexOf gives -1 and start becomes 0. If "。" is
	         			// missing, end is -1 and fails end >= start, so the fallback runs.
	         			if (content.contains("验证码为") && end >= start) {
	         				et_code.setText(content.substring(start, end).trim());
						}else {
							// Fallback form: the text between an ASCII ":" and the next full-width
							// "，". For "code:4321，" the code is "4321". Nothing is filled in if
							// either mark is missing.
							int colon = content.indexOf(":");
							int comma = content.indexOf("，", colon + 1);
							if (colon >= 0 && comma >= 0) {
								et_code.setText(content.substring(colon+1, comma).trim());
							}
						}
	         		 }
	         	 }  
	         }                                        
		}  
    }
}
