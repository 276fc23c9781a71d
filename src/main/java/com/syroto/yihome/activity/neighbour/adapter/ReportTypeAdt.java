package com.syroto.yihome.activity.neighbour.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainShopReportTypeInfo;
import com.syroto.yihome.adapter.CommonAdapter;

/**
 * 类别列表（举报类型、取消订单原因）
 */
public class ReportTypeAdt extends CommonAdapter {
	private List<MerchantMainShopReportTypeInfo> rows;

	public ReportTypeAdt(Context context, List<MerchantMainShopReportTypeInfo> rows) {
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
		MerchantMainShopReportTypeInfo item = rows.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getCategoName());
		((TextView) convertView.findViewById(android.R.id.text2)).setText("");
		return convertView;
	}
}
