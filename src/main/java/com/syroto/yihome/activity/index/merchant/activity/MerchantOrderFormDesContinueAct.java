package com.syroto.yihome.activity.index.merchant.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.http.moble.MerchantOrderFormDesContinueInfo;
import com.syroto.yihome.activity.index.merchant.http.moble.MerchantOrderFormInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述:进行中的订单详情（订单状态记录）
 */
public class MerchantOrderFormDesContinueAct extends BaseActivity {
	private MerchantOrderFormInfo formInfo;
	private LinearLayout ll_status;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_merchant_orderform_des_continue);
		getTitleBar().setTitleText("订单详情");
		setToBack();
		formInfo = (MerchantOrderFormInfo) YHAppConfig.hashMap.get("formInfo");
	}

	@Override
	protected void initView() {
		ll_status = (LinearLayout) findViewById(R.id.ll_status);
		((TextView) findViewById(R.id.shopName)).setText(formInfo.getShopName());
		((TextView) findViewById(R.id.totalAmt)).setText("实付：" + "￥" + formInfo.getRealAmt());
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		mapParam.clear();
		mapParam.put("orderId", formInfo.getOrderId());
		postStatus(mapParam);
	}

	//订单状态记录
	public void postStatus(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/order/info/query_list.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					MerchantOrderFormDesContinueInfo info = YHResponse.getResult(context, response, MerchantOrderFormDesContinueInfo.class);
					if (info.isSuccess()) {
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
						ll_status.removeAllViews();
						for (MerchantOrderFormDesContinueInfo row : info.getRows()) {
							View v = View.inflate(context, R.layout.activity_merchant_orderform_des_continue_item, null);
							((TextView) v.findViewById(R.id.statusInfo)).setText(row.getStatusInfo());
							((TextView) v.findViewById(R.id.statusNote)).setText(row.getNote());
							((TextView) v.findViewById(R.id.statusTime)).setText(sdf.format(new Date(row.getCreateTime())));
							ll_status.addView(v);
						}
					} else {
						info.toastShow(context, "操作失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
}
