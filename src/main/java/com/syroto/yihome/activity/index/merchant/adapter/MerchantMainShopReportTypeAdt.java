/*
 * Adapter listing report categories as single text rows, each showing the category name from
 * MerchantMainShopReportTypeInfo. It reuses the open-shop type item layout and its stylename view,
 * so both lists look the same. getItem returns the info object for the tapped row.
 */
package com.syroto.yihome.activity.index.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainShopReportTypeInfo;

import java.util.List;

public class MerchantMainShopReportTypeAdt extends MerchantBase {
	/**
	 * Shared by reference with the caller, and read fresh on each getCount and getView.
	 */
	List<MerchantMainShopReportTypeInfo> reportTypeInfos;

	public MerchantMainShopReportTypeAdt(Context context,
			List<MerchantMainShopReportTypeInfo> reportTypeInfos) {
		super(context);
		this.reportTypeInfos = reportTypeInfos;
	}

	@Override
	public int getCount() {
		return reportTypeInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return reportTypeInfos.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		MerchantMainShopReportTypeInfo reportTypeInfo = (MerchantMainShopReportTypeInfo) getItem(position);
		if (convertView == null) {

			// This layout and view id are also used by MerchantMainOpenShopAddStyleAdt, so
			// changing them affects both lists.
			convertView = View.inflate(context,
					R.layout.activity_merchant_openshop_add_type_item, null);
			viewHolder = new ViewHolder();
			viewHolder.typeName = (TextView) convertView
					.findViewById(R.id.stylename);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// Errors from the name lookup are swallowed, and the row keeps any earlier text.
		try {

			viewHolder.typeName.setText(reportTypeInfo.getCategoName());
		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		TextView typeName;

	}

}
