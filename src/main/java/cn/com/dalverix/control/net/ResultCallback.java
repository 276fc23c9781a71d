package cn.com.dalverix.control.net;

import android.content.Context;

import cn.com.dalverix.control.net.util.ToastUtil;

/**
 * 请求结果回调（在主线程调用）
 */
public class ResultCallback<T> {

    protected final Context context;

    public ResultCallback(Context context) {
        this.context = context;
    }

    public void onSuccess(T result) {
    }

    public void onError(String message) {
        ToastUtil.show(context, message);
    }
}
