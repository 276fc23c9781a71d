package com.syroto.yihome.activity.index.witpark.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 按首字母排序的列表（车牌省份、品牌等），可按字母定位
 */
public class WitparkSortAdapter extends BaseAdapter {
	private Context context;
	private List<String> list;

	public WitparkSortAdapter(Context context, List<String> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView tv = convertView == null ? new TextView(context) : (TextView) convertView;
		tv.setText(list.get(position));
		return tv;
	}

	/** 首字母第一次出现的位置，没有时为 -1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).length() > 0 && Character.toUpperCase(list.get(i).charAt(0)) == section) {
				return i;
			}
		}
		return -1;
	}
}
