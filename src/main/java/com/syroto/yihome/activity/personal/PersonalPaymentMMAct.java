/*
 * Sets the user's six-digit payment password, which is confirmed by a code the server sends to the
 * number AppCom.getName returns. The text SMS button sends postRegistVer. After a successful
 * reply, startCount runs a 120-second Timer that posts messages to the main-thread handler, so the
 * button shows the remaining seconds and then goes back to "获取验证码". The voice button sends
 * postVoiceRegistVer. The submit button validates the code and both password fields, then
 * setPassword posts the MD5 of the password and closes the screen on success. count, timer and
 * mapParam are shared by these methods, and each request clears mapParam first.
 */
package com.syroto.yihome.activity.personal;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.encrypt.MD5Util;

import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 用途：设置支付密码
 */

public class PersonalPaymentMMAct extends BaseActivity {
    private TextView verSend;
    private TextView verSend_voice;
    private EditText personal_payment_edtcode;
    private EditText personal_payment_password;
    private EditText personal_payment_pswqr;
    /**
     * Holds the last parsed reply from setPassword or postRegistVer. Both overwrite it.
     */
    private BaseInfo FHBean;
    /**
     * startCount assigns a new Timer here, and message 1 cancels it.
     */
    private Timer timer;
    /**
     * The seconds left before the SMS button is usable again. postRegistVer resets it to 120
     * before each countdown starts.
     */
    private int count = 120;

