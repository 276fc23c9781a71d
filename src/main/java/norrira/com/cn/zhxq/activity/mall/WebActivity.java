/*
 * Builds a WebView in code, hands it to the inherited AppendMainBody, and fills it from the
 * customHtml string.
 */
package norrira.com.cn.zhxq.activity.mall;

import android.os.Bundle;
import android.webkit.WebView;

import norrira.com.cn.zhxq.base.ActivityFrame;

public class WebActivity extends ActivityFrame {
	private WebView webview;
	private String customHtml = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		webview = new WebView(this);
		AppendMainBody(webview);
		// loadData takes customHtml as inline HTML markup decoded as UTF-8, not as a URL to fetch.
		webview.loadData(customHtml, "text/html", "UTF-8");
	}
}
