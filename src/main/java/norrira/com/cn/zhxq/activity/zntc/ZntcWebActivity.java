package norrira.com.cn.zhxq.activity.zntc;

import android.os.Bundle;
import android.webkit.WebView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 网页内容页：标题 title，HTML 正文 text
 */
public class ZntcWebActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_zntc_web);
		AppendTitleBody1();
		SetTopBarTitle(getIntent().getStringExtra("title"));
		((WebView) findViewById(R.id.webview)).loadDataWithBaseURL(null, getIntent().getStringExtra("text"), "text/html",
				"UTF-8", null);
	}
}
