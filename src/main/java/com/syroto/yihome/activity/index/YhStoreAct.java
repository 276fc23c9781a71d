package com.syroto.yihome.activity.index;

import android.content.Intent;

import com.syroto.yihome.activity.index.merchant.activity.MerchantMainShopAct;
import com.syroto.yihome.activity.index.merchant.http.moble.ShopoOrderDishesRightInfo;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHCommonUrl;

/**
 * 描述:谊家商城（本应用的商店），点击商品看详情
 */
public class YhStoreAct extends MerchantMainShopAct {

	@Override
	protected void setLayoutAndInit() {
		super.setLayoutAndInit();
		getTitleBar().setTitleText("谊家商城");
		shopId = YHCommonUrl.SHOPID;
	}

	@Override
	protected void onProductClick(ShopoOrderDishesRightInfo product) {
		YHAppConfig.hashMap.put("productId", product.getProductId());
		YHAppConfig.hashMap.put("shopId", shopId);
		startActivity(new Intent(context, YhStoreDesAct.class));
	}
}
