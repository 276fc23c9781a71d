package com.syroto.yihome.activity.myservice.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.yihome.activity.myservice.bean.MyServiceStyleBean;
import com.syroto.yihome.adapter.CommonAdapter;

/**
 * 业主须知列表
 */
public class MyServiceOwnerAdapter extends CommonAdapter {
	private List<MyServiceStyleBean.RowsEntity> rows;

	public MyServiceOwnerAdapter(Context context, MyServiceStyleBean bean) {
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
		MyServiceStyleBean.RowsEntity item = rows.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getCreateTime());
		return convertView;
	}
}