    /**
     * 0：刷新倒计时秒数，1：倒计时结束，恢复按钮文字
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg){
            switch (msg.what) {
                case 0:
                    // The button text becomes the current count, for example "87". Because that
                    // text is no longer "获取验证码", onClick ignores taps until message 1 restores it.
                    verSend.setText(new StringBuilder(String.valueOf(count)).toString());
                    break;
                case 1:
                    verSend.setText("获取验证码");
                    // Restoring the text and cancelling the timer in the same step ends the
                    // countdown and lets the button request a new code.
                    timer.cancel();
                    break;
            }
        };
    };

    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.activity_personal_payment);
        getTitleBar().setTitleText("设置支付密码");
        setToBack();
    }

    @Override
    protected void initView() {
        findViewById(R.id.personal_payment_btn).setOnClickListener(this);
        verSend = (TextView) findViewById(R.id.regist_ver_send);
        verSend_voice = (TextView) findViewById(R.id.regist_ver_send_voice);
        personal_payment_edtcode = (EditText) findViewById(R.id.personal_payment_edtcode);
        personal_payment_password = (EditText) findViewById(R.id.personal_payment_password);
        personal_payment_pswqr = (EditText) findViewById(R.id.personal_payment_pswqr);
    }

    @Override
    protected void setViewOper() {
        verSend.setOnClickListener(this);
        verSend_voice.setOnClickListener(this);
    }

    @Override
    protected void setOtherOper() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.regist_ver_send://点击获取验证码之后的操作
                // Taps only send a request while the button shows "获取验证码", so no second SMS can be
                // requested during a countdown.
                if (verSend.getText().toString().trim().equals("获取验证码")) {
                    postRegistVer(AppCom.getName(context));
                }
                break;
            case R.id.regist_ver_send_voice://点击获取语音验证码之后的操作
                // The voice request has no such guard and does not start the countdown, so it is
                // sent on every tap.
                postVoiceRegistVer(AppCom.getName(context));
                break;
            case R.id.personal_payment_btn:
                // The checks are nested and only the first failure is reported: empty code, empty
                // password, wrong length, empty confirmation, mismatch.
                if (!personal_payment_edtcode.getText().toString().equals("")){
                    if (!personal_payment_password.getText().toString().equals("")){
                        // The trimmed length must be exactly 6. " 12345" trims to 5 and is
                        // rejected, and "1234567" is too long.
                        if (personal_payment_password.getText().toString().trim().length() == 6){
                            if (!personal_payment_pswqr.getText().toString().equals("")){
                                // The comparison uses the untrimmed text, so a trailing space in
                                // only one field counts as a mismatch.
                                if (personal_payment_pswqr.getText().toString().equals(personal_payment_password.getText().toString())){
                                    // Clearing drops the mobile entry left by a code request and
                                    // any other earlier keys before this request's three fields
                                    // are added.
                                    mapParam.clear();
                                    mapParam.put("mobile", AppCom.getName(context));
                                    mapParam.put("verifyCode", personal_payment_edtcode.getText().toString().trim());
                                    // Only the hashed confirmation goes to the server, and the
                                    // check above has made it equal to the password. The code is
                                    // sent trimmed.
                                    mapParam.put("payPassword", MD5Util.getMd5Value(personal_payment_pswqr.getText().toString()));
                                    setPassword(mapParam);
                                }else {
                                    YHToastUtil.YIHOMEToast(context,"确认密码不一致。");
                                }
                            }else {
                                YHToastUtil.YIHOMEToast(context,"密码确认不能为空。");
                            }
                        }else {
                            YHToastUtil.YIHOMEToast(context,"请输入6位支付密码。");
                        }
                    }else {
                        YHToastUtil.YIHOMEToast(context,"支付密码不能为空。");
                    }
                }else {
                    YHToastUtil.YIHOMEToast(context,"验证码不能为空。");
                }
                break;
        }
    }

    public void setPassword(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service-portal.example/user/set_pay_password.htm", mapParam,
                new YHResultCallback<String>(context) {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        Log.d("gzf", response);
                        try {
                            FHBean = YHResponse.getResult(context, response, BaseInfo.class);
                            // On success the toast uses fixed text instead of the server's
                            // message, and the screen closes. On failure the server's message is
                            // shown and the form stays filled in.
                            if (FHBean.isSuccess()){
                                YHToastUtil.YIHOMEToast(context,"密码设置成功。");
                                closeAct();
                            }else {
                                YHToastUtil.YIHOMEToast(context,FHBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }
                });
    }

    /**
     * 获取验证码
     * @param mobile
     */
    public void postRegistVer(String mobile) {
        // The shared map is cleared so that only the mobile number goes with the code request.
        mapParam.clear();
        mapParam.put("mobile", mobile);
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service-portal.example/sms/send_verify_code.htm", mapParam,
                new YHResultCallback<String>(context) {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        Log.d("gzf", response);
                        try {
                            FHBean = YHResponse.getResult(context, response, BaseInfo.class);
                            if (FHBean.isSuccess()) {
                                // Resetting to 120 before startCount means each successful request
                                // restarts the countdown from the full value.
                                count = 120;
                                startCount();
                            } else {
                                YHToastUtil.YIHOMEToast(context, FHBean.getMsg());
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
     * 获取语音验证码
     * @param mobile
     */
    public void postVoiceRegistVer(String mobile) {
        // The shared map is cleared so the voice request carries only the mobile number.
        mapParam.clear();
        mapParam.put("mobile", mobile);
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service-portal.example/sms/send_voice_verify_code.htm", mapParam,
                new YHResultCallback<String>(context) {
                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            BaseInfo baseInfo = YHResponse.getResult(context, response,
                                    BaseInfo.class);
                            if (baseInfo.isSuccess()) {
                                // Both outcomes are shown through toastShow, with "操作成功" or "操作失败"
                                // as the text argument.
                                baseInfo.toastShow(context, "操作成功");
                            }else {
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

    public void startCount() {
        // Each call creates a new Timer, which the handler cancels through the timer field once
        // the count runs out.
        timer = new Timer();
        TimerTask task = new TimerTask() {
            public void run() {
                Message message = handler.obtainMessage();
                message.what = 0;
                // With count at 120, ticks 1 through 120 send message 0 and count drops to 0. The
                // 121st tick sends message 1, which cancels the timer.
                if (count > 0) {
                    handler.sendMessage(message);
                } else {
                    Message messageX = handler.obtainMessage();
                    messageX.what = 1;
                    handler.sendMessage(messageX);
                }
                // The decrement happens after the send, so the handler may read the new value by
                // the time it runs.
                count--;
            }
        };
        // The first tick runs immediately and then every 1000 ms, so the countdown starts at once
        // and takes about 120 seconds to finish.
        timer.schedule(task, 0, 1000);
    }
}
