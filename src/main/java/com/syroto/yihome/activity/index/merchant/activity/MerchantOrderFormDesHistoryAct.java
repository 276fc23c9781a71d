package com.syroto.yihome.activity.index.merchant.activity;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.http.moble.MerchantOrderFormDesHistoryInfo;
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
 * 描述:已完成的订单详情（商品、金额、地址），可评价
 */
public class MerchantOrderFormDesHistoryAct extends BaseActivity {
	private MerchantOrderFormInfo formInfo;
	private TextView orderNo, createTime, address, realAmt, comment;
	private LinearLayout ll_products;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_merchant_orderform_des_history);
		getTitleBar().setTitleText("订单详情");
		setToBack();
		formInfo = (MerchantOrderFormInfo) YHAppConfig.hashMap.get("formInfo");
	}

	@Override
	protected void initView() {
		((TextView) findViewById(R.id.shopName)).setText(formInfo.getShopName());
		orderNo = (TextView) findViewById(R.id.orderNo);
		createTime = (TextView) findViewById(R.id.createTime);
		address = (TextView) findViewById(R.id.address);
		realAmt = (TextView) findViewById(R.id.realAmt);
		ll_products = (LinearLayout) findViewById(R.id.ll_products);
		comment = (TextView) findViewById(R.id.comment);
		comment.setOnClickListener(this);
		comment.setVisibility("0".equals(formInfo.getIsCommented()) ? View.VISIBLE : View.GONE);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		mapParam.clear();
		mapParam.put("orderId", formInfo.getOrderId());
		postDetail(mapParam);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.comment) {
			Intent intent = new Intent(context, MerchantOrderFormDesHistoryCommentAct.class);
			intent.putExtra("orderId", formInfo.getOrderId() + "");
			startActivityForResult(intent, 10001);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			comment.setVisibility(View.GONE);
		}
	}

	//订单详情
	public void postDetail(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/order/query_detail.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					MerchantOrderFormDesHistoryInfo info = YHResponse.getResult(context, response, MerchantOrderFormDesHistoryInfo.class);
					if (info.isSuccess()) {
						MerchantOrderFormDesHistoryInfo data = info.getData();
						orderNo.setText("订单号：" + data.getOrderNo());
						createTime.setText(new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date(data.getCreateTime())));
						realAmt.setText("实付：" + "￥" + data.getRealAmt());
						if (data.getAddress() != null) {
							address.setText(data.getAddress().getContactName() + " " + data.getAddress().getContactPhone() + "\n"
									+ data.getAddress().getAddress());
						}
						ll_products.removeAllViews();
						for (MerchantOrderFormDesHistoryInfo product : data.getOrderProducts()) {
							TextView tv = new TextView(context);
							tv.setText(product.getProductName() + " ￥" + product.getPrice() + "*" + product.getNum());
							ll_products.addView(tv);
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
