/*
 * Parses a JSON reply into a BaseInfo subclass and acts on the server's code before returning the
 * object. getResult compares the code with YHCodeResult values and shows a toast through msgShow.
 * For login and binding codes it also opens the matching screen; msgShow prefers the server's text
 * over a fixed fallback.
 */
package com.syroto.yihome.http;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.ThreeLoginAct;
import com.syroto.yihome.activity.personal.PlotSelectAct;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.YHToastUtil;

/**
 *
 * API返回处理类
 *
 */
public class YHResponse {

    public static <T extends BaseInfo> T getResult(Context context, String response, Class<T> cls) throws Exception {
        // Malformed JSON makes Gson throw here, and the exception leaves this method to the
        // caller.
        T baseResult = new Gson().fromJson(response, cls);
        if (YHCodeResult.LOGINOUT.equals(baseResult.getCode())) {
            msgShow(context, baseResult.getMsg(), "请先登录系统");
            // The Intent adds no FLAG_ACTIVITY_NEW_TASK, so context should be an Activity.
            context.startActivity(new Intent(context, LoginAct.class));
        } else if (YHCodeResult.SERVERERROR.equals(baseResult.getCode())) {
            msgShow(context, baseResult.getMsg(), "服务器繁忙");
        } else if (YHCodeResult.LOGINRERROR.equals(baseResult.getCode())) {
            msgShow(context, baseResult.getMsg(), "请先绑定手机号");
            context.startActivity(new Intent(context, ThreeLoginAct.class));
        } else if (YHCodeResult.LOGINMERCHANTS.equals(baseResult.getCode())) {
            msgShow(context, baseResult.getMsg(), "请先绑定小区");
            context.startActivity(new Intent(context, PlotSelectAct.class));
        }

        // The object is returned for every code, including the handled error codes, so callers
        // must still check getCode themselves.
        return baseResult;
    }

    private static void msgShow(Context context, String msg, String content) {
        if (!TextUtils.isEmpty(msg)) {
            YHToastUtil.YIHOMEToast(context, msg);
        } else {
            YHToastUtil.YIHOMEToast(context, content);
        }
    }
}
