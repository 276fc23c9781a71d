package norrira.com.cn.zhxq.activity.csjt;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 网页浏览：extras url（网址）、title（标题）
 */
public class MyWebViewActivity extends ActivityFrame {

	private WebView webview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		String title = getIntent().getStringExtra("title");
		SetTopBarTitle(title == null ? "" : title);
		AppendMainBody(R.layout.zhxq_mywebview);
		webview = (WebView) findViewById(R.id.webview);
		webview.getSettings().setJavaScriptEnabled(true);
		webview.setWebViewClient(new WebViewClient());
		webview.loadUrl(getIntent().getStringExtra("url"));
	}
}
