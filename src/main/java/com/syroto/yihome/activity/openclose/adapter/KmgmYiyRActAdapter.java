package com.syroto.yihome.activity.openclose.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.yihome.activity.openclose.bean.KmgmYiyOpenRecordBean;
import com.syroto.yihome.adapter.CommonAdapter;

/**
 * 开门记录列表（每天一项，显示当天第一条记录）
 */
public class KmgmYiyRActAdapter extends CommonAdapter {
	private KmgmYiyOpenRecordBean bean;

	public KmgmYiyRActAdapter(Context context, KmgmYiyOpenRecordBean bean) {
		super(context);
		this.bean = bean;
	}

	@Override
	public int getCount() {
		return bean.getInfo() == null ? 0 : bean.getInfo().size();
	}

	@Override
	public Object getItem(int position) {
		return bean.getInfo().get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
		}
		KmgmYiyOpenRecordBean.DataEntity data = bean.getInfo().get(position).getData().get(0);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(data.getMsg());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(data.getCreatetime());
		return convertView;
	}
}
