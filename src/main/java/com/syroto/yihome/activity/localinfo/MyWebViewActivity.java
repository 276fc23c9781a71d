package com.syroto.yihome.activity.localinfo;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import norrira.com.cn.net.ServerSetting;
import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

/**
 * 网页（extras：url 地址，title 标题）
 */
public class MyWebViewActivity extends BaseActivity {
	private WebView webView;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_my_webview);
		getTitleBar().setTitleText(getIntent().getStringExtra("title"));
		setToBack();
	}

	@Override
	protected void initView() {
		webView = (WebView) findViewById(R.id.my_webview);
	}

	@Override
	protected void setViewOper() {
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new WebViewClient());
		webView.loadUrl(ServerSetting.resolve(getIntent().getStringExtra("url")));
	}

	@Override
	protected void setOtherOper() {
	}
}
