/*
 * Shows one notice passed in through the launching Intent, putting its title and creation time
 * into text views and its URL-encoded HTML body into a WebView. setLayoutAndInit supplies the
 * layout, which initView needs before its view lookups.
 */
package com.syroto.yihome.activity.myservice;

import android.annotation.SuppressLint;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.myservice.bean.MyServiceNoticeBean;
import com.syroto.yihome.base.BaseActivity;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

@SuppressLint("NewApi")
public class MyServiceNoDetails extends BaseActivity {
    private WebView web_content;

    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.myserver_activity_nodetails);
        getTitleBar().setTitleText("通知详情");
        setToBack();
    }

    private MyServiceNoticeBean.RowsEntity Bean;

    @Override
    protected void initView() {
        // Expects a serializable extra under the key "Bean"; without it Bean is null and the title
        // call below throws.
        Bean = (MyServiceNoticeBean.RowsEntity) getIntent().getSerializableExtra("Bean");
        TextView service_nodetails_bt = (TextView) findViewById(R.id.service_nodetails_bt);
        TextView service_nodetails_time = (TextView) findViewById(R.id.service_nodetails_time);
        web_content = (WebView) findViewById(R.id.web_content);
        web_content.getSettings().setJavaScriptEnabled(true);
        web_content.getSettings().setBlockNetworkImage(false);
        web_content.getSettings().setSupportZoom(true);
        web_content.getSettings().setBuiltInZoomControls(true);
        // Only a default; the load below passes UTF-8 explicitly.
        web_content.getSettings().setDefaultTextEncodingName("GBK");
        web_content.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // With overview mode, the page is scaled out to fit the screen width.
        web_content.getSettings().setUseWideViewPort(true);
        web_content.getSettings().setLoadWithOverviewMode(true);
        web_content.getSettings().setDomStorageEnabled(true);
        //5.0以上开启混合模式加载
        if (Build.VERSION.SDK_INT >= 21) {
            web_content.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }

        service_nodetails_bt.setText(Bean.getTitle());
        service_nodetails_time.setText(Bean.getCreateTime());
        try {
            // Decoding turns "+" into a space and "%3C" into "<", so stored markup becomes real
            // HTML.
            String code = URLDecoder.decode(Bean.getContent(), "UTF-8");
            // With a null base URL, relative links resolve against about:blank.
            web_content.loadDataWithBaseURL(null, code, "text/html", "UTF-8", null);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty; the screen registers no listeners.
     */
    @Override
    protected void setViewOper() {
    }

    @Override
    protected void setOtherOper() {
    }
}
