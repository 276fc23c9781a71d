/*
 * Shows the owner notices for the user's stored community id. setOtherOper either requests the
 * notice list for that id or, when the id is empty, starts PlotAct and finishes this screen.
 * getMyHome posts the request and, on a successful reply with at least one row, builds a fresh
 * adapter from the whole bean and swaps the empty image for the list.
 */
package com.syroto.yihome.activity.myservice;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.myservice.adapter.MyServiceOwnerAdapter;
import com.syroto.yihome.activity.myservice.bean.MyServiceStyleBean;
import com.syroto.yihome.activity.personal.PlotAct;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.util.manager.ActManager;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * @功能:   业主须知
 */
public class MyServiceOwner extends BaseActivity{
    private ListView service_owner_list;

    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.myserver_activity_owner);
        getTitleBar().setTitleText("业主须知");
        setToBack();
    }
    private ImageView img_wu;
    @Override
    protected void initView() {
        service_owner_list=(ListView)findViewById(R.id.service_owner_list);
        img_wu=(ImageView)findViewById(R.id.img_wu);
        // The list stays hidden behind the empty image until a reply with rows arrives.
        img_wu.setVisibility(View.VISIBLE);
        service_owner_list.setVisibility(View.GONE);
    }

    @Override
    protected void setViewOper() {
    }
    @Override
    protected void setOtherOper() {
        // With an empty community id there is nothing to query, so a toast is shown, PlotAct is
        // started and the current activity is finished through the app's activity manager.
        // Otherwise the id is sent together with type "2".
        if (!AppCom.getGid(context).equals("")) {
            mapParam.clear();
            mapParam.put("gardenId", AppCom.getGid(context));
            mapParam.put("type","2");
            getMyHome(mapParam);
        } else {
            YHToastUtil.YIHOMEToast(context, "请先绑定小区");
            context.startActivity(new Intent(context, PlotAct.class));
            ActManager.getAppManager().finishActivity();
        }
    }
    /**
     * Both fields are replaced on every successful reply with rows. The adapter is built from the
     * whole bean rather than from a row list.
     */
    private MyServiceStyleBean FHBean;
    private MyServiceOwnerAdapter adapter;
    public void getMyHome(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://service.example/yhm/description/mobileApp/notice_list.htm?",
                mapParam, new YHResultCallback<String>(context) {

                    @Override
                    public void onBefore(Request request) {
                        super.onBefore(request);
                    }

                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        Log.d("gzf", response);
                        try {
                            FHBean = (MyServiceStyleBean) YHResponse.getResult(context, response, MyServiceStyleBean.class);
                            // The view is reset to the empty image before the reply is checked, so
                            // a failed reply, or one without rows, leaves the image showing.
                            img_wu.setVisibility(View.VISIBLE);
                            service_owner_list.setVisibility(View.GONE);
                            if (FHBean.isSuccess()) {
                                // A null row list and an empty one are both treated as no notices
                                // and give the "none" toast instead of the list.
                                if(FHBean.getRows()!=null&&FHBean.getRows().size()!=0){
                                    img_wu.setVisibility(View.GONE);
                                    service_owner_list.setVisibility(View.VISIBLE);
                                    adapter = new MyServiceOwnerAdapter(context, FHBean);
                                    service_owner_list.setAdapter(adapter);
                                }else{
                                    YHToastUtil.YIHOMEToast(context, "暂无业主须知！");
                                }
                            } else {
                                YHToastUtil.YIHOMEToast(context, FHBean.getMsg());
                            }
                        } catch (Exception e) {
                            // Errors while parsing or reading the bean are only printed, so the
                            // empty image stays and no toast appears.
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Request request, Exception e) {
                        super.onError(request, e);
                        // On a connection error the screen stays open with the empty image, and a
                        // toast reports the failure.
                        YHToastUtil.YIHOMEToast(context, "连接服务器错误。");
                    }
                });
    }
}
