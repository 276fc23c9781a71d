package com.syroto.yihome.activity.personal.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerInfo;
import com.syroto.yihome.adapter.CommonAdapter;

/**
 * 银行卡列表
 */
public class BankManagementAdapter extends CommonAdapter {
	private List<WitParkManagerInfo.Card> rows;

	public BankManagementAdapter(Context context, List<WitParkManagerInfo.Card> rows) {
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
		WitParkManagerInfo.Card item = rows.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getBankType());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getAccNo());
		return convertView;
	}
}
