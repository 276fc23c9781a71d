/*
 * Adapter for the order summary, with one row per dish. Each row shows the dish name, a
 * "price*quantity" line and the line total. The numbers are formatted by a shared DecimalFormat,
 * and rows reuse recycled views through a ViewHolder tag.
 */
package com.syroto.yihome.activity.index.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.merchant.http.moble.ShopoOrderDishesList;

import java.text.DecimalFormat;
import java.util.List;

public class MerchantMainShopFormAdt extends MerchantBase {
	/**
	 * Public and held by reference, so outside code can change the rows the next redraw shows.
	 */
	public List<ShopoOrderDishesList> dishesLists;
	/**
	 * Always two decimals, at least one integer digit, no grouping: 5 becomes "5.00" and 0.5
	 * becomes "0.50".
	 */
	private DecimalFormat df = new DecimalFormat("######0.00");

	public MerchantMainShopFormAdt(Context context,
			List<ShopoOrderDishesList> list) {
		super(context);
		this.dishesLists = list;
	}

	@Override
	public int getCount() {
		return dishesLists.size();
	}

	@Override
	public Object getItem(int position) {
		return dishesLists.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		ShopoOrderDishesList orderDishesList = (ShopoOrderDishesList) getItem(position);
		if (convertView == null) {
			convertView = View.inflate(context,
					R.layout.activity_merchant_main_shop_form_item, null);
			viewHolder = new ViewHolder();
			viewHolder.formProductName = (TextView) convertView
					.findViewById(R.id.formProductName);
			viewHolder.formProductDes = (TextView) convertView
					.findViewById(R.id.formProductDes);
			viewHolder.formTotalMoney = (TextView) convertView
					.findViewById(R.id.formTotalMoney);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();

		}

		try {

			viewHolder.formProductName.setText(orderDishesList.productName);
			// Quantity is also printed with two decimals, so price 12.5 with carNum 2 shows
			// "￥12.50*2.00".
			viewHolder.formProductDes.setText("￥"
					+ df.format(orderDishesList.price) + "*"
					+ df.format(orderDishesList.carNum));
			// Line total is carNum times price, formatted once: 2 × 12.5 gives "￥25.00".
			viewHolder.formTotalMoney.setText("￥"
					+ df.format(orderDishesList.carNum * orderDishesList.price));
			
		} catch (Exception e) {
		}
		return convertView;
	}

	class ViewHolder {
		TextView formProductName;
		TextView formProductDes;
		TextView formTotalMoney;

	}
}
