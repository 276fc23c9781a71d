/*
 * Shows the signed-in user's door-open records from the server and lets a long press delete one
 * after confirmation. setOtherOper posts the user id to the list endpoint, and its callback builds
 * the adapter from the parsed bean and switches between the empty-state image and the list. A long
 * press stores the group index in the position field and opens a dialog. Confirming reads that
 * index to build the delete request, and a successful delete removes the same index from the
 * shared list and refreshes the adapter. The list request must have succeeded before any delete,
 * since both the click handler and the delete callback read the list field.
 */
package com.syroto.yihome.activity.openclose.activity;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.openclose.adapter.KmgmYiyRActAdapter;
import com.syroto.yihome.activity.openclose.bean.KmgmFHBean;
import com.syroto.yihome.activity.openclose.bean.KmgmYiyOpenRecordBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * onClick overrides the base activity's click handler, which is why the dialog buttons can use
 * this activity as their listener.
 */
public class KmgmYiyRecordAct extends BaseActivity implements AdapterView.OnItemLongClickListener {

    private ExpandableListView kmgm_yiy_record_list;
    /**
     * Group index of the record picked by the last long press, read by onClick when the delete is
     * confirmed.
     */
    private int position;
    /**
     * Confirmation dialog, created anew on each long press.
     */
    private AlertDialog isExit;
    /**
     * Parsed list response; its info list is also the adapter's data and is changed in place when
     * a record is deleted.
     */
    private KmgmYiyOpenRecordBean list;
    private KmgmYiyRActAdapter adapter;
    private KmgmFHBean fhBean;
    private ImageView img_wu;

    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.openclose_activity_kmgm_yiy_record);
        getTitleBar().setTitleText("开门记录");
        setToBack();
    }

    @Override
    protected void initView() {
        kmgm_yiy_record_list = (ExpandableListView) findViewById(R.id.kmgm_yiy_record_list);
        kmgm_yiy_record_list.setOnItemLongClickListener(this);
        img_wu = (ImageView) findViewById(R.id.img_wu);
        // Starts in the empty state until a response with at least one record arrives.
        img_wu.setVisibility(View.VISIBLE);
        kmgm_yiy_record_list.setVisibility(View.GONE);
    }

    @Override
    protected void setViewOper() {
    }

    @Override
    protected void setOtherOper() {
        // mapParam is shared with the delete request, so it is cleared first to drop keys left
        // from earlier calls.
        mapParam.clear();
        mapParam.put("userId", AppCom.getId(context));
        postList(mapParam);
    }

    public void postList(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context,
                "https://www.app-server.example/door/eltavex/query_list_eltavex_log.htm", mapParam,
                new YHResultCallback<String>(context) {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        Log.d("gzf", response);
                        try {
                            // Resets to the empty state before parsing, so a parse failure or an
                            // empty result leaves the placeholder showing.
                            img_wu.setVisibility(View.VISIBLE);
                            kmgm_yiy_record_list.setVisibility(View.GONE);
                            list = YHResponse.getResult(context, response,
                                    KmgmYiyOpenRecordBean.class);
                            if (list.isSuccess()) {
                                if (list.getInfo().size() > 0) {
                                    img_wu.setVisibility(View.GONE);
                                    kmgm_yiy_record_list.setVisibility(View.VISIBLE);
                                }
                                // The adapter wraps the same bean, so later removals from
                                // list.getInfo() show up after notifyDataSetChanged.
                                adapter = new KmgmYiyRActAdapter(KmgmYiyRecordAct.this, list);
                                kmgm_yiy_record_list.setAdapter(adapter);
                            } else {
                                YHToastUtil.YIHOMEToast(context, list.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }

                });
    }

    public void postDelete(ConcurrentHashMap<String, String> mapParam,
                           final int position) {
        YHHttpFrameExtend.okHttpPostAsyn(context,
                "https://www.app-server.example/door/eltavex/delete_eltavex_log.htm", mapParam,
                new YHResultCallback<String>(context) {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            fhBean = YHResponse.getResult(context, response,
                                    KmgmFHBean.class);
                            if (fhBean.isSuccess()) {
                                YHToastUtil.YIHOMEToast(context, fhBean.getMsg());
                                // Removes by the index passed in when the delete was confirmed.
                                // For example, deleting the second of three records leaves two and
                                // keeps the list visible, while deleting the only one shows the
                                // placeholder.
                                list.getInfo().remove(position);
                                if (list.getInfo().size() > 0) {
                                    img_wu.setVisibility(View.GONE);
                                    kmgm_yiy_record_list.setVisibility(View.VISIBLE);
                                } else {
                                    img_wu.setVisibility(View.VISIBLE);
                                    kmgm_yiy_record_list.setVisibility(View.GONE);
                                }
                                adapter.notifyDataSetChanged();
                            } else {
                                YHToastUtil.YIHOMEToast(context, fhBean.getMsg());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                    }

                });
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        isExit = new AlertDialog.Builder(this).create();
        isExit.show();
        // The long-press position counts expanded children as rows, so it is converted to a packed
        // position and then to its group. With group 0 expanded to two children, row 3 maps to
        // group 1.
        this.position = ExpandableListView.getPackedPositionGroup(
                kmgm_yiy_record_list.getExpandableListPosition(position));
        Window window = isExit.getWindow();
        // Swaps the dialog's default content for the custom layout; the buttons below are looked
        // up inside that layout.
        window.setContentView(R.layout.openclose_dialog_kmgm_code_r_list);
        TextView mall_dialog_qd = (TextView) window
                .findViewById(R.id.mall_dialog_qd);
        TextView mall_dialog_qx = (TextView) window
                .findViewById(R.id.mall_dialog_qx);
        TextView mall_dialog_bt = (TextView) window
                .findViewById(R.id.mall_dialog_bt);
        TextView mall_dialog_nr = (TextView) window
                .findViewById(R.id.mall_dialog_nr);
        mall_dialog_bt.setText("提示");
        mall_dialog_nr.setText("确定删除该数据吗？");
        mall_dialog_qd.setText("确认");
        mall_dialog_qx.setText("取消");
        mall_dialog_qd.setOnClickListener(this);
        mall_dialog_qx.setOnClickListener(this);
        // Marks the long press as handled.
        return true;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.mall_dialog_qd:
                mapParam.clear();
                mapParam.put("userId", AppCom.getId(context));
                // The server identifies the record by the delDate of the first data entry in the
                // chosen group.
                mapParam.put("delDate", list.getInfo().get(position).getData().get(0)
                        .getDelDate());
                // The index is passed as an argument, so the callback removes the record that was
                // confirmed even if another long press changes the field first.
                postDelete(mapParam, position);
                // Closes the dialog at once without waiting for the delete result.
                isExit.dismiss();
                break;
            case R.id.mall_dialog_qx:
                isExit.dismiss();
                break;
            default:
                break;
        }
    }
}
