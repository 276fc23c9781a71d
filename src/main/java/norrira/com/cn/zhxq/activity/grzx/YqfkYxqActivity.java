/*
 * Lets the user choose a visitor pass validity of one, two or three days and returns it to the
 * activity that started this screen. onCreate builds the frame and title, copies an optional "day"
 * extra into content, then initView marks the matching row and initListener wires the three rows
 * and the confirm button. content is the only shared state: each row tap overwrites it and makes
 * only its own mark visible, and confirm returns it under "day" with RESULT_OK before finishing.
 * receiveIntentData must run before initView, since initView reads content.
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
 * 修改邀请访客邀请有效天数界面
 */

public class YqfkYxqActivity extends ActivityFrame {

    private LinearLayout ll_right_operation;
    private TextView tv_right_operation;

    private LinearLayout ll_num1;
    private LinearLayout ll_num2;
    private LinearLayout ll_num3;
    private ImageView iv_num1;
    private ImageView iv_num2;
    private ImageView iv_num3;

    /**
     * Default when no "day" extra is passed; the values stored here are the literal labels "1天",
     * "2天" and "3天".
     */
    private String content = "1天";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_grzx_yqfk_yxq);
        AppendTitleBody12();
        SetTopBarTitle("访客凭证有效期");

        receiveIntentData();

        initView();
        initListener();
    }

    private void receiveIntentData() {
        if (getIntent().getStringExtra("day") != null) {
            // Any non-null string is accepted as-is, so a value outside the three labels is kept
            // and later returned unchanged if the user confirms without tapping a row.
            content = getIntent().getStringExtra("day");
        }
    }

    private void initView() {
        ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
        tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
        tv_right_operation.setText("确定");

        ll_num1 = (LinearLayout) findViewById(R.id.ll_num1);
        ll_num2 = (LinearLayout) findViewById(R.id.ll_num2);
        ll_num3 = (LinearLayout) findViewById(R.id.ll_num3);

        iv_num1 = (ImageView) findViewById(R.id.iv_num1);
        iv_num2 = (ImageView) findViewById(R.id.iv_num2);
        iv_num3 = (ImageView) findViewById(R.id.iv_num3);

        // Only an exact label match changes the marks; for any other value, such as "5天", none of
        // the branches runs and each mark keeps the visibility set by the layout.
        if (content.equals("1天")) {
            iv_num1.setVisibility(View.VISIBLE);
            iv_num2.setVisibility(View.INVISIBLE);
            iv_num3.setVisibility(View.INVISIBLE);
        } else if (content.equals("2天")) {
            iv_num1.setVisibility(View.INVISIBLE);
            iv_num2.setVisibility(View.VISIBLE);
            iv_num3.setVisibility(View.INVISIBLE);
        } else if (content.equals("3天")) {
            iv_num1.setVisibility(View.INVISIBLE);
            iv_num2.setVisibility(View.INVISIBLE);
            iv_num3.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        ll_right_operation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // content starts non-empty and every row sets a non-empty label, so this prompt
                // shows only when the caller passed an empty "day" extra and no row was tapped
                // since.
                if (TextUtils.isEmpty(content)) {
                    showCrouton("请选择有效期限");
                } else {
                    Intent intent = new Intent();
                    // The result carries only the "day" extra, under the same key this screen
                    // reads on entry.
                    intent.putExtra("day", content);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

        ll_num1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = "1天";
                // content is set on every tap, but the three marks are reset only when this row's
                // mark is hidden, so tapping an already chosen row changes nothing visible.
                if (iv_num1.getVisibility() == View.INVISIBLE) {
                    iv_num1.setVisibility(View.VISIBLE);
                    iv_num2.setVisibility(View.INVISIBLE);
                    iv_num3.setVisibility(View.INVISIBLE);
                }
            }
        });
        ll_num2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = "2天";
                if (iv_num2.getVisibility() == View.INVISIBLE) {
                    iv_num1.setVisibility(View.INVISIBLE);
                    iv_num2.setVisibility(View.VISIBLE);
                    iv_num3.setVisibility(View.INVISIBLE);
                }
            }
        });
        ll_num3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                content = "3天";
                if (iv_num3.getVisibility() == View.INVISIBLE) {
                    iv_num1.setVisibility(View.INVISIBLE);
                    iv_num2.setVisibility(View.INVISIBLE);
                    iv_num3.setVisibility(View.VISIBLE);
                }
            }
        });
    }
}
