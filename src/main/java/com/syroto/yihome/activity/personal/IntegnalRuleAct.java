/*
 * Shows the points rules by loading a fixed page into a WebView with JavaScript turned on, and
 * keeps any link followed from that page inside the same WebView.
 */
package com.syroto.yihome.activity.personal;

import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 积分规则
 */
public class IntegnalRuleAct extends BaseActivity {

    private WebView webView;

    @Override
    protected void setLayoutAndInit() {
        setContentView(R.layout.activity_personal_integnal_rule);
    }

    @Override
    protected void initView() {
        // Taps on the back view go to the onClick inherited from BaseActivity, since this class
        // does not override it.
        findViewById(R.id.toback).setOnClickListener(this);
        webView=(WebView) findViewById(R.id.integnal_rule);
        WebSettings webSettings= webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webView.loadUrl("https://www.points-service.example/yhm/total/fraction.htm");
        // 页面内的链接继续在当前WebView中打开
        webView.setWebViewClient(new WebViewClient(){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                // The URL has already been loaded into this view, so returning true stops the
                // system from handing it to another app.
                return true;
            }
        });
    }

    @Override
    protected void setViewOper() {

    }

    @Override
    protected void setOtherOper() {

    }
}
