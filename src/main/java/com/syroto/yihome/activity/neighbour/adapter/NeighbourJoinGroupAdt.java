package com.syroto.yihome.activity.neighbour.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.yihome.activity.neighbour.bean.TypeInfo;
import com.syroto.yihome.adapter.CommonAdapter;

/**
 * 群组类型列表
 */
public class NeighbourJoinGroupAdt extends CommonAdapter {
	private List<TypeInfo> list;

	public NeighbourJoinGroupAdt(Context context, List<TypeInfo> list) {
		super(context);
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public TypeInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, android.R.layout.simple_list_item_1, null);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(getItem(position).getCategoName());
		return convertView;
	}
}
