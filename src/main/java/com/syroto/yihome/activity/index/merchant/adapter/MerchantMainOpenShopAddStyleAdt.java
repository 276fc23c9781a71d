/*
 * Adapter that shows the available shop types as single-line text rows for the open-shop flow.
 * Each row holds only the type name from MerchantMainOpenShopAddStyleInfo. getItem returns that
 * info object so a click handler can read the chosen type.
 */
package com.syroto.yihome.activity.index.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainOpenShopAddStyleInfo;

import java.util.List;

public class MerchantMainOpenShopAddStyleAdt extends MerchantBase {
	/**
	 * Kept by reference, so the caller's edits show on the next redraw.
	 */
	List<MerchantMainOpenShopAddStyleInfo> addStyleInfos;

	public MerchantMainOpenShopAddStyleAdt(Context context,
			List<MerchantMainOpenShopAddStyleInfo> addStyleInfos) {
		super(context);
		this.addStyleInfos = addStyleInfos;
	}

	@Override
	public int getCount() {
		return addStyleInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return addStyleInfos.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		MerchantMainOpenShopAddStyleInfo addStyleInfo = (MerchantMainOpenShopAddStyleInfo) getItem(position);
		// A new row is inflated only when the list has no recycled view, and its TextView is
		// cached in a ViewHolder tag.
		if (convertView == null) {

			convertView = View.inflate(context,
					R.layout.activity_merchant_openshop_add_type_item, null);
			viewHolder = new ViewHolder();
			viewHolder.typeName = (TextView) convertView
					.findViewById(R.id.stylename);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// Any exception while setting the name is swallowed, and the row keeps its previous text.
		try {
			viewHolder.typeName.setText(addStyleInfo.getTypeName());

		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		TextView typeName;

	}

}
