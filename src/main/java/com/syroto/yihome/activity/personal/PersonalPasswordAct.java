/*
 * Changes the signed-in user's login password. A click on personal_pw_btn runs the input checks in
 * onClick, and the first failed check shows its prompt as a toast. When every check passes, both
 * passwords are hashed with MD5 into the shared mapParam, and postList posts them asynchronously.
 * On a successful reply the screen closes, and the server's message is shown either way.
 */
package com.syroto.yihome.activity.personal;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.openclose.bean.KmgmZYFHBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.encrypt.MD5Util;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 用途：修改密码
 */

public class PersonalPasswordAct extends BaseActivity {
    /**
     * onClick reads these fields. personal_pw_jmm is sent as oldPassword and personal_pw_qrxmm as
     * password. personal_pw_xmm is only validated and compared against personal_pw_qrxmm.
     */
    private EditText personal_pw_jmm;
    private EditText personal_pw_xmm;
    private EditText personal_pw_qrxmm;
    private Button personal_pw_btn;
    /**
     * Holds the most recent parsed reply from postList. Each response overwrites it.
     */
    private KmgmZYFHBean zyfhBean;

    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.activity_personal_password);
        getTitleBar().setTitleText("修改密码");
        setToBack();
    }

    @Override
    protected void initView() {
        personal_pw_jmm = (EditText)findViewById(R.id.personal_pw_jmm);
        personal_pw_xmm = (EditText)findViewById(R.id.personal_pw_xmm);
        personal_pw_qrxmm = (EditText)findViewById(R.id.personal_pw_qrxmm);
        personal_pw_btn = (Button)findViewById(R.id.personal_pw_btn);
    }

    @Override
    protected void setViewOper() {
        personal_pw_btn.setOnClickListener(this);
    }

    @Override
    protected void setOtherOper() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.personal_pw_btn:
                // The checks are nested, so only the first failure is reported, in this order: old
                // empty, new empty, confirmation empty, mismatch, too short.
                if (!personal_pw_jmm.getText().toString().equals("")){
                    if (!personal_pw_xmm.getText().toString().equals("")){
                        if (!personal_pw_qrxmm.getText().toString().equals("")){
                            // The comparison uses the untrimmed text, so "abc123 " and "abc123"
                            // count as different.
                            if (personal_pw_xmm.getText().toString().equals(personal_pw_qrxmm.getText().toString())){
                                // Length is measured after trimming. For example, "  ab  " has 6
                                // raw characters but trims to 2 and is rejected, while "ab cd1"
                                // keeps its inner space and passes at 6.
                                if (personal_pw_xmm.getText().toString().trim().length()>=6){
                                    // mapParam is shared by the activity, so it is cleared first
                                    // to keep keys from any earlier request out of this one.
                                    mapParam.clear();
                                    mapParam.put("oldPassword", MD5Util.getMd5Value(personal_pw_jmm.getText().toString()));
                                    // The confirmation field is hashed here. The check above has
                                    // already made it equal to the new password.
                                    mapParam.put("password", MD5Util.getMd5Value(personal_pw_qrxmm.getText().toString()));
                                    postList(mapParam);
                                }else {
                                    YHToastUtil.YIHOMEToast(context, "密码长度最小为6位数。");
                                }
                            }else {
                                YHToastUtil.YIHOMEToast(context,"确认密码与新密码不一致。");
                            }
                        }else {
                            YHToastUtil.YIHOMEToast(context,"请填写确认新密码。");
                        }
                    }else {
                        YHToastUtil.YIHOMEToast(context,"请填写新密码。");
                    }
                }else {
                    YHToastUtil.YIHOMEToast(context,"请填写旧密码。");
                }
                break;
        }
    }

    /**
     * 修改密码
     * @param mapParam
     */
    public void postList(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.service-portal.example/user/update_password.htm", mapParam,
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
                            // A parse failure lands in the catch below and is only printed, so the
                            // user sees no message.
                            zyfhBean = YHResponse.getResult(context, response, KmgmZYFHBean.class);
                            if (zyfhBean.isSuccess()){
                                // On success the activity closes before the toast. The toast still
                                // shows the server's message through the retained context.
                                closeAct();
                                YHToastUtil.YIHOMEToast(context,zyfhBean.getMsg());
                            }else {
                                YHToastUtil.YIHOMEToast(context,zyfhBean.getMsg());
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
}
