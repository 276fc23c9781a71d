/*
 * Hosts two fragments in one container and swaps them as the radio group's checked button changes,
 * starting on the first. initView creates the fragments and the FragOperManager that setViewOper
 * then uses, so initView has to run before setViewOper. A static bean is shared through setBean
 * and getBean. The header buttons either close the screen or open KmgmSetUpAct.
 */
package com.syroto.yihome.activity.openclose.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.openclose.bean.KmgmYiyLockBean;
import com.syroto.yihome.activity.openclose.fragment.KmgmCodeFragment;
import com.syroto.yihome.activity.openclose.fragment.KmgmYiyFragment;
import com.syroto.yihome.base.BaseActivity;
import com.solbelor.util.manager.FragOperManager;

public class KmgmMainAct extends BaseActivity implements RadioGroup.OnCheckedChangeListener {
    private FragOperManager manager;
    private KmgmYiyFragment fragment0;
    private KmgmCodeFragment fragment1;
    private RadioGroup group;
    /**
     * Static, so one value is shared by every instance of this activity and stays after it closes
     * until setBean replaces it.
     */
    private static KmgmYiyLockBean bean;
    private ImageView personal_main_FH;
    private TextView personal_main_set;

    @Override
    protected void setLayoutAndInit() {
        setContentView(R.layout.openclose_activity_kmgm_main);
    }

    @Override
    protected void initView() {
        fragment0 = new KmgmYiyFragment();
        fragment1 = new KmgmCodeFragment();
        manager = new FragOperManager(KmgmMainAct.this,
                R.id.kmgm_fragment_container);
        group = (RadioGroup) findViewById(R.id.kmgm_main_rg);
        personal_main_FH = (ImageView) findViewById(R.id.personal_main_FH);
        personal_main_set = (TextView) findViewById(R.id.personal_main_set);
        group.setOnCheckedChangeListener(KmgmMainAct.this);

    }

    @Override
    protected void setViewOper() {
        // Shows the first fragment at start without waiting for a check change, using the same tag
        // that onCheckedChanged uses for tabrb0.
        manager.chReplaceFrag(fragment0, "fragment0", false);
        personal_main_FH.setOnClickListener(this);
        personal_main_set.setOnClickListener(this);
    }

    @Override
    protected void setOtherOper() {

    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Checked ids other than tabrb0 and tabrb1 leave the current fragment in place.
        switch (checkedId) {
            case R.id.tabrb0:
                manager.chReplaceFrag(fragment0, "fragment0", false);
                break;
            case R.id.tabrb1:
                manager.chReplaceFrag(fragment1, "fragment1", false);
                break;
        }
    }

    public static void setBean(KmgmYiyLockBean bean1) {
        bean = bean1;
    }


    /**
     * Returns null when setBean has never been called or was last given null.
     */
    public static KmgmYiyLockBean getBean() {
        if (bean != null) {
            return bean;
        } else {
            return null;
        }
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.personal_main_FH:
                closeAct();
                break;
            case R.id.personal_main_set:
                Intent intent = new Intent(context, KmgmSetUpAct.class);
                // Request code 666 tags the result that comes back from the settings screen.
                startActivityForResult(intent, 666);
                break;

            default:
                break;
        }
    }
}
