/*
 * Shows one message taken from the "message" intent extra. The log time goes in the name view, and
 * the content is URL-decoded as UTF-8 and then rendered as HTML in the content view.
 */
package norrira.com.cn.zhxq.activity.zntc;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ZntcMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class MessageDetailActivity extends ActivityFrame {
	private TextView tv_name;
	private TextView tv_content;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		// The layout must be appended before initView, because findViewById can only find views
		// that are already attached.
		AppendMainBody(R.layout.zhxq_tzzx_detail);
		initView();// 初始化页面
		initData();// 初始化数据
	}

	private void initView() {
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_content = (TextView) findViewById(R.id.tv_content);
	}

	private void initData() {
		// The extra is required, because mes is used below without a null check.
		ZntcMessage mes = (ZntcMessage) getIntent().getSerializableExtra("message");
		SetTopBarTitle("消息中心");
		tv_name.setText(Html.fromHtml(mes.getLogtime()));
		try {
			String str = "";
			// Null content becomes an empty string, so decode always receives a non-null value.
			if(mes.getContent()!=null){
				str = mes.getContent();
			}
			// Decoding turns %XX sequences into characters and '+' into spaces before HTML
			// parsing; for example, "%3Cb%3Ehi%3C%2Fb%3E" becomes "<b>hi</b>", which shows "hi" in
			// bold.
			String content = URLDecoder.decode(str, "UTF-8");
			tv_content.setText(Html.fromHtml(content));

		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
	}
}
