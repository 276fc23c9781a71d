/*
 * Fetches the report categories from the server with funId "ShopReport" and shows them in a list.
 * Tapping a row broadcasts its name and id with the YHConstant.MERCHANT_REPORT action, which
 * MerchantMainShopReportAct listens for, and then closes the screen.
 */
package com.syroto.yihome.activity.index.merchant.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.adapter.MerchantMainShopReportTypeAdt;
import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainShopReportTypeInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHConstant;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class MerchantMainShopReportTypeAct extends BaseActivity implements AdapterView.OnItemClickListener {
    private ListView listView;
    /**
     * Holds the rows of the last successful response; the adapter is built from this same list.
     */
    List<MerchantMainShopReportTypeInfo> reportTypeInfos;

    @Override
    protected void setLayoutAndInit() {
        setAbContentView(R.layout.activity_merchant_openshop_add_type);
        getTitleBar().setTitleText("举报类型");
        setToBack();
    }

    @Override
    protected void initView() {
        listView = (ListView) findViewById(R.id.merchant_openshop_style_list);
        listView.setOnItemClickListener(this);
        mapParam.put("funId", "ShopReport");//固定写法
        // The request starts during initView, so the list fills asynchronously after the screen
        // appears.
        postAddStyle(mapParam);
    }

    @Override
    protected void setViewOper() {

    }

    @Override
    protected void setOtherOper() {

    }

    public void postAddStyle(ConcurrentHashMap<String, String> mapParam) {
        YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/catego/query_list.htm", mapParam, new YHResultCallback<String>(context) {
            @Override
            public void onBefore(Request request) {
                super.onBefore(request);
            }

            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    MerchantMainShopReportTypeInfo reportTypeInfo = (MerchantMainShopReportTypeInfo) YHResponse.getResult(context, response, MerchantMainShopReportTypeInfo.class);
                    if (reportTypeInfo.isSuccess()) {
                        // On failure no adapter is set, so the list stays empty and no row can be
                        // tapped.
                        reportTypeInfos = reportTypeInfo.getRows();
                        MerchantMainShopReportTypeAdt adapter = new MerchantMainShopReportTypeAdt(context, reportTypeInfos);
                        listView.setAdapter(adapter);
                    } else {
                        reportTypeInfo.toastShow(context, "操作失败");
                    }
                } catch (Exception e) {
                    // Parse exceptions are only printed, which also leaves the list without an
                    // adapter.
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is taken from the adapter by position, so it is the row the user tapped.
        MerchantMainShopReportTypeInfo reportTypeInfo = (MerchantMainShopReportTypeInfo) parent.getAdapter().getItem(position);
        Intent intent=new Intent(YHConstant.MERCHANT_REPORT);
        intent.putExtra("categoName",reportTypeInfo.getCategoName());
        intent.putExtra("categoId",reportTypeInfo.getCategoId());
        // The broadcast is sent before closing, so the report screen's receiver gets the id and
        // name.
        sendBroadcast(intent);
        closeAct();
    }
}
