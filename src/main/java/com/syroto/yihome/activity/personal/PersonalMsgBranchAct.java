/*
 * Shows one message category as a list that grows page by page, and opens the screen named in a
 * message's payload when its row is tapped. setLayoutAndInit reads the title and category id from
 * the Intent, initView finds the views, setViewOper wires pull-to-refresh and load-more, and
 * setOtherOper starts the first load. Each load goes through load and postList, and a successful
 * reply adds rows to ll_list through setList and setView. All triggers share the onRefreshBoolean
 * flag, so only one list request runs at a time; postList's onAfter sets it back. Tapping a row
 * posts a read request and then redraws that row as read.
 */
package com.syroto.yihome.activity.personal;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.PushInfo;
import norrira.com.cn.zhxq.activity.R;

import com.google.gson.Gson;
import com.syroto.yihome.activity.paymentlife.bean.LifeMainBean;
import com.syroto.yihome.activity.personal.moble.PersonalMsgBranchBean;
import com.syroto.yihome.activity.personal.moble.PersonalPush;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.pullref.xlistview.XScrollView;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息中心 分类
 *
 */

public class PersonalMsgBranchAct extends BaseActivity {

    private String name; //title
    private String categoId;// 消息分类id
    private XScrollView pull_sv; //列表
    private LinearLayout ll_list;
    /**
     * True when no list request is running; each trigger sets it false before calling load, and
     * postList's onAfter sets it true again.
     */
    private boolean onRefreshBoolean = true;
    /**
     * Page size; offset counts rows already requested and moves by limit on each load-more.
     */
    private int limit = 10;
    private int offset = 0;
    /**
     * Last parsed list reply, overwritten by each postList response.
     */
    private PersonalMsgBranchBean Bean;

    @Override
    protected void setLayoutAndInit() {
        // Read before the layout is set so the title bar can show name; getStringExtra gives null
        // for an extra the caller did not put.
        name = getIntent().getStringExtra("name");
        categoId = getIntent().getStringExtra("categoId");

        //设置内容视图
        setAbContentView(R.layout.activity_personal_msg_branch);
        //设置Title
        getTitleBar().setTitleText(name);
        //设置返回键
        setToBack();
    }

    @Override
    protected void initView() {
        ll_list = (LinearLayout) findViewById(R.id.ll_list);
        // Starts with an empty container so every row comes from a list reply.
        ll_list.removeAllViews();
        pull_sv = (XScrollView) findViewById(R.id.pull_sv);
    }

    @Override
    protected void setViewOper() {
        pull_sv
                .setScrollViewListener(new XScrollView.IXScrollViewListener() {

                    @Override
                    public void onRefresh() {
                        // Refresh starts again from the first page: rows are cleared and offset
                        // reset before load, so new rows are not appended after old ones.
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
                    public void onLoadMore() {
                        // Load-more keeps the existing rows and moves the window: from offset 0
                        // with limit 10, the next request uses offset 10.
                        if (onRefreshBoolean) {
                            onRefreshBoolean = false;
                            offset = offset + limit;
                            load();
                        } else {
                            YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
                        }
                    }
                });
    }

    @Override
    protected void setOtherOper() {
        // The first load follows the same path as a refresh: clear, reset offset, mark busy, then
        // load.
        if (onRefreshBoolean) {
            ll_list.removeAllViews();
            offset = 0;
            onRefreshBoolean = false;
            load();
        } else {
            YHToastUtil.YIHOMEToast(context, "正在获取，请稍后...");
        }
    }

    /**
     * 按当前分页请求消息列表
     */
    public void load() {
        // mapParam is shared with the read request in setView, so it is cleared and refilled on
        // each call rather than kept between calls.
        mapParam.clear();
        mapParam.put("categoId", categoId);
        // The limit parameter carries the end of the window, not the page size: offset 0 sends
        // limit 10, and offset 10 sends limit 20, with offset sent separately.
        mapParam.put("limit", (offset + limit) + "");
        mapParam.put("offset", offset + "");
        postList(mapParam);
    }

    /**
     * 添加列表项
     */
    private void setList(List<PersonalMsgBranchBean.RowsEntity> list) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        for (int i = 0; i < list.size(); i++) {
            final PersonalMsgBranchBean.RowsEntity personalMSGBean = list.get(i);
            // position is the row's index in ll_list, taken before addView; the read callback
            // finds the row again by this index.
            final int position = ll_list.getChildCount();
            View v = inflater.inflate(R.layout.item_personal_msg_monitor, null);
            // The tag holds the row's data so the read callback can recover and update it from the
            // view alone.
            v.setTag(personalMSGBean);
            setView(personalMSGBean, v, position);
            ll_list.addView(v);
        }
    }

