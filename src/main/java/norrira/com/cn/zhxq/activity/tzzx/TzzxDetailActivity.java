/*
 * Shows one notice passed in as a serialized TzzxInfo under the intent extra "tzzx": onCreate sets
 * up the frame's title bar and layout, binds the two text views, then fills them. The subject is
 * rendered straight as HTML, while the content is URL-decoded as UTF-8 first and then rendered as
 * HTML.
 */
package norrira.com.cn.zhxq.activity.tzzx;

import android.os.Bundle;
import android.text.Html;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.TzzxInfo;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * 通知详情
 */
public class TzzxDetailActivity extends ActivityFrame {

    private TextView tv_name,tv_content;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendTitleBody1();
        AppendMainBody(R.layout.zhxq_tzzx_detail);

        // initView must run before initData, because initData writes into the text views that
        // initView looks up.
        initView();
        initData();
    }

    private void initView() {
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_content = (TextView) findViewById(R.id.tv_content);
       
    }

    private void initData() {
        TzzxInfo tzzx = (TzzxInfo) getIntent().getSerializableExtra("tzzx");
        SetTopBarTitle(getResources().getString(R.string.zhxq_tzzx));
        tv_name.setText(Html.fromHtml(tzzx.getSubject()));
        try {
            // The content is percent-decoded before HTML parsing; if UTF-8 were rejected, only the
            // stack trace is printed and the content view keeps its layout text.
            String content=URLDecoder.decode(tzzx.getContent(),"UTF-8");
            tv_content.setText(Html.fromHtml(content));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

  
}
