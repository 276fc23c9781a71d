/*
 * Default OkHttp callback that keeps a loading indicator up for the length of a request and shows
 * a toast on failure. onBefore shows the indicator, and onAfter, onError and onResponse each
 * dismiss it. Subclasses override onResponse to use the body.
 */
package com.syroto.yihome.http;

import android.content.Context;

import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.util.AppUtil;
import com.solbelor.util.LoadDeal;

import okhttp3.Request;

/**
 *
 * YHAPI返回处理类
 *
 */
public class YHResultCallback<T> extends IMOkHttpClientManager.ResultCallback<String> {
    private Context context;

    public YHResultCallback(Context context) {
        this.context = context;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
        // Closes any indicator still open from an earlier request before showing a new one.
        LoadDeal.loadCancel();
        LoadDeal.loadShow(context);
    }

    @Override
    public void onAfter() {
        super.onAfter();
        LoadDeal.loadCancel();
    }

    @Override
    public void onError(Request request, Exception e) {
        LoadDeal.loadCancel();
        if (AppUtil.isNetworkAvailable(context)) {
            YHToastUtil.YIHOMEToast(context, "系统繁忙，请稍后再试");
        } else {
            YHToastUtil.YIHOMEToast(context, "网络异常，请检查您的网络!");
        }
    }

    @Override
    public void onResponse(String response) {
        LoadDeal.loadCancel();
    }
}
