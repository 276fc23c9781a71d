/*
 * Adapter for the sort-order menu with five fixed entries. Each row shows a label and an icon. The
 * row whose index equals centerPosition gets the pressed icon. getItem hands back the server sort
 * key matching the label rather than the label itself.
 */
package com.syroto.yihome.activity.index.merchant.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import java.util.ArrayList;
import java.util.List;

public class MerchantMainClassifyCompositeAdt extends MerchantBase {
	/**
	 * Display labels. Each index lines up with the same index in contentOrderBy, icons and
	 * iconsPress, so all four must keep five entries in the same order.
	 */
	List<String> contents = new ArrayList<String>();
	List<String> contentOrderBy = new ArrayList<String>();
	/**
	 * Index of the currently chosen sort. With 3 the "评分最高" row shows merchant_composite_press04
	 * and the others show their plain icons.
	 */
	int centerPosition = 0;
	int icons[] = { R.drawable.merchant_composite01,
			R.drawable.merchant_composite02, R.drawable.merchant_composite03,
			R.drawable.merchant_composite04, R.drawable.merchant_composite05 };
	int iconsPress[] = { R.drawable.merchant_composite_press01,
			R.drawable.merchant_composite_press02,
			R.drawable.merchant_composite_press03,
			R.drawable.merchant_composite_press04,
			R.drawable.merchant_composite_press05 };

	public MerchantMainClassifyCompositeAdt(Context context, int centerPosition) {
		super(context);
		this.centerPosition = centerPosition;
		this.contents.clear();
		contents.add("综合排序");
		contents.add("销量最高");
		contents.add("速度最快");
		contents.add("评分最高");
		contents.add("起送价最低");
		this.contentOrderBy.clear();
		// An empty key pairs with the default "综合排序" entry at index 0.
		contentOrderBy.add("");
		contentOrderBy.add("orderCount");
		contentOrderBy.add("deliveryTime");
		contentOrderBy.add("shopStar");
		contentOrderBy.add("startingPrice");

	}

	@Override
	public int getCount() {
		return contents.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the sort key for the tapped row, e.g. position 1 gives "orderCount".
		return contentOrderBy.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		if (convertView == null) {
			convertView = View
					.inflate(context,
							R.layout.activity_merchant_classify_compositedialog_item,
							null);

		}
		// Views are looked up on every call, because no holder is cached in the tag.
		ImageView imageView = (ImageView) convertView
				.findViewById(R.id.com_img);
		TextView content = (TextView) convertView
				.findViewById(R.id.com_content);

		if (position == centerPosition) {
			imageView.setImageResource(iconsPress[position]);
		} else {
			imageView.setImageResource(icons[position]);
		}
		content.setText(contents.get(position));
		return convertView;
	}
}
