/*
 * Drives a password-reset screen: the user enters a username, asks for an SMS or voice
 * verification code, then submits a new password with that code. Taps on the three buttons all go
 * through onClick, which checks the input, fills the parameter map and calls one of three
 * asynchronous POST helpers whose callbacks toast the server result. Asking for an SMS code also
 * starts a background thread that counts down sixty seconds while the send button is disabled.
 * That thread posts message codes to CHandler, which rewrites the button label on the handler's
 * thread. The click, isClose and second fields are shared by the click path, the timer thread and
 * the handler.
 */
package com.syroto.yihome.activity.main;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHCommExtend;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.ClearEditText;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.encrypt.MD5Util;
import com.solbelor.util.manager.ActManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 重置密码页
 */
public class LoginForgetAct extends BaseActivity {

    private ClearEditText userName;
    private EditText verCode;
    private ClearEditText passWord;
    private ClearEditText passWordSure;
    /**
     * Static so the static CHandler can reach the send button without going through the activity
     * reference.
     */
    private static TextView verSend;
    private static TextView verSend_voice;

    //点击事件
    private boolean click = true;
    //关闭线程
    private boolean isClose = false;
    //时间
    private static int second = 0;//改变时间
    /**
     * Created in initView, so messages from the timer thread are handled on the looper of the
     * thread that ran initView rather than on the background thread.
     */
    private CHandler handler;


    @Override
    protected void setLayoutAndInit() {
        this.setAbContentView(R.layout.activity_login_forget);
        getTitleBar().setTitleText("重置密码");
        this.setToBack();
    }

    /**
     * 数据初始化
     */
    @Override
    protected void initView() {
        // Resets the countdown state so a new screen starts with the send button usable; second is
        // static and would otherwise carry a value over from an earlier instance.
        click = true;
        isClose = false;
        second = 0;
        handler = new CHandler(LoginForgetAct.this);
        userName = (ClearEditText) findViewById(R.id.regist_username);
        verCode = (EditText) findViewById(R.id.regist_ver);
        passWord = (ClearEditText) findViewById(R.id.regist_password);
        passWordSure = (ClearEditText) findViewById(R.id.regist_password_sure);
        verSend = (TextView) findViewById(R.id.regist_ver_send);
        verSend_voice = (TextView) findViewById(R.id.regist_ver_send_voice);
        // This activity listens to all three buttons; onClick tells them apart by view id.
        verSend.setOnClickListener(this);
        verSend_voice.setOnClickListener(this);
        Button registSure = (Button) findViewById(R.id.regist_sure);
        registSure.setOnClickListener(this);
    }

    @Override
    protected void setViewOper() {

    }

