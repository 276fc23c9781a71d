package com.syroto.yihome.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

/**
 * 列表适配器基类
 */
public abstract class CommonAdapter extends BaseAdapter {
	protected Context context;

	public CommonAdapter(Context context) {
		this.context = context;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}
