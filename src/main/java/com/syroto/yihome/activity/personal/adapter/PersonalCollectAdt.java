package com.syroto.yihome.activity.personal.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.yihome.activity.personal.moble.PersonalCollectBean;
import com.syroto.yihome.adapter.CommonAdapter;

/**
 * 我的收藏（商品）
 */
public class PersonalCollectAdt extends CommonAdapter {
	private List<PersonalCollectBean> rows;

	public PersonalCollectAdt(Context context, List<PersonalCollectBean> rows) {
		super(context);
		this.rows = rows;
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
		}
		PersonalCollectBean item = rows.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getProductName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getShopName() + "  " + item.getPrice());
		return convertView;
	}
}
