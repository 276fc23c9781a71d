/*
 * Runs a phone-number registration screen, where the entered username also serves as the mobile
 * number. A send-code tap first asks the server whether the account exists, and only when it does
 * not does it request an SMS or voice code. An SMS request also starts a 60-second countdown
 * thread that posts messages to CHandler, which relabels the static send button. The confirm tap
 * validates input and posts the MD5 of the password with the username and code. On success it
 * stores login details, shows a dialog, and closes the activity on tap or after three seconds via
 * handler1. Each request refills the shared inherited mapParam, so each call clears it first.
 */
package com.syroto.yihome.activity.main;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHCommExtend;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.http.model.RegistExistInfo;
import com.syroto.yihome.util.ClearEditText;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.encrypt.MD5Util;
import com.solbelor.util.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class RegistAct extends BaseActivity {
	private ClearEditText userName,passWord,passWordSure;
	private EditText verCode;
	/**
	 * Static so the static CHandler can reach the button without an activity reference; it holds
	 * the views of the most recently created instance.
	 */
	private static TextView verSend,verSend_voice;
	private CheckBox cb_xy;
	/**
	 * Mirrors the agreement checkbox through its listener; registration is refused while it is
	 * false.
	 */
	private boolean ifChecked=false;
	private TextView tv_tk;
	/**
	 * Preferences file that receives the username and password after a successful registration.
	 */
	private String fileName="logindata";
	
	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_regist);
		getTitleBar().setTitleText("注册");
		setToBack();
	}

	@Override
	protected void initView() {
		// second is static and outlives the activity, so each new screen resets the countdown
		// state here: click true allows a countdown to start, and isClose false with second 0
		// clears whatever an earlier instance left.
		click=true;
		isClose=false;
		second=0;
        handler = new CHandler(this);
		userName=(ClearEditText) findViewById(R.id.regist_username);
		verCode=(EditText) findViewById(R.id.regist_ver);
		passWord=(ClearEditText) findViewById(R.id.regist_password);
		passWordSure=(ClearEditText) findViewById(R.id.regist_password_sure);
		verSend=(TextView) findViewById(R.id.regist_ver_send);
		verSend_voice=(TextView) findViewById(R.id.regist_ver_send_voice);
		cb_xy=(CheckBox) findViewById(R.id.cb_xy);
		cb_xy.setChecked(false);
		ifChecked=false;
		tv_tk=(TextView) findViewById(R.id.tv_tk);
		verSend.setOnClickListener(this);
		verSend_voice.setOnClickListener(this);
		Button registSure=(Button) findViewById(R.id.regist_sure);
		registSure.setOnClickListener(this);
		
	}
	@Override
	protected void setViewOper() {
		cb_xy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ifChecked=isChecked;
			}
		});
		tv_tk.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 Intent intent=new Intent(RegistAct.this, MyWebViewActivity.class);
				 intent.putExtra("title", "服务条款");
				 intent.putExtra("url", "https://www.app-server.example/agreement.jsp");
				 startActivity(intent);
			}
		});
	}

	@Override
	protected void setOtherOper() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		String username=userName.getText().toString().trim();
	
		// An empty username blocks all three buttons, including the confirm button, before any
		// other check runs.
		if("".equals(username)){
			YHToastUtil.YIHOMEToast(context, "请输入您的用户名");
		}else{
			switch (v.getId()) {
			case R.id.regist_ver_send:
				mapParam.clear();
				mapParam.put("username", username);
				// "1" selects the SMS path and "2" the voice path, used once the existence check
				// reports the account is free.
				postRegistExi(mapParam,username,"1");
				break;
			case R.id.regist_ver_send_voice:
				mapParam.clear();
				mapParam.put("username", username);
				postRegistExi(mapParam,username,"2");
				break;
			case R.id.regist_sure:
				String password=passWord.getText().toString().trim();
				String passwordSure=passWordSure.getText().toString().trim();
				String verifyCode=verCode.getText().toString().trim();
				
				// Checks run in this order and only the first failure is shown: agreement,
				// password length, code, match. Example: with the box ticked, passwords "12345"
				// and "12345" fail on length (under 6) before the code is looked at.
				if(!ifChecked){
					YHToastUtil.YIHOMEToast(context, "请阅读并勾选服务协议");
				}else
				
				if("".equals(password)||"".equals(passwordSure)||password.length()<6||passWordSure.length()<6){
					YHToastUtil.YIHOMEToast(context, "请输入符合规则的密码");
				}else if("".equals(verifyCode)){
					YHToastUtil.YIHOMEToast(context, "请输入验证码");
				}else if(!passwordSure.equals(password)){
					YHToastUtil.YIHOMEToast(context, "两次输入的密码不一致");
				}else{
					mapParam.clear();
					// Only the MD5 hash of the trimmed password is sent; the confirmation copy is
					// compared locally and never posted.
					mapParam.put("password", MD5Util.getMd5Value(password));
					mapParam.put("username", username);
					mapParam.put("verifyCode", verifyCode);
					postRegist(mapParam);
				}
				break;

			default:
				break;
			}
		}
		
	}
	
	//1.验证用户是否存在
	public void postRegistExi(final ConcurrentHashMap<String, String> mapParam,final String mobile,final String type) {
		// Runs the existence check before any code is sent; type decides which sending method runs
		// when the server reports success and isExists is anything other than "true".
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.app-server.example/user/check_exists.htm",
				mapParam, new YHResultCallback<String>(
						context) {
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				RegistExistInfo baseInfo;
				// Parse or display failures inside this block are swallowed without any message to
				// the user.
				try {
					baseInfo = (RegistExistInfo) YHResponse.getResult(context, response, RegistExistInfo.class);
					if (baseInfo.isSuccess()) {
						// The existence flag is compared as the string "true"; any other value,
						// including null, is treated as a free account.
						if("true".equals(baseInfo.getIsExists())){
							baseInfo.toastShow(context, "您的账号已存在");
						}else{
							if("1".equals(type)){
								verSendDeal(mapParam, mobile);
							}else if("2".equals(type)){
								verVoiceSendDeal(mapParam, mobile);
							}
						}
					}else{
						baseInfo.toastShow(context, "操作失败");
					}
				} catch (Exception e) {
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				super.onError(request, e);
			}

			@Override
			public void onAfter() {
				super.onAfter();
			}
		});
	}
	
	
	 public void verSendDeal(final ConcurrentHashMap<String, String> mapParam,final String mobile){
			 // click is false while a countdown thread runs, so a later successful existence check
			 // does not start a second countdown; the button is also made unclickable for the
			 // duration.
			 if (click) {
				isClose = true;
				// Example trace: second starts at 60, each pass sleeps one second and decrements,
				// so the label reads 59, 58 and so on; after the sixtieth pass second reaches 0,
				// the loop breaks, click returns to true, second resets to 60 and message 10012
				// restores the button.
				second = 60;
				postRegistVer( mobile);
				verSend.setClickable(false);
				verSend.setText("重新获取(" + second + ")");
				new Thread(new Runnable() {
					@Override
					public void run() {
						click = false;
						while (isClose) {
							try {
								Thread.sleep(1000);
								second = second - 1;
							} catch (InterruptedException e) {
								e.printStackTrace();
							}
							// The label change goes through the handler because this runs off the
							// main thread; the handler reads second when it processes the message,
							// not when it was sent.
							YHCommExtend.sendMessage(handler, 10011);
							if (second <= 0) {
								break;
							}
						}
						click = true;
						second = 60;
						YHCommExtend.sendMessage(handler, 10012);
					}
				}).start();
			}
	 }
	 
	 public void verVoiceSendDeal(final ConcurrentHashMap<String, String> mapParam,final String mobile){
		 // Voice codes get no countdown and no click guard.
		 postVoiceRegistVer( mobile);	
	 }
	
	//2.获取验证码
	public void postRegistVer(String mobile) {
		// Overwrites the shared map with only the mobile key, so the username key put by onClick
		// is not part of this request.
		mapParam.clear();
		mapParam.put("mobile", mobile);
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.app-server.example/sms/send_verify_code.htm",
				mapParam, new YHResultCallback<String>(
						context) {
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				BaseInfo baseInfo;
				try {
					baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
					if (baseInfo.isSuccess()) {
						baseInfo.toastShow(context, "操作成功");
					}else{
						baseInfo.toastShow(context, "操作失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				super.onError(request, e);
			}

			@Override
			public void onAfter() {
				super.onAfter();
			}
		});
	}
	
	//3.获取验证码(语音)
		public void postVoiceRegistVer(String mobile) {
			mapParam.clear();
			mapParam.put("mobile", mobile);
			YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.app-server.example/sms/send_voice_verify_code.htm",
					mapParam, new YHResultCallback<String>(
							context) {
				@Override
				public void onBefore(Request request) {
					super.onBefore(request);
				}

				@Override
				public void onResponse(String response) {
					super.onResponse(response);
					BaseInfo baseInfo;
					try {
						baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
						if (baseInfo.isSuccess()) {
							baseInfo.toastShow(context, "操作成功");
						}else{
							baseInfo.toastShow(context, "操作失败");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onError(Request request, Exception e) {
					super.onError(request, e);
				}

				@Override
				public void onAfter() {
					super.onAfter();
				}
			});
		}
	
	
	//4.注册
	public void postRegist(final ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.app-server.example/user/regist.htm",
				mapParam, new YHResultCallback<String>(
						context) {
			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				BaseInfo baseInfo;
				try {
					baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
					if (baseInfo.isSuccess()) {
						// showSheetOk also starts the three-second timer that closes the screen.
						showSheetOk();
						// The stored password is the trimmed field text read when the response
						// arrives, not the hash that was sent; the JM entry in the second
						// preferences file is set to an empty string.
						SharedPreferencesUtil.saveSharedPreferences(context, fileName, "username", userName.getText().toString().trim());
						SharedPreferencesUtil.saveSharedPreferences(context, fileName, "password", passWord.getText().toString().trim());
						SharedPreferencesUtil.saveSharedPreferences(context, "login_isJM_save", "JM", "");
					}else{
						baseInfo.toastShow(context, "操作失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				super.onError(request, e);
			}

			@Override
			public void onAfter() {
				super.onAfter();
			}
		});
	}
	
	private Dialog dlg;
	/**
	 * Set true when an SMS countdown starts; the countdown loop runs only while it stays true.
	 */
	private boolean isClose;
	/**
	 * Handles countdown messages on the thread it was created on, which is the one running
	 * initView: 10011 shows the remaining seconds and 10012 restores the original label and
	 * clickability. It touches only the static button and counter.
	 */
	static class CHandler extends Handler {
        WeakReference<RegistAct> cactivity;
        Context context;

        CHandler(RegistAct activity) {
            cactivity = new WeakReference<RegistAct>(activity);
            context = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10011:
                	if (verSend != null) {
						verSend.setText("重新获取(" + second + ")");
					}
                    break;
                case 10012:
                	if (verSend != null) {
						verSend.setText("获取验证码");
						verSend.setClickable(true);
					}
                    break;
                default:
                    break;
            }
        }
    }
	
	/**
	 * Message 0 comes from the timer in startCount and repeats what the OK button does: dismiss
	 * the dialog, cancel the timer, close the activity.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler1=new Handler(){
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
				if(timer!=null){
					timer.cancel();
				}
				closeAct();
				break;
			}
		};
	};

	@Override
	public Dialog showSheetOk() {
		// Kept in a field so handler1 and the OK button dismiss this same dialog.
		dlg = new Dialog(context, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout view = (LinearLayout) inflater.inflate(R.layout.homesecurity_app_alertdialog_popup2, null);
		// Asks for far more width than any screen has, so the layout takes the widest size its
		// parent permits.
		view.setMinimumWidth(10000);
		TextView iv_popup_title = (TextView) view.findViewById(R.id.iv_popup_title);
		iv_popup_title.setText("温馨提示");
		TextView tv_content = (TextView) view.findViewById(R.id.tv_content);
		TextView tv_ok = (TextView) view.findViewById(R.id.tv_ok);
		tv_content.setText("注册成功");
		tv_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (dlg != null && dlg.isShowing()) {
					dlg.dismiss();
				}
				if(timer != null){
					timer.cancel();
				}
				closeAct();
			}
		});
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(view);
		dlg.show();
		// Started after show so the three-second auto-close applies to the visible dialog.
		startCount();
		return dlg;
	}

	Timer timer;
	public void startCount() {
		// A new Timer per call, stored in the field that handler1 and the OK button cancel. The
		// task runs once after 3000 ms, hands the UI work to handler1 and cancels its own timer.
		timer = new Timer();
		TimerTask timerTast = new TimerTask() {
			@Override
			public void run() {
				Message m = handler1.obtainMessage();
				m.what = 0;
				handler1.sendMessage(m);
				timer.cancel();
			}
		};
		timer.schedule(timerTast, 3000);//3秒自动消失
	}

	/**
	 * Static, so the counter is shared across instances and survives the activity; initView resets
	 * it.
	 */
	private static int second;
	/**
	 * True when no SMS countdown thread is running; verSendDeal starts a countdown only while it
	 * is true.
	 */
	private boolean click;
	private CHandler handler;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeThread(second, isClose);
    }

    public void closeThread(int second, boolean isClose) {
    }
}
