package com.syroto.yihome.activity.myservice.adapter;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.yihome.activity.myservice.MyServiceNoDetails;
import com.syroto.yihome.activity.myservice.bean.MyServiceNoticeBean;
import com.syroto.yihome.adapter.CommonAdapter;

/**
 * 小区通知列表，点击查看通知详情
 */
public class MyServiceNoticeAdapter extends CommonAdapter {
	private List<MyServiceNoticeBean.RowsEntity> rows;

	public MyServiceNoticeAdapter(Context context, List<MyServiceNoticeBean.RowsEntity> rows) {
		super(context);
		this.rows = rows;
	}

	public void setRows(List<MyServiceNoticeBean.RowsEntity> rows) {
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
		final MyServiceNoticeBean.RowsEntity item = rows.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getTitle());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getCreateTime());
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, MyServiceNoDetails.class);
				intent.putExtra("Bean", item);
				context.startActivity(intent);
			}
		});
		return convertView;
	}
}
