/*
 * Lets the user pick one of three sensitivity levels, saved as the string "1", "2" or "3" under
 * the key "sensitivity" in the private preferences file "kmgm_set_up". initView loads the stored
 * level and writes "2" when none exists. setOtherOper then highlights the matching option, and
 * each click restyles all three options and saves the new level at once. The highlighted option
 * gets white text on kmgm_setup_bk02, and the others get orage_common text on kmgm_setup_bk01.
 */
package com.syroto.yihome.activity.openclose.activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;

public class KmgmSetUpAct extends BaseActivity {

    private TextView kmgm_setup_g, kmgm_setup_z, kmgm_setup_d;
    /**
     * Vertical padding read from kmgm_setup_g before any background is changed, then reused for
     * all three options.
     */
    private int top, bottom;
    private SharedPreferences mySharedPreferences;
    /**
     * Level loaded in initView. setOtherOper calls equals on it, which relies on the default below
     * keeping it non-null.
     */
    private String sensitivity;

    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.openclose_activity_kmgm_setup);
        getTitleBar().setTitleText("设置");
        setToBack();
    }

    @Override
    protected void initView() {
        mySharedPreferences = getSharedPreferences("kmgm_set_up",
                Activity.MODE_PRIVATE);
        sensitivity = mySharedPreferences.getString("sensitivity", "");
        // A missing or empty value is replaced by "2" both in storage and in memory, so a first
        // launch shows the middle option kmgm_setup_z as selected.
        if (sensitivity == null || sensitivity.equals("")) {
            SharedPreferences.Editor editor = mySharedPreferences.edit();
            editor.putString("sensitivity", "2");
            editor.commit();
            sensitivity = "2";
        }

        kmgm_setup_g = (TextView) findViewById(R.id.kmgm_setup_g);
        kmgm_setup_z = (TextView) findViewById(R.id.kmgm_setup_z);
        kmgm_setup_d = (TextView) findViewById(R.id.kmgm_setup_d);
    }

    @Override
    protected void setViewOper() {
        kmgm_setup_g.setOnClickListener(this);
        kmgm_setup_z.setOnClickListener(this);
        kmgm_setup_d.setOnClickListener(this);
    }

    @Override
    protected void setOtherOper() {
        // Padding is captured here, before any setBackgroundResource call in this class, so it
        // holds the layout's values.
        top = kmgm_setup_g.getPaddingTop();
        bottom = kmgm_setup_g.getPaddingBottom();
        // Any stored value other than "1" or "2", such as "3", selects kmgm_setup_d. Only the
        // selected option is restyled here, and the other two keep the look from the layout.
        if (sensitivity.equals("1")) {
            kmgm_setup_g.setTextColor(getResources().getColor(R.color.white));
            kmgm_setup_g.setBackgroundResource(R.drawable.kmgm_setup_bk02);
        } else if (sensitivity.equals("2")) {
            kmgm_setup_z.setTextColor(getResources().getColor(R.color.white));
            kmgm_setup_z.setBackgroundResource(R.drawable.kmgm_setup_bk02);
        } else {
            kmgm_setup_d.setTextColor(getResources().getColor(R.color.white));
            kmgm_setup_d.setBackgroundResource(R.drawable.kmgm_setup_bk02);
        }
        setPadding();
    }

    /**
     * Setting a background drawable can replace a view's padding with the drawable's own, so this
     * puts the captured top and bottom padding back on all three options after each restyle.
     */
    public void setPadding() {
        kmgm_setup_g.setPadding(0, top, 0, bottom);
        kmgm_setup_z.setPadding(0, top, 0, bottom);
        kmgm_setup_d.setPadding(0, top, 0, bottom);
    }

    @Override
    public void onClick(View v) {
        // Each branch restyles all three options before saving, so exactly one stays highlighted.
        // For example, tapping kmgm_setup_d stores "3", which setOtherOper maps back to
        // kmgm_setup_d on the next visit.
        switch (v.getId()) {
            case R.id.kmgm_setup_g:
                kmgm_setup_g.setTextColor(getResources().getColor(R.color.white));
                kmgm_setup_g.setBackgroundResource(R.drawable.kmgm_setup_bk02);

                kmgm_setup_z.setTextColor(getResources().getColor(R.color.orage_common));
                kmgm_setup_z.setBackgroundResource(R.drawable.kmgm_setup_bk01);

                kmgm_setup_d.setTextColor(getResources().getColor(R.color.orage_common));
                kmgm_setup_d.setBackgroundResource(R.drawable.kmgm_setup_bk01);
                setPadding();
                // 保存（设置灵敏度）
                SharedPreferences.Editor editor = mySharedPreferences.edit();
                editor.putString("sensitivity", "1");
                editor.commit();
                break;
            case R.id.kmgm_setup_z:

                kmgm_setup_g.setTextColor(getResources().getColor(R.color.orage_common));
                kmgm_setup_g.setBackgroundResource(R.drawable.kmgm_setup_bk01);

                kmgm_setup_z.setTextColor(getResources().getColor(R.color.white));
                kmgm_setup_z.setBackgroundResource(R.drawable.kmgm_setup_bk02);

                kmgm_setup_d.setTextColor(getResources().getColor(R.color.orage_common));
                kmgm_setup_d.setBackgroundResource(R.drawable.kmgm_setup_bk01);
                setPadding();
                // 保存（设置灵敏度）
                SharedPreferences.Editor edit = mySharedPreferences.edit();
                edit.putString("sensitivity", "2");
                edit.commit();
                break;
            case R.id.kmgm_setup_d:

                kmgm_setup_g.setTextColor(getResources().getColor(R.color.orage_common));
                kmgm_setup_g.setBackgroundResource(R.drawable.kmgm_setup_bk01);

                kmgm_setup_z.setTextColor(getResources().getColor(R.color.orage_common));
                kmgm_setup_z.setBackgroundResource(R.drawable.kmgm_setup_bk01);

                kmgm_setup_d.setTextColor(getResources().getColor(R.color.white));
                kmgm_setup_d.setBackgroundResource(R.drawable.kmgm_setup_bk02);
                setPadding();
                // 保存（设置灵敏度）
                SharedPreferences.Editor edit1 = mySharedPreferences.edit();
                edit1.putString("sensitivity", "3");
                edit1.commit();
                break;
            default:
                break;
        }
    }
}
