/*
 * Binds a mobile number to the current account through a form. A tap on either send button first
 * asks the server whether the number is already registered. Only when it is not does the activity
 * request an SMS code (with a 60-second countdown) or a voice code. The confirm button validates
 * the form and posts the MD5 of the password with the number and code. Every request reuses the
 * inherited mapParam, cleared and refilled each time. The background countdown thread and CHandler
 * share the static second and verSend fields. On a successful bind, the login data is stored and
 * the activity closes.
 */
package com.syroto.yihome.activity.main;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHCommExtend;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.http.model.RegistExistInfo;
import com.syroto.yihome.http.model.UserInfo;
import com.syroto.yihome.util.ClearEditText;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.encrypt.MD5Util;
import com.solbelor.util.ObjectSaveUtil;
import com.solbelor.util.SharedPreferencesUtil;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class ThreeLoginAct extends BaseActivity {

    /**
     * Receives countdown ticks from the worker thread and applies them to verSend on the thread
     * that owns the Handler.
     */
    private CHandler handler;
    /**
     * Static so the static CHandler can reach it directly without going through its weak
     * reference.
     */
    private static TextView verSend;// 发送验证码的按钮
    private static TextView verSend_voice;// 发送语音验证码的按钮
    private ClearEditText mobile;// 手机号
    private EditText verCode;// 验证码框框
    private ClearEditText passWord;// 设置的密码
    private ClearEditText passWordSure;// 确认的密码
    /**
     * Guards verSendDeal against starting a second countdown; the worker thread clears it when it
     * begins and sets it again when it ends.
     */
    private boolean click; // 验证码频繁点击标识
    /**
     * Seconds left in the countdown; written by the worker thread and read by CHandler when it
     * redraws the button text.
     */
    private static int second; // 验证码倒计时时间
    /**
     * Loop condition of the countdown thread; it is set to true before each countdown starts.
     */
    private boolean isClose;// 倒计时线程运行标识
    private CheckBox cb_xy;// 协议
    /**
     * Mirrors the agreement checkbox through its listener, so onClick checks this flag rather than
     * querying the CheckBox.
     */
    private boolean ifChecked = false;// 是否勾选
    private TextView tv_tk;
    /**
     * SharedPreferences file where postRegist stores the username and password after a successful
     * bind.
     */
    private String fileName = "logindata";

    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.activity_bindingphone);
        getTitleBar().setTitleText("绑定手机号");
        setToBack();
    }

    @Override
    protected void initView() {
        // Resets the countdown state each time the view is built, so the SMS button starts out
        // usable.
        click = true;
        isClose = false;
        second = 0;
        handler = new CHandler(this);
        mobile = (ClearEditText) findViewById(R.id.regist_username);
        verCode = (EditText) findViewById(R.id.regist_ver);
        passWord = (ClearEditText) findViewById(R.id.regist_password);
        passWordSure = (ClearEditText) findViewById(R.id.regist_password_sure);
        verSend = (TextView) findViewById(R.id.regist_ver_send);
        verSend_voice = (TextView) findViewById(R.id.regist_ver_send_voice);
        cb_xy = (CheckBox) findViewById(R.id.cb_xy);
        cb_xy.setChecked(false);
        ifChecked = false;
        tv_tk = (TextView) findViewById(R.id.tv_tk);

        verSend.setOnClickListener(this);
        verSend_voice.setOnClickListener(this);

        Button registSure = (Button) findViewById(R.id.regist_sure);
        registSure.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeThread(second, isClose);
    }

    @Override
    protected void setViewOper() {
        // Keeps ifChecked in sync with the agreement checkbox; confirm is refused while it is
        // false.
        cb_xy.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                ifChecked = isChecked;

            }
        });

        tv_tk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent regIntent = new Intent(ThreeLoginAct.this, MyWebViewActivity.class);
                regIntent.putExtra("title", "服务条款");
                regIntent.putExtra("url", "https://www.estate-portal.example/agreement.jsp");
                startActivity(regIntent);
            }
        });
    }

    @Override
    protected void setOtherOper() {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        String username = mobile.getText().toString().trim();

        // Every button needs a phone number first, so an empty trimmed number stops all three
        // actions with a toast.
        if ("".equals(username)) {
            YHToastUtil.YIHOMEToast(context, "请输入您的手机号");
        } else {
            switch (v.getId()) {
                case R.id.regist_ver_send:

                    // mapParam is shared by every request in this activity, so it is cleared
                    // before each use to drop keys left by an earlier call.
                    mapParam.clear();
                    mapParam.put("username", username);
                    // The type argument picks what happens after the existence check: "1" sends an
                    // SMS code with a countdown, "2" sends a voice code.
                    postRegistExi(mapParam, username, "1");

                    break;
                case R.id.regist_ver_send_voice:

                    mapParam.clear();
                    mapParam.put("username", username);
                    postRegistExi(mapParam, username, "2");

                    break;
                case R.id.regist_sure:// 确定按钮的逻辑：如果密码都一样的话：就开始去请求数据 否则不进行后续操作
                    String password = passWord.getText().toString().trim();
                    String passwordSure = passWordSure.getText().toString().trim();
                    String verifyCode = verCode.getText().toString().trim();
                    // Checks run in a fixed order and only the first failure is shown: agreement,
                    // password rules, verification code, then matching passwords. For example, a
                    // 5-character password fails the second check even when both fields match.
                    if (!ifChecked) {
                        YHToastUtil.YIHOMEToast(context, "请阅读并勾选服务协议");
                    } else if ("".equals(password) || "".equals(passwordSure) || password.length() < 6 || passWordSure.length() < 6) {
                        YHToastUtil.YIHOMEToast(context, "请输入符合规则的密码");
                    } else if ("".equals(verifyCode)) {
                        YHToastUtil.YIHOMEToast(context, "请输入验证码");
                    } else if (!passwordSure.equals(password)) {
                        YHToastUtil.YIHOMEToast(context, "两次输入的密码不一致");
                    } else {
                        mapParam.clear();
                        // Only the MD5 of the password is sent to the server. The plain text stays
                        // in the EditText, where postRegist reads it again on success.
                        mapParam.put("password", MD5Util.getMd5Value(password));
                        mapParam.put("mobile", username);
                        mapParam.put("verifyCode", verifyCode);
                        postRegist(mapParam);
                    }
                    break;
            }
        }
    }

    /**
     * Asks the server whether the number is registered and continues to a code request only when
     * the reply is successful and isExists is not the string "true". Any other value, including
     * null, lets the flow go on.
     */
    public void postRegistExi(final ConcurrentHashMap<String, String> mapParam, final String mobile, final String type) {
        String url = "https://www.estate-portal.example/user/check_exists.htm";
        YHHttpFrameExtend.okHttpPostAsyn(context, url, mapParam, new YHResultCallback<String>(context) {

            @Override
            public void onBefore(final Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    RegistExistInfo baseInfo = YHResponse.getResult(context, response, RegistExistInfo.class);
                    if (baseInfo.isSuccess()) {
                        // true表明用户存在，则不往下继续走操作
                        if ("true".equals(baseInfo.getIsExists())) {
                            baseInfo.toastShow(context, "您的账号已存在");
                        } else {
                            if ("1".equals(type)) {
                                verSendDeal(mapParam, mobile);
                            } else if ("2".equals(type)) {
                                verVoiceSendDeal(mapParam, mobile);
                            }

                        }
                    } else {
                        baseInfo.toastShow(context, "操作失败");
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onError(final Request request, final Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

        });
    }

    /**
     * Starts the SMS code request and a one-second countdown thread. It does nothing while click
     * is false. The mapParam argument is not read here; postRegistVer fills the shared map itself.
     */
    public void verSendDeal(ConcurrentHashMap<String, String> mapParam, String mobile) {// 当前已经校验过用户注册是否存在
        if (click) {
            isClose = true;
            second = 60;
            postRegistVer(mobile);
            // The button is disabled at once, before the thread starts, so a second tap cannot
            // arrive during the countdown even before the thread clears click.
            verSend.setClickable(false);
            verSend.setText("重新获取(60" + ")");
            new Thread(new Runnable() {
                @Override
                public void run() {
                    click = false;
                    // Trace: second starts at 60. After each one-second sleep it drops by one and
                    // message 10011 redraws the label (59, 58 …). When it reaches 0 the loop
                    // breaks, and message 10012 restores the label and makes the button clickable
                    // again.
                    while (isClose) {
                        try {
                            Thread.sleep(1000);
                            second--;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        // The worker thread does not touch views; it only posts message codes that
                        // CHandler turns into text updates.
                        YHCommExtend.sendMessage(handler, 10011);
                        if (second <= 0) {
                            break;
                        }
                    }


                    click = true;
                    // Reset to 60 so the next countdown starts from a full value even if
                    // verSendDeal is not the caller that sets it.
                    second = 60;
                    YHCommExtend.sendMessage(handler, 10012);
                }
            }).start();

        }

    }

    /**
     * Voice codes get no countdown or click guard; each tap that passes the existence check sends
     * another request.
     */
    public void verVoiceSendDeal(ConcurrentHashMap<String, String> mapParam, String mobile) {
        postVoiceRegistVer(mobile);
    }

    public void closeThread(int second, boolean isClose) {

    }

    /**
     * Static with a weak reference to the activity, so queued messages do not hold the activity
     * itself. handleMessage still uses the static verSend and second fields directly.
     */
    static class CHandler extends Handler {
        Context context;
        WeakReference<ThreeLoginAct> cactivity;

        CHandler(ThreeLoginAct activity) {
            cactivity = new WeakReference<ThreeLoginAct>(activity);
            context = (Context) activity;
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 10011:
                    // verSend is checked for null because it is static and may be read while no
                    // view has been assigned.
                    if (null != verSend)
                        verSend.setText("重新获取(" + second + ")");
                    break;
                case 10012:
                    if (null != verSend) {
                        verSend.setText("获取验证码");
                        verSend.setClickable(true);
                    }
                    break;
            }
        }
    }

    public void postRegistVer(final String mobile) {
        // Overwrites the shared map with only the mobile key. At this point the map holds the
        // username from the existence check, which this request does not need.
        mapParam.clear();
        mapParam.put("mobile", mobile);
        String url = "https://www.estate-portal.example/sms/send_verify_code.htm";
        YHHttpFrameExtend.okHttpPostAsyn(context, url, mapParam, new YHResultCallback<String>(context) {

            @Override
            public void onBefore(final Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    BaseInfo baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
                    if (baseInfo.isSuccess()) {
                        baseInfo.toastShow(context, "操作成功");
                    } else baseInfo.toastShow(context, "操作失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(final Request request, final Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    public void postVoiceRegistVer(final String mobile) {
        mapParam.clear();
        mapParam.put("mobile", mobile);
        String url = "https://www.estate-portal.example/sms/send_voice_verify_code.htm";
        YHHttpFrameExtend.okHttpPostAsyn(context, url, mapParam, new YHResultCallback<String>(context) {

            @Override
            public void onBefore(final Request request) {
                super.onBefore(request);

            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    BaseInfo baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
                    if (baseInfo.isSuccess()) baseInfo.toastShow(context, "操作成功");
                    else baseInfo.toastShow(context, "操作失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(final Request request, final Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

    /**
     * Sends the bind request. On success it stores credentials, closes the screen and renames the
     * cached user. On failure it only shows a toast.
     */
    public void postRegist(final ConcurrentHashMap<String, String> mapParam) {
        String url = "https://www.estate-portal.example/user/bind_mobile.htm";
        YHHttpFrameExtend.okHttpPostAsyn(context, url, mapParam, new YHResultCallback<String>(context) {

            @Override
            public void onBefore(final Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    Log.d("gzf", response + "---THREELOGIN");
                    BaseInfo baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
                    if (baseInfo.isSuccess()) {
                        baseInfo.toastShow(context, "操作成功");
                        // The username and password are read from the EditTexts when the reply
                        // arrives, not when the request was sent. So they reflect any edits made
                        // while the request was in flight, and the stored password is the trimmed
                        // plain text, not the MD5 sent to the server.
                        SharedPreferencesUtil.saveSharedPreferences(context, fileName, "username", mobile.getText().toString().trim());
                        SharedPreferencesUtil.saveSharedPreferences(context, fileName, "password", passWord.getText().toString().trim());
                        // Writes an entry under key "JM" in the "login_isJM_save" file alongside
                        // the login data.
                        SharedPreferencesUtil.saveSharedPreferences(context, "login_isJM_save", "JM", "");
                        closeAct();

                        // The cached user object is loaded, given the bound mobile as its username
                        // and saved back. This runs after closeAct, so it still depends on context
                        // remaining usable.
                        UserInfo userInfo = AppCom.getUserData(context);
                        userInfo.setUsername(mobile.getText().toString().trim());
                        ObjectSaveUtil.saveObject(context, userInfo);

                    } else
                        baseInfo.toastShow(context, "操作失败");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(final Request request, final Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }
}
