package com.syroto.yihome.activity.personal.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.yihome.activity.personal.moble.PersonalHomeBean;
import com.syroto.yihome.adapter.CommonAdapter;

/**
 * 我的房屋
 */
public class PersonalHomeAdapter extends CommonAdapter {
	private List<PersonalHomeBean.RowsEntity> rows;

	public PersonalHomeAdapter(Context context, PersonalHomeBean bean) {
		super(context);
		this.rows = bean.getRows();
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
		PersonalHomeBean.RowsEntity item = rows.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getGardenName() + item.getBuildName() + item.getHouseName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getNickname());
		return convertView;
	}
}
