/*
 * Screen for sharing a link. It sets up the share layout and title, tags the visit in the shared
 * YHAppConfig map, and wires three tappable rows to the superclass share methods wx(), wx_p() and
 * qq(). It also lets the launching Intent override the share text, URL, title and image.
 */
package com.syroto.yihome.activity.index.share;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.global.YHAppConfig;

/**
 * 功能：分享链接页面
 */
public class ShareUrlActivity extends ShareActivity{
    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.activity_share_url);
        getTitleBar().setTitleText("分享");
        setToBack();
        load();
        // Puts an action key and description into the app-wide static YHAppConfig.hashMap,
        // replacing whatever an earlier screen stored under the same keys.
        YHAppConfig.hashMap.put("actionKey","APPROACH002");
        YHAppConfig.hashMap.put("description", "分享晨光的二维码给好友");
    }

    private LinearLayout ll_weixin;
    private LinearLayout ll_weixin_p;
    private LinearLayout ll_qq;
    private ImageView iv_code;

    @Override
    protected void initView() {
        ll_weixin = (LinearLayout) findViewById(R.id.ll_weixin);
        ll_weixin_p = (LinearLayout) findViewById(R.id.ll_weixin_p);
        ll_qq = (LinearLayout) findViewById(R.id.ll_qq);
        iv_code = (ImageView) findViewById(R.id.iv_code);
    }

    @Override
    protected void setViewOper() {
        // These listeners use the row fields, so initView must already have run, or
        // setOnClickListener throws a NullPointerException.
        ll_weixin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wx();
            }
        });
        ll_weixin_p.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                wx_p();
            }
        });
        ll_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                qq();
            }
        });
    }

    @Override
    protected void setOtherOper() {
        // Each Intent extra replaces the inherited field only when it is present; a missing extra
        // keeps the superclass value.
        if (getIntent().getStringExtra("shareContent") != null) {
            shareContent = getIntent().getStringExtra("shareContent");
        }
        if (getIntent().getStringExtra("shareUrl") != null) {
            shareUrl = getIntent().getStringExtra("shareUrl");
        }
        if (getIntent().getStringExtra("shareTitle") != null) {
            shareTitle = getIntent().getStringExtra("shareTitle");
        }
        if (getIntent().getStringExtra("shareImg") != null) {
            shareImg = getIntent().getStringExtra("shareImg");
        }
    }
}
