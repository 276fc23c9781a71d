/*
 * Lets the user pick one of two sex values and returns the choice to the activity that started
 * this screen. onCreate builds the frame and title, copies an optional "sex" extra into content,
 * then initView places the check mark and initListener wires the rows and the confirm button.
 * content is the only shared state: row taps overwrite it and swap the two marks, and confirm
 * hands it to onSexChosen. receiveIntentData has to run before initView, because initView reads
 * content to decide which mark to show.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;

/**
 * 修改邀请访客性别界面
 */

public class YqfkSexActivity extends ActivityFrame {

    private LinearLayout ll_right_operation;
    private TextView tv_right_operation;

    private LinearLayout ll_male;
    private LinearLayout ll_female;
    private ImageView iv_male;
    private ImageView iv_female;

    /**
     * Default choice when the caller passes no "sex" extra; it also decides which mark initView
     * shows first.
     */
    private String content = "男";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_grzx_xgxb);
        AppendTitleBody12();
        SetTopBarTitle("性别");

        receiveIntentData();

        initView();
        initListener();
    }

    private void receiveIntentData() {
        if (getIntent().getStringExtra("sex") != null) {
            content = getIntent().getStringExtra("sex");
        }
    }

    private void initView() {
        ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
        tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
        tv_right_operation.setText("确定");

        ll_male = (LinearLayout) findViewById(R.id.ll_male);
        ll_female = (LinearLayout) findViewById(R.id.ll_female);

        iv_male = (ImageView) findViewById(R.id.iv_male);
        iv_female = (ImageView) findViewById(R.id.iv_female);

        // Any value other than "女" shows the male mark, including an unexpected extra such as "x",
        // while content keeps that value until a row is tapped.
        if (content.equals("女")) {
            iv_female.setVisibility(View.VISIBLE);
            iv_male.setVisibility(View.INVISIBLE);
        } else {
            iv_female.setVisibility(View.INVISIBLE);
            iv_male.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        ll_right_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // content starts non-empty and both rows set non-empty values, so this prompt
                // shows only when the caller passed an empty "sex" extra and no row was tapped
                // since.
                if (TextUtils.isEmpty(content)) {
                    showCrouton("请选择性别");
                } else {
                    onSexChosen(content);
                }
            }
        });

        ll_male.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = "男";
                // content is set on every tap, but the marks are swapped only when they are not
                // already showing male, so repeated taps do nothing visible.
                if (iv_male.getVisibility() == View.INVISIBLE) {
                    iv_female.setVisibility(View.INVISIBLE);
                    iv_male.setVisibility(View.VISIBLE);
                }
            }
        });
        ll_female.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = "女";
                if (iv_female.getVisibility() == View.INVISIBLE) {
                    iv_female.setVisibility(View.VISIBLE);
                    iv_male.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    /** 选定性别后：带回 sex */
    protected void onSexChosen(String content) {
        Intent intent = new Intent();
        intent.putExtra("sex", content);
        // setResult has to come before finish so the result reaches the starting activity with
        // RESULT_OK.
        setResult(RESULT_OK, intent);
        finish();
    }
}