    @Override
    protected void setOtherOper() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        closeThread(second, isClose);
    }

    public void closeThread(int second, boolean isClose) {

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // The username is checked before the view id, so any of the three buttons, including the
        // submit button, only shows this toast while the field is blank.
        String username = userName.getText().toString().trim();
        if ("".equals(username)) {
            YHToastUtil.YIHOMEToast(context, "请输入您的用户名");
            return;
        }
        switch (v.getId()) {
            case R.id.regist_ver_send:
                // The map gets a username entry here, but postRegistVer clears it again and sends
                // only mobile.
                mapParam.clear();
                mapParam.put("username", username);
                verSendDeal(mapParam, username);
                break;
            case R.id.regist_ver_send_voice://语音验证码
                mapParam.clear();
                mapParam.put("username", username);
                verVoiceSendDeal(mapParam, username);
                break;
            case R.id.regist_sure://下一步
                String password = passWord.getText().toString().trim();
                String passwordSure = passWordSure.getText().toString().trim();
                String verifyCode = verCode.getText().toString().trim();
                // Both entries must be non-empty and at least 6 characters; for example 12345
                // fails here before the code or the match is checked.
                if ("".equals(password) || "".equals(passwordSure) || (password.length() < 6 || passWordSure.length() < 6)) {

                    YHToastUtil.YIHOMEToast(context, "请输入符合规则的密码");
                    return;
                } else if ("".equals(verifyCode)) {
                    YHToastUtil.YIHOMEToast(context, "请输入验证码");
                    return;
                } else if (!passwordSure.equals(password)) {
                    YHToastUtil.YIHOMEToast(context, "两次输入的密码不一致");
                    return;
                } else {
                    mapParam.clear();
                    // Only the MD5 of the password is sent, and the username field's text goes up
                    // under the key mobile.
                    mapParam.put("password", MD5Util.getMd5Value(password));
                    mapParam.put("mobile", username);
                    mapParam.put("verifyCode", verifyCode);
                    postRegist(mapParam);
                }
                break;
        }
    }

    /**
     * 发送验证码及倒计时
     */
    public void verSendDeal(ConcurrentHashMap<String, String> mapParam, final String mobile) {
        // click is false while a countdown thread runs, so taps during the countdown do nothing;
        // the button is also made unclickable.
        if (click) {
            isClose = true;
            second = 60;
            postRegistVer(mobile);
            verSend.setClickable(false);
            verSend.setText("重新获取(60)");
            Thread timeThread = new Thread(new Runnable() {

                @Override
                public void run() {
                    // Each pass sleeps one second, decrements second and asks the handler to
                    // redraw; starting from 60 this shows 59, 58 and so on, and the loop breaks
                    // once second reaches 0, after 60 passes.
                    click = false;
                    while (isClose) {
                        try {
                            Thread.sleep(1000);
                            second -= 1;
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        YHCommExtend.sendMessage(handler, 10011);
                        if (second <= 0) {
                            break;
                        }
                    }
                    // Restores the state so a new request is allowed, then sends 10012 so the
                    // label and clickability are reset.
                    click = true;
                    second = 60;
                    YHCommExtend.sendMessage(handler, 10012);
                }
            });
            timeThread.start();

        }
    }

    /**
     * 语音发送验证码
     */
    public void verVoiceSendDeal(ConcurrentHashMap<String, String> mapParam, final String mobile) {
        // Voice requests skip the click flag and the countdown, so they can be sent again at any
        // time.
        postVoiceRegistVer(mobile);
    }

    /**
     * 验证码获取接口
     **/
    public void postRegistVer(String mobile) {
        // Clears whatever the caller put in the map and sends only the mobile number.
        mapParam.clear();
        mapParam.put("mobile", mobile);
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.portal.example/sms/send_verify_code.htm", mapParam, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    // A parsing error is caught and only printed, so a malformed response shows no
                    // toast from this block.
                    BaseInfo baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
                    if (baseInfo.isSuccess()) {
                        baseInfo.toastShow(context, "操作成功");
                    } else {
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

    /**
     * 语音验证码获取接口
     **/
    public void postVoiceRegistVer(String mobile) {
        mapParam.clear();
        mapParam.put("mobile", mobile);
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.portal.example/sms/send_voice_verify_code.htm", mapParam, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    BaseInfo baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
                    if (baseInfo.isSuccess()) {
                        baseInfo.toastShow(context, "操作成功");
                    } else {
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


    /**
     * 重置密码接口
     **/
    public void postRegist(ConcurrentHashMap<String, String> mapParam) {
        // Posts the map prepared by onClick as it is, without clearing it.
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.portal.example/user/reset_password.htm", mapParam, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    BaseInfo baseInfo = YHResponse.getResult(context, response, BaseInfo.class);
                    if (baseInfo.isSuccess()) {
                        baseInfo.toastShow(context, "操作成功");
                        // On success the login screen is started and ActManager's finishActivity
                        // is called; on failure the user stays here to retry.
                        startAct(LoginAct.class);
                        ActManager.getAppManager().finishActivity();
                    } else {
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


    /**
     * 内部类
     *
     */
    static class CHandler extends Handler {
        /**
         * Held weakly, though handleMessage reads the static fields verSend and second directly
         * rather than through this reference.
         */
        WeakReference<LoginForgetAct> cactivity;
        Context context;

        CHandler(LoginForgetAct activity) {
            cactivity = new WeakReference<LoginForgetAct>(activity);
            context = activity;
        }

        @Override
        public void handleMessage(Message msg) {
            // 通过UI Handler更新UI
            super.handleMessage(msg);
            switch (msg.what) {
                case 10011:
                    // The null check skips the update if verSend has not been assigned.
                    if (null != verSend)
                        verSend.setText("重新获取(" + second + ")");
                    break;
                case 10012:
                    if (null != verSend) {
                        // Last message from the timer thread: restores the original label and lets
                        // the button be tapped again.
                        verSend.setText("获取验证码");
                        verSend.setClickable(true);
                    }
                    break;
            }
        }
    }

}
