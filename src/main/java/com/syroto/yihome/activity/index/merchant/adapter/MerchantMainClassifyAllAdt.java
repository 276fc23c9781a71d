/*
 * Adapter that lists merchant categories with a type name and a shop count, used in a category
 * picker. The isAll flag chosen at construction picks between a left-hand and a right-hand item
 * layout for every row. Rows reuse recycled views through a ViewHolder stored as the view's tag.
 */
package com.syroto.yihome.activity.index.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.http.moble.MerchantMainClassifyInfo;

import java.util.List;

public class MerchantMainClassifyAllAdt extends MerchantBase {
	/**
	 * Held by reference, so later changes to the caller's list appear on the next redraw.
	 */
	List<MerchantMainClassifyInfo> classifyInfos;
	/**
	 * Fixed for the adapter's life, so every recycled view already has the layout this flag chose.
	 */
	boolean isAll;

	public MerchantMainClassifyAllAdt(Context context,
			List<MerchantMainClassifyInfo> classifyInfos, boolean isAll) {
		super(context);
		this.classifyInfos = classifyInfos;
		this.isAll = isAll;
	}

	@Override
	public int getCount() {
		return classifyInfos.size();
	}

	@Override
	public Object getItem(int position) {
		return classifyInfos.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		MerchantMainClassifyInfo classifyInfo = (MerchantMainClassifyInfo) getItem(position);
		if (convertView == null) {
			if (isAll) {
				convertView = View
						.inflate(
								context,
								R.layout.activity_merchant_classify_alldialog_itemleft,
								null);
			} else {
				convertView = View
						.inflate(
								context,
								R.layout.activity_merchant_classify_alldialog_itemright,
								null);
			}
			viewHolder = new ViewHolder();
			viewHolder.typeName = (TextView) convertView
					.findViewById(R.id.typeName);
			viewHolder.shopCount = (TextView) convertView
					.findViewById(R.id.shopCount);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}
		// Text failures are swallowed here, leaving the row with whatever text the recycled view
		// last held.
		try {
			viewHolder.typeName.setText(classifyInfo.getTypeName());
			viewHolder.shopCount.setText(classifyInfo.getShopCount());
		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		TextView typeName;
		TextView shopCount;

	}

}
