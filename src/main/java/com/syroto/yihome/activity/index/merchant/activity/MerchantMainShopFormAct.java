package com.syroto.yihome.activity.index.merchant.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;

import com.google.gson.Gson;
import com.syroto.yihome.activity.index.merchant.adapter.MerchantMainShopFormAdt;
import com.syroto.yihome.activity.index.merchant.http.moble.DefaultAddresInfo;
import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainShopFormSubmitInfo;
import com.syroto.yihome.activity.index.merchant.http.moble.ShopoOrderDishesList;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述:确认订单（商品、收货地址、备注），提交后去支付
 */
public class MerchantMainShopFormAct extends BaseActivity {
	private String shopId, shopName, logoPic;
	private List<ShopoOrderDishesList> dishesLists;
	private TextView form_address, form_total;
	private EditText form_remark;
	private String addrId = "";
	private DecimalFormat df = new DecimalFormat("######0.00");

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_merchant_main_shop_form);
		getTitleBar().setTitleText("确认订单");
		setToBack();
		shopId = getIntent().getStringExtra("shopId");
		shopName = getIntent().getStringExtra("shopName");
		logoPic = getIntent().getStringExtra("logoPic");
		dishesLists = (List<ShopoOrderDishesList>) YHAppConfig.hashMap.get("formDishes");
	}

	@Override
	protected void initView() {
		form_address = (TextView) findViewById(R.id.form_address);
		form_total = (TextView) findViewById(R.id.form_total);
		form_remark = (EditText) findViewById(R.id.form_remark);
		((TextView) findViewById(R.id.form_shopName)).setText(shopName);
		((ListView) findViewById(R.id.form_list)).setAdapter(new MerchantMainShopFormAdt(context, dishesLists));
		double total = 0;
		for (ShopoOrderDishesList dishes : dishesLists) {
			total += dishes.price * dishes.carNum;
		}
		form_total.setText("￥" + df.format(total));
		findViewById(R.id.form_submit).setOnClickListener(this);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		postDefaultAddress(mapParamNo);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.form_submit) {
			if (TextUtils.isEmpty(addrId)) {
				Toast.makeText(context, "请选择收货地址", Toast.LENGTH_SHORT).show();
				return;
			}
			List<Map<String, String>> products = new ArrayList<>();
			for (ShopoOrderDishesList dishes : dishesLists) {
				Map<String, String> product = new HashMap<String, String>();
				product.put("productId", dishes.productId);
				product.put("num", String.valueOf((int) dishes.carNum));
				products.add(product);
			}
			mapParam.clear();
			mapParam.put("shopId", shopId);
			mapParam.put("addrId", addrId);
			mapParam.put("remark", form_remark.getText().toString());
			mapParam.put("products", new Gson().toJson(products));
			postSubmit(mapParam);
		}
	}

	//默认收货地址
	public void postDefaultAddress(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/user/address/query_default.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					DefaultAddresInfo info = YHResponse.getResult(context, response, DefaultAddresInfo.class);
					if (info.isSuccess() && info.getData() != null) {
						DefaultAddresInfo address = info.getData();
						addrId = address.getAddrId();
						form_address.setText(address.getContactName() + " " + address.getContactPhone() + "\n" + address.getAddr());
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	//提交订单
	public void postSubmit(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/order/submit_order.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					MerchantMainShopFormSubmitInfo info = YHResponse.getResult(context, response, MerchantMainShopFormSubmitInfo.class);
					if (info.isSuccess()) {
						MerchantMainShopFormSubmitInfo data = info.getData();
						Intent intent = new Intent(context, MerchantMainShopFormPayAct.class);
						intent.putExtra("logoPic", logoPic);
						intent.putExtra("shopName", shopName);
						intent.putExtra("realPayAmountStr", data.getRealAmt());
						intent.putExtra("orderId", data.getOrderId());
						intent.putExtra("totalAmt", data.getTotalAmt());
						intent.putExtra("orderAmount", data.getOrderAmount());
						intent.putExtra("orderType", data.getOrderType());
						intent.putExtra("realAmt", data.getRealAmt());
						intent.putExtra("type", "");
						startActivity(intent);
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
