package com.syroto.yihome.activity.index;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.activity.MerchantMainShopFormAct;
import com.syroto.yihome.activity.index.merchant.http.moble.ShopoOrderDishesList;
import com.syroto.yihome.activity.index.merchant.http.moble.ShopoOrderDishesRightInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.imageload.YHImageLoadUtil;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

/**
 * 描述:谊家商城商品详情，立即购买
 */
public class YhStoreDesAct extends BaseActivity {
	private String productId;
	private ShopoOrderDishesRightInfo product;
	private TextView productName, productPrice, productInfo, monthSalesCount;
	private ImageView productPic;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_index_yhstore_des);
		getTitleBar().setTitleText("商品详情");
		setToBack();
		productId = (String) YHAppConfig.hashMap.get("productId");
	}

	@Override
	protected void initView() {
		productName = (TextView) findViewById(R.id.productName);
		productPrice = (TextView) findViewById(R.id.productPrice);
		productInfo = (TextView) findViewById(R.id.productInfo);
		monthSalesCount = (TextView) findViewById(R.id.monthSalesCount);
		productPic = (ImageView) findViewById(R.id.productPic);
		findViewById(R.id.buy).setOnClickListener(this);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
		mapParam.clear();
		mapParam.put("productId", productId);
		postDetail(mapParam);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		if (v.getId() == R.id.buy && product != null) {
			ShopoOrderDishesList dishes = new ShopoOrderDishesList();
			dishes.productId = product.getProductId();
			dishes.productName = product.getProductName();
			dishes.price = Double.parseDouble(product.getPrice());
			dishes.carNum = 1;
			ArrayList<ShopoOrderDishesList> dishesLists = new ArrayList<>();
			dishesLists.add(dishes);
			YHAppConfig.hashMap.put("formDishes", dishesLists);
			Intent intent = new Intent(context, MerchantMainShopFormAct.class);
			intent.putExtra("shopId", product.getShopId());
			intent.putExtra("shopName", "谊家商城");
			intent.putExtra("logoPic", product.getPicUrl());
			startActivity(intent);
		}
	}

	//商品详情
	public void postDetail(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://api.example/shop/product/query_detail.htm", mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					ShopoOrderDishesRightInfo info = YHResponse.getResult(context, response, ShopoOrderDishesRightInfo.class);
					if (info.isSuccess()) {
						product = info.getData();
						productName.setText(product.getProductName());
						productPrice.setText("￥" + product.getPrice());
						productInfo.setText(product.getProductInfo());
						monthSalesCount.setText("月售" + product.getMonthSalesCount());
						YHImageLoadUtil.loadImage(product.getPicUrl(), productPic);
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
