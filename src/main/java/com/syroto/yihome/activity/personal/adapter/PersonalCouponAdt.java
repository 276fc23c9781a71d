package com.syroto.yihome.activity.personal.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.yihome.activity.personal.moble.PersonalCouponBean;
import com.syroto.yihome.adapter.CommonAdapter;

/**
 * 我的优惠券
 */
public class PersonalCouponAdt extends CommonAdapter {
	private List<PersonalCouponBean> rows;

	public PersonalCouponAdt(Context context, List<PersonalCouponBean> rows) {
		super(context);
		this.rows = rows;
	}

	public void setRows(List<PersonalCouponBean> rows) {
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
		PersonalCouponBean item = rows.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getDiscountName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getExpiry());
		return convertView;
	}
}
