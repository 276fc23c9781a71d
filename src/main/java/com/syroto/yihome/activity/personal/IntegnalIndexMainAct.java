/*
 * Shows the user's points page, where three tappable views open the points-rules screen, open the
 * IntegnalFreeWYFMainAct screen, or close this screen. It also defines an asynchronous POST of
 * caller-supplied parameters to a points-detail endpoint. That request's callback hooks only pass
 * through to YHResultCallback.
 */
package com.syroto.yihome.activity.personal;

import android.view.View;
import android.widget.ImageView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResultCallback;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 我的积分
 */
public class IntegnalIndexMainAct extends BaseActivity {
    /**
     * Kept as fields so that setViewOper can attach this activity as their click listener; the
     * rules view gets its listener directly in initView instead.
     */
    private ImageView personal_data_FH,/**查看积分*/personal_data_WYF;
    @Override
    protected void setLayoutAndInit() {
        setContentView(R.layout.activity_person_integral_myintegral);
    }

    @Override
    protected void initView() {
        personal_data_FH=(ImageView) findViewById(R.id.personal_data_FH);
        personal_data_WYF=(ImageView) findViewById(R.id.personal_data_WYF);
        findViewById(R.id.personal_integnal_rule).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // The base handler runs first, and then the switch adds this screen's own actions by view
        // id; any other id falls to default and does nothing more.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.personal_integnal_rule:
                startAct(IntegnalRuleAct.class);
                break;
            case R.id.personal_data_WYF:
                startAct(IntegnalFreeWYFMainAct.class);
                break;
            case R.id.personal_data_FH:
                closeAct();
                break;

            default:
                break;
        }
    }

    @Override
    protected void setViewOper() {
        personal_data_FH.setOnClickListener(this);
        personal_data_WYF.setOnClickListener(this);
    }

    @Override
    protected void setOtherOper() {
    }
    //查询用户积分详情
    public void postQueryIntegralDetailInfo(ConcurrentHashMap<String, String> mapParam) {
        String url="https://www.points-service.example/user/integral/detail/query_list.htm";
        // Each override below only calls super, so whatever happens to the response or to an error
        // is YHResultCallback's default behaviour.
        YHHttpFrameExtend.okHttpPostAsyn(context, url, mapParam, new YHResultCallback<String>(context) {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String obj) {
                super.onResponse(obj);
            }

            @Override
            public void onError(Request stringCallback, Exception e) {
                super.onError(stringCallback, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }

        });
    }
}