    /**
     * 设置列表项内容及点击事件
     */
    private void setView(final PersonalMsgBranchBean.RowsEntity item, final View v, final int position) {
        final TextView item_monitor_name = (TextView) v
                .findViewById(R.id.item_monitor_name);
        final TextView item_monitor_time = (TextView) v
                .findViewById(R.id.item_monitor_time);
        final TextView item_monitor_content = (TextView) v
                .findViewById(R.id.item_monitor_content);

        item_monitor_name.setText(item.getTitle());
        item_monitor_time.setText(item.getCreateTime());
        item_monitor_content.setText(item.getContent());
        // isRead of 1 draws title and content in gray; any other value uses the unread title and
        // content colors.
        if (item.getIsRead() == 1) {
            item_monitor_name.setTextColor(Color.parseColor("#808080"));
            item_monitor_content.setTextColor(Color.parseColor("#808080"));
        } else {
            item_monitor_name.setTextColor(getResources().getColor(R.color.orage_common));
            item_monitor_content.setTextColor(getResources().getColor(R.color.text_color_gray_dark));
        }

        // setView runs again on the same view after a read reply, and each run replaces this
        // listener.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The colors turn to read at once, before the server answers; the row's data is
                // set to read only when postReadPersonalMSG succeeds.
                item_monitor_name.setTextColor(Color.parseColor("#808080"));
                item_monitor_content.setTextColor(Color.parseColor("#808080"));

                // The read request reuses the shared map and sends only the category id.
                mapParam.clear();
                mapParam.put("categoId", categoId);
                postReadPersonalMSG(mapParam, position);

                // customParam is JSON parsed into PersonalPush: androidClass names the screen to
                // open and typeKey picks the extras. Any exception here, such as bad JSON or an
                // unknown class name, is printed and the click opens nothing.
                if (!TextUtils.isEmpty(item.getCustomParam())) {
                    try {
                        Log.d("gzf", item.getCustomParam() + "---list.getCustomParam()");
                        Gson gson = new Gson();
                        PersonalPush baseResult = gson.fromJson(item.getCustomParam(), PersonalPush.class);
                        String typeKey = baseResult.getTypeKey();
                        String androidClass = baseResult.getAndroidClass();
                        PushInfo pushInfo = baseResult.getData();
                        Log.d("gzf", (pushInfo != null ? pushInfo.getDeviceSerial() : null) + "---deviceSerial");

                        // With no class name, nothing is started, and only the read request and
                        // color change take effect.
                        if (!TextUtils.isEmpty(androidClass)) {
                            Intent intent = new Intent(PersonalMsgBranchAct.this, Cla(androidClass));
                            // SERVICE003 passes a LifeMainBean row built from the push data's pay
                            // type id and name, under the key RowsEntity.
                            if ("SERVICE003".equals(typeKey)) {
                                LifeMainBean.RowsEntity bean = new LifeMainBean.RowsEntity();
                                bean.setPayTypeId(pushInfo.getPayTypeId());
                                bean.setPayTypeName(pushInfo.getPayTypeName());
                                intent.putExtra("RowsEntity", bean);
                            }

                            // HOME004 passes the device serial, warning time and device name as a
                            // JSON string under the key json.
                            if ("HOME004".equals(typeKey)) {
                                JSONObject js = new JSONObject();
                                try {
                                    js.put("deviceSerial", pushInfo.getDeviceSerial());
                                    js.put("waringTime", pushInfo.getWaringTime());
                                    js.put("deviceName", pushInfo.getDeviceName());
                                    intent.putExtra("json", js.toString());

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                            // Started for a result with request code 10001.
                            startActivityForResult(intent, 10001);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 获取消息列表
     */
    public void postList(ConcurrentHashMap<String, String> mapParam) {
        // Posts the paging parameters asynchronously; the callbacks run later, so onRefreshBoolean
        // stays false until onAfter.
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://app-server.example/user/message/log/query_list.htm", mapParam, new YHResultCallback<String>(context) {

            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Log.d("gzf", response);
                try {
                    Bean = (PersonalMsgBranchBean) YHResponse.getResult(context, response, PersonalMsgBranchBean.class);
                    if (Bean.isSuccess()) {
                        // Rows are only appended; a successful reply with missing or empty rows
                        // adds nothing and shows no message.
                        if (Bean.getRows() != null && Bean.getRows().size() > 0) {
                            setList(Bean.getRows());
                        }

                    } else {
                        // An unsuccessful reply shows a failure toast and leaves the current rows
                        // in place.
                        YHToastUtil.YIHOMEToast(context, "获取数据失败");
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
                // Clears the busy flag so the next refresh or load-more can start.
                onRefreshBoolean = true;
            }

        });
    }

    /**
     * Resolves a fully qualified class name to a Class for the Intent; an unknown name throws
     * ClassNotFoundException, which the click handler catches.
     */
    public Class Cla(String className) throws InstantiationException,
            IllegalAccessException, ClassNotFoundException {
        return Class.forName(className);
    }

    /**
     * 设置消息已读
     *
     * @param mapParam
     * @param position
     */
    public void postReadPersonalMSG(ConcurrentHashMap<String, String> mapParam, final int position) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://app-server.example/user/message/log/update_status.htm", mapParam, new YHResultCallback<String>(context) {
            // Unlike postList's version, this onBefore does not call super.onBefore.
            @Override
            public void onBefore(Request request) {
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Log.d("gzf", response);
                try {
                    BaseInfo MyBean = (BaseInfo) YHResponse.getResult(context, response, BaseInfo.class);
                    if (MyBean.isSuccess()) {
                        // The bounds check covers a list that a refresh cleared while this request
                        // was running.
                        if (ll_list.getChildCount() > position) {
                            View v = ll_list.getChildAt(position);
                            // Marks the stored row data read and redraws the row with setView, so
                            // its colors and data agree.
                            PersonalMsgBranchBean.RowsEntity info = (PersonalMsgBranchBean.RowsEntity) v.getTag();
                            info.setIsRead(1);
                            setView(info, v, position);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }

            @Override
            public void onAfter() {
                super.onAfter();
            }
        });
    }

}
