/*
 * Shows the user's visitor invitation records fetched from the server, and lets the user open a
 * record or create a new invitation. onCreate builds the layout, wires the listeners, then posts
 * the uid and gid read from shared preferences to the lookcaller flow. A reply with state "0"
 * replaces the list, stores the address and refreshes the adapter. Tapping a row or the invite
 * button opens another screen with request code 1, and when either returns RESULT_OK the records
 * are fetched again.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.adapter.YqfkAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.YqfkInfo;
import norrira.com.cn.zhxq.bean.YqfkInfoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请访客记录界面
 */

public class YqfkRecordActivity extends ActivityFrame {

    private JazzyListView listview;
    private TextView tv_nodata;
    private LinearLayout ll_right_operation;
    private TextView tv_right_operation;
    private FButton btn_yq;
    private YqfkAdapter adapter;
    /**
     * Backing list for the adapter; it starts empty so the adapter can be built before any reply
     * arrives, and it is replaced by the list from each successful reply.
     */
    private List<YqfkInfo> yqfklist = new ArrayList<>();

    /**
     * Address text from the most recent successful reply, forwarded to the detail screen with each
     * tapped record.
     */
    String addressDetail = "";

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        AppendMainBody(R.layout.zhxq_grzx_yqfk_record);
        AppendTitleBody4();
        SetTopBarTitle("邀请访客记录");

        // Order matters: initListener uses views found by initView, and the callbacks of
        // getYqrecord touch tv_nodata and adapter, so both must exist before the request is sent.
        initView();
        initListener();
        getYqrecord();
    }

    private void initView() {
        ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
        // INVISIBLE hides the top-bar action but keeps its space in the layout; its text is still
        // set although it cannot be seen.
        ll_right_operation.setVisibility(View.INVISIBLE);
        tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
        tv_right_operation.setText("邀请");

        tv_nodata = (TextView) findViewById(R.id.tv_nodata);

        listview = (JazzyListView) findViewById(android.R.id.list);
        listview.setTransitionEffect(14);

        adapter = new YqfkAdapter(this, yqfklist);
        listview.setAdapter(adapter);

        btn_yq = (FButton) findViewById(R.id.btn_yq);
    }

    private void initListener() {
        ll_right_operation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(YqfkRecordActivity.this, YqfkDetailActivity.class);
                // The record is taken from the adapter by position, so it matches the list last
                // passed to setInfos; because it travels as an Intent extra, YqfkInfo must be
                // Serializable or Parcelable.
                intent.putExtra("yqfkinfo", (YqfkInfo) adapter.getItem(position));
                intent.putExtra("address", addressDetail);
                // Request code 1 is shared with the invite button, so onActivityResult reloads the
                // list after either screen returns.
                startActivityForResult(intent, 1);
            }
        });

        btn_yq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenActivityForResult(YqfkActivity.class, 1);
            }
        });
    }

    /**
     * 获取邀请访客记录信息
     */
    private void getYqrecord() {
        // The loading dialog shows in onStart and is hidden in both onFailure and onSuccess.
        HttpHelper.getInstances(YqfkRecordActivity.this).send(FlowConsts.zhxq_lookcaller,
                HttpHelper.initParams(YqfkRecordActivity.this,
                        new String[][]{{"uid", SharepreferenceUtil.getDate(YqfkRecordActivity.this, "uid", "zhxq")},
                                {"gid", SharepreferenceUtil.getDate(YqfkRecordActivity.this, "gid", "zhxq")}}),
                NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

                    @Override
                    public void onStart() {
                        super.onStart();
                        LoadingDailog.showLoading(YqfkRecordActivity.this, "玩命加载中...");
                    }

                    @Override
                    public void onFailure(Throwable arg0, String arg1) {
                        super.onFailure(arg0, arg1);
                        LoadingDailog.hideLoading();
                        // On failure the list keeps its earlier content, and the empty-state text
                        // shows only when nothing was loaded before.
                        if (yqfklist.size() > 0) {
                            tv_nodata.setVisibility(View.GONE);
                        } else {
                            tv_nodata.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onSuccess(NorriRaAjaxResult arg0) {
                        LoadingDailog.hideLoading();
                        try {
                            YqfkInfoResult yqfkinforesult = arg0.read(YqfkInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
                            // Only state "0" counts as success; any other state shows the server
                            // message and leaves the current list and address unchanged.
                            if ("0".equals(yqfkinforesult.getState())) {
                                addressDetail = yqfkinforesult.getAddr();

                                yqfklist.clear();

                                // The reference is replaced rather than filled, so refreshListView
                                // must hand the new list to the adapter through setInfos.
                                yqfklist = yqfkinforesult.getInfo();

                                if (yqfklist.size() > 0) {
                                    tv_nodata.setVisibility(View.GONE);

                                    refreshListView();
                                } else {
                                    tv_nodata.setVisibility(View.VISIBLE);

                                    refreshListView();
                                }
                            } else {
                                showCrouton(yqfkinforesult.getMsg());
                            }
                        } catch (Exception e) {
                            // Parse errors are only logged: the loading dialog has already closed,
                            // but the list stays as it was.
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 刷新列表数据
     */
    private void refreshListView() {
        // setInfos runs before notifyDataSetChanged so that the redraw uses the new list.
        adapter.setInfos(yqfklist);
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any result other than RESULT_OK, such as backing out of the screen, skips the reload.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 1:
                    getYqrecord();
                    break;
            }
        }
    }
}
