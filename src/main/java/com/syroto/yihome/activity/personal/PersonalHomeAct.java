/*
 * Lists the accounts attached to the user's house and lets the user delete one. setOtherOper
 * starts postlist, which posts to the holder list endpoint and stores the parsed reply in FHBean.
 * postlist then either binds that reply to the list or leaves the placeholder image showing. A
 * long press records the row index in Position and opens a confirm dialog. Confirming sends that
 * row's userHouseId to deleteInfo, whose success reply calls postlist again so the list and
 * adapter are rebuilt from fresh server data.
 */
package com.syroto.yihome.activity.personal;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.adapter.PersonalHomeAdapter;
import com.syroto.yihome.activity.personal.moble.PersonalHomeBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class PersonalHomeAct extends BaseActivity {

    private ListView personal_home_list; //列表
    /**
     * Last parsed list reply. The adapter is built from it and the delete dialog reads row IDs
     * from it by Position, so it must be the same data the list is showing.
     */
    private PersonalHomeBean FHBean;
    private PersonalHomeAdapter adapter;
    /**
     * Dialog for the current long press. A new one is created on each press, and its buttons
     * dismiss it through this field.
     */
    private AlertDialog isExit;
    /**
     * Row index of the last long press, read later when the confirm button is tapped.
     */
    private int Position;
    private ImageView img_wu;

    @Override
    protected void setLayoutAndInit() {
        //设置内容视图
        setAbContentView(R.layout.activity_personal_home);
        //设置Title
        getTitleBar().setTitleText("房下账号");
        //设置返回键
        setToBack();
    }

    @Override
    protected void initView() {
        personal_home_list = (ListView) findViewById(R.id.personal_home_list);
        // Start in the empty state: the placeholder is shown and the list hidden until a reply
        // with at least one row arrives.
        img_wu = (ImageView) findViewById(R.id.img_wu);
        img_wu.setVisibility(View.VISIBLE);
        personal_home_list.setVisibility(View.GONE);
    }

    @Override
    protected void setViewOper() {
        personal_home_list.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                                           int position, long id) {
                Position = position;
                isExit = new AlertDialog.Builder(context).create();
                isExit.show();
                Window window = isExit.getWindow();
                // 用自定义布局替换对话框内容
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
                mall_dialog_nr.setText("确定删除该用户？");
                mall_dialog_qd.setText("确定");
                mall_dialog_qx.setText("取消");
                mall_dialog_qd.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ConcurrentHashMap<String, String> mapParam = new ConcurrentHashMap<String, String>();
                        mapParam.clear();
                        // FHBean is non-null here because the list only becomes visible, and so
                        // long-pressable, after a reply with rows was bound. The ID is sent as
                        // text, so 42 becomes "42".
                        mapParam.put("userHouseIds", FHBean.getRows().get(Position).getUserHouseId() + "");
                        deleteInfo(mapParam);
                        isExit.dismiss();
                    }

                });
                mall_dialog_qx.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        isExit.dismiss();
                    }
                });
                // Returning false tells the list the long press was not consumed.
                return false;
            }

        });
    }

    @Override
    protected void setOtherOper() {
        postlist();
    }

    /**
     * 获取列表
     */
    public void postlist() {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://app-server.example/house/holder/get_holder_check_list.htm", new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Log.d("gzf", response);
                try {
                    FHBean = (PersonalHomeBean) YHResponse.getResult(context, response, PersonalHomeBean.class);
                    // Reset to the empty state before checking, so a reload after deleting the
                    // last row hides the list and shows the placeholder again.
                    img_wu.setVisibility(View.VISIBLE);
                    personal_home_list.setVisibility(View.GONE);
                    if (FHBean.isSuccess()) {
                        if (FHBean.getRows() != null && FHBean.getRows().size() > 0) {
                            img_wu.setVisibility(View.GONE);
                            personal_home_list.setVisibility(View.VISIBLE);
                            // A new adapter is created on every successful load rather than the
                            // old one being updated.
                            adapter = new PersonalHomeAdapter(context, FHBean);
                            personal_home_list.setAdapter(adapter);
                        }
                    } else {
                        // On failure the server's own message is shown, and the view stays in the
                        // empty state.
                        YHToastUtil.YIHOMEToast(context, FHBean.getMsg());
                    }
                } catch (Exception e) {
                    // A parse error or a null reply only prints the stack trace, and the views are
                    // left as they were when the exception was thrown.
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
            }
        });
    }

    /**
     * 删除房下账号
     */
    public void deleteInfo(ConcurrentHashMap<String, String> mapParam) {
        // Posts mapParam, which holds only userHouseIds, to the delete endpoint.
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://app-server.example/house/holder/delete_check_info.htm", mapParam, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                Log.d("gzf", response);
                try {
                    BaseInfo zyfhBean = (BaseInfo) YHResponse.getResult(context, response, BaseInfo.class);
                    if (zyfhBean.isSuccess()) {
                        // Refetch the whole list so the deleted row disappears; the list is never
                        // edited locally.
                        postlist();
                    } else {
                        // On failure the list is left unchanged and the server's message is shown.
                        YHToastUtil.YIHOMEToast(context, zyfhBean.getMsg());
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                Log.d("gzf", request.toString() + "         " + e.toString());
            }
        });
    }
}
