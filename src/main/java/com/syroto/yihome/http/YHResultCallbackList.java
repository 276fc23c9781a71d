/*
 * Base callback for pull-to-refresh lists: after each request it dismisses the loading indicator
 * and ends both refresh and load-more on the XListView. The error and response hooks do nothing,
 * leaving them to subclasses.
 */
package com.syroto.yihome.http;

import android.content.Context;

import com.solbelor.pullref.xlistview.XListView;
import com.solbelor.util.LoadDeal;

import okhttp3.Request;

/**
 *
 * List列表API返回处理(上拉加载、下拉刷新)
 *
 */
public class YHResultCallbackList<T> extends IMOkHttpClientManager.ResultCallback<String> {
    private Context context;
    private XListView xListView;

    /**
     * Protected, so code outside this package must subclass to create one.
     */
    protected YHResultCallbackList(Context context, XListView xListView) {
        this.context = context;
        this.xListView = xListView;
    }

    @Override
    public void onBefore(Request request) {
        super.onBefore(request);
    }

    @Override
    public void onAfter() {
        super.onAfter();
        LoadDeal.loadCancel();
        // A null list is allowed; both stop calls run because the callback does not know which
        // gesture started the request.
        if (xListView != null) {
            xListView.stopLoadMore();
            xListView.stopRefresh();
        }
    }

    @Override
    public void onError(Request request, Exception e) {
    }

    @Override
    public void onResponse(String response) {
    }
}
