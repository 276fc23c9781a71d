/*
 * Shows the user's points collection records as a list with pull-to-refresh and load-more. The
 * first setup, a refresh and a load-more each reset or advance the paging offset and then call
 * load, which builds the request map and posts it. A successful response is parsed into
 * PersonalIntegralDetailBean, and its rows are inflated and appended to ll_list. The static
 * onRefreshBoolean flag gates all three entry points: it goes false as each request starts and
 * back to true in onAfter. A second request therefore cannot start while one is outstanding, and a
 * blocked attempt only shows a wait toast.
 */
package com.syroto.yihome.activity.personal;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.moble.PersonalIntegralDetailBean;
import com.syroto.yihome.base.BaseXListAct;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.pullref.xlistview.XScrollView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 积分领取记录
 */
public class IntegralCollectRecordsAct extends BaseXListAct {
    private XScrollView pull_sv;
    private LinearLayout ll_list;

    /**
     * Static, so this busy state is shared by every instance of this activity in the process, not
     * only the current one.
     */
    private static boolean onRefreshBoolean = true;

    /**
     * Collects the records of every successful page; the views themselves are built from each
     * page's rows in setList.
     */
    private List<PersonalIntegralDetailBean> rows=new ArrayList<PersonalIntegralDetailBean>();

    private int limit = 10;
    private int offset = 0;

    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.activity_person_integral_collect_records);
        getTitleBar().setTitleText("领取记录");
        setToBack();
    }

    @Override
    protected void initView() {
        ll_list=(LinearLayout) findViewById(R.id.ll_list);
        ll_list.removeAllViews();
        pull_sv=(XScrollView) findViewById(R.id.pull_sv);

    }

    @Override
    protected void setViewOper() {
        pull_sv.setScrollViewListener(new XScrollView.IXScrollViewListener() {
            @Override
            public void onRefresh() {
                if (onRefreshBoolean) {
                    ll_list.removeAllViews();
                    // Back to the first page; the old views are removed first so that the new page
                    // is not appended below the old items.
                    offset = 0;
                    onRefreshBoolean = false;
                    load();
                } else {
                    YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
                }
            }

            @Override
            public void onLoadMore() {
                if (onRefreshBoolean) {
                    onRefreshBoolean = false;
                    // Advances by one page before loading, for example from 0 to 10 for the second
                    // page.
                    offset += limit;
                    load();
                } else {
                    YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
                }
            }
        });
    }

    @Override
    protected void setOtherOper() {
        if (onRefreshBoolean) {
            ll_list.removeAllViews();
            offset = 0;
            onRefreshBoolean = false;
            load();
        } else {
            YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            default:
                break;
        }
    }

    public void load() {
        // mapParam is the inherited shared map; clearing it keeps keys from an earlier request
        // from riding along.
        mapParam.clear();
        // The limit sent is the end index, not the page size: with limit 10, the first load sends
        // limit 10 and offset 0, and the next load-more sends limit 20 and offset 10.
        mapParam.put("limit", String.valueOf(offset + limit));
        mapParam.put("offset", String.valueOf(offset));
        postQueryIntegralDetailInfo(mapParam);

    }

    //查询用户积分详情
    public void postQueryIntegralDetailInfo(ConcurrentHashMap<String, String> mapParam) {
        String url="https://www.points-service.example/user/integral/query_user_integral_det.htm";
        YHHttpFrameExtend.okHttpPostAsyn(context, url, mapParam, new YHResultCallback<String>(context) {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    // Any exception while parsing or appending ends in the catch, which only
                    // prints the trace, so nothing is appended for that page.
                    PersonalIntegralDetailBean personalIntegralDetailBean=(PersonalIntegralDetailBean) YHResponse.getResult(context, response, PersonalIntegralDetailBean.class);
                    if(personalIntegralDetailBean.isSuccess()){
                        rows.addAll(personalIntegralDetailBean.getRows());
                        if(personalIntegralDetailBean.isSuccess()){
                            setList(personalIntegralDetailBean.getRows());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request stringCallback, Exception e) {
                super.onError(stringCallback, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // The only place the busy flag returns to true; until this runs, refresh and
                // load-more only show the wait toast.
                onRefreshBoolean = true;
            }

        });
    }

    private void setList(List<PersonalIntegralDetailBean> row){
        LayoutInflater inflater =(LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for(int i=0;i<row.size();i++){
            PersonalIntegralDetailBean bean=row.get(i);
            // Each item is inflated without a parent and appended to ll_list, so successive pages
            // stack in the order they arrive.
            final View v = inflater.inflate(R.layout.activity_person_integral_collect_records_item, null);
            final TextView time,decription,tx_title;

            time=(TextView) v.findViewById(R.id.tx_time);
            decription=(TextView) v.findViewById(R.id.tx_note);
            tx_title=(TextView) v.findViewById(R.id.tx_title);
            try {
                time.setText(bean.getCashDate());
                tx_title.setText(bean.getName());
                decription.setText(bean.getContent());
            } catch (Exception e) {
                e.printStackTrace();
            }
            ll_list.addView(v);
        }
    }
}
