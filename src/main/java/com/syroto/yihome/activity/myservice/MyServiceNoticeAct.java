/*
 * Shows a paged, pull-to-refresh list of notices for the current user. Refresh and load-more both
 * go through load, which builds the request from offset and limit, and getList appends each
 * successful page to rows, the list the adapter displays. The onRefreshBoolean flag blocks a new
 * request until the current one finishes: it is cleared before load and set back in onAfter. An
 * empty-state image takes the list's place whenever a reply leaves rows empty.
 */
package com.syroto.yihome.activity.myservice;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.myservice.adapter.MyServiceNoticeAdapter;
import com.syroto.yihome.activity.myservice.bean.MyServiceNoticeBean;
import com.syroto.yihome.base.BaseXListAct;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.XListViewUtil;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.pullref.xlistview.XListView;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * @功能:   物业通知
 */
public class MyServiceNoticeAct extends BaseXListAct {
    private MyServiceNoticeAdapter adapter;
    private List<MyServiceNoticeBean.RowsEntity> rows = new ArrayList<MyServiceNoticeBean.RowsEntity>();
    /**
     * Because it is static, this busy flag is shared by every instance of the activity. A value of
     * true means no request is in flight.
     */
    private static boolean onRefreshBoolean = true;
    private int limit=30;
    /**
     * offset is the index of the first row requested. A refresh resets it to 0 and each load-more
     * adds limit.
     */
    private int offset=0;
    private ImageView img_wu;

    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.myserver_activity_notice);
        getTitleBar().setTitleText("物业通知");
        setToBack();
    }


    @Override
    protected void initView() {
        xListView = (XListView) findViewById(R.id.service_notice_list);
        adapter = new MyServiceNoticeAdapter(context, rows);
        XListViewUtil.initXListView(context, xListView, adapter, iXListViewListener, itemClickListener);
        img_wu=(ImageView)findViewById(R.id.img_wu);
        // The empty image shows until a response actually brings rows.
        img_wu.setVisibility(View.VISIBLE);
        xListView.setVisibility(View.GONE);
    }

    @Override
    protected void setViewOper() {

    }

    public void load() {
        mapParam.clear();
        mapParam.put("userId", AppCom.getId(context));
        mapParam.put("type","1");
        // The limit sent is offset plus limit. The first load sends offset 0 and limit 30, and one
        // load-more sends offset 30 and limit 60.
        mapParam.put("limit", String.valueOf(offset+limit));
        mapParam.put("offset",String.valueOf(offset));
        getList(mapParam);
    }

    @Override
    protected void setOtherOper() {
        // The first load uses the same gate as onRefresh. It clears rows and starts from offset 0,
        // but only when no request is running.
        if (onRefreshBoolean) {
            onRefreshBoolean = false;
            rows.clear();
            offset=0;
            load();
        } else {
            YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
        }
    }

    XListView.IXListViewListener iXListViewListener = new XListView.IXListViewListener() {
        @Override
        public void onRefresh() {
            if (onRefreshBoolean) {
                onRefreshBoolean = false;
                rows.clear();
                offset=0;
                load();
            } else {
                YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
            }
        }

        @Override
        public void onLoadMore() {
            if (onRefreshBoolean) {
                onRefreshBoolean = false;
                // Unlike a refresh, rows is kept, so the next page is appended after the rows
                // already shown.
                offset=offset+limit;
                load();
            } else {
                YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
            }
        }
    };

    public void getList(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://service.example/convenience_services/query_user_message.htm",
                mapParam, new YHResultCallback<String>(context) {

                    // The empty body means the base callback's onBefore is not run for this
                    // request.
                    @Override
                    public void onBefore(Request request) {

                    }

                    @Override
                    public void onResponse(String response) {
                        Log.d("gzf", response);
                        try {
                            // The empty view is set first and swapped for the list only when rows
                            // is non-empty. A failed or throwing response therefore leaves the
                            // image showing, even if earlier pages are in rows.
                            img_wu.setVisibility(View.VISIBLE);
                            xListView.setVisibility(View.GONE);
                            MyServiceNoticeBean FHBean = (MyServiceNoticeBean) YHResponse.getResult(context, response, MyServiceNoticeBean.class);
                            if(FHBean.isSuccess()){
                                // Each successful page is appended, so rows grows with every
                                // load-more until a refresh clears it.
                                rows.addAll(FHBean.getRows());
                                if(rows.size()>0){
                                    img_wu.setVisibility(View.GONE);
                                    xListView.setVisibility(View.VISIBLE);
                                }else{
                                    img_wu.setVisibility(View.VISIBLE);
                                    xListView.setVisibility(View.GONE);
                                }
                                // The adapter receives the same rows list it was built with and is
                                // then told to redraw.
                                adapter.setRows(rows);
                                adapter.notifyDataSetChanged();
                            }else{
                                YHToastUtil.YIHOMEToast(context, FHBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
                    }

                    @Override
                    public void onAfter() {
                        // Stops the list's refresh or load indicator and reopens the gate. Without
                        // this, every later pull or load-more would only show the wait toast.
                        xListView.stop();
                        onRefreshBoolean = true;
                    }
                });
    }
}
