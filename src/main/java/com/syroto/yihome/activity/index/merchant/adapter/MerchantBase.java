package com.syroto.yihome.activity.index.merchant.adapter;

import android.content.Context;

import com.syroto.yihome.adapter.CommonAdapter;

/**
 * 商户列表适配器基类
 */
public abstract class MerchantBase extends CommonAdapter {
	public MerchantBase(Context context) {
		super(context);
	}
}
