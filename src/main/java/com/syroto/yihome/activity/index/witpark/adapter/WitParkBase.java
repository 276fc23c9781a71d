package com.syroto.yihome.activity.index.witpark.adapter;

import android.content.Context;

import com.syroto.yihome.adapter.CommonAdapter;

/**
 * 停车列表适配器基类
 */
public abstract class WitParkBase extends CommonAdapter {

	public WitParkBase(Context context) {
		super(context);
	}
}
