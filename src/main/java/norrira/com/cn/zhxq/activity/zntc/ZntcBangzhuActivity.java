package norrira.com.cn.zhxq.activity.zntc;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 帮助
 */
public class ZntcBangzhuActivity extends ActivityFrame {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		String t = getIntent().getStringExtra("title");
		SetTopBarTitle(t == null ? "帮助" : t);
		TextView text = new TextView(this);
		String s = getIntent().getStringExtra("text");
		text.setText(s == null ? "" : Html.fromHtml(s));
		AppendMainBody(text);
	}
}
