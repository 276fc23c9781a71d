/*
 * Shows one grid cell per row of an IndexFragmentBean2, with the row's picture and menu name.
 * getView inflates item_index_fragment only when no recycled view is given and caches its two
 * child views in a Holder_item_index tag. It then binds the row at that position and loads the
 * image through FinalBitmap from the file URL prefix joined to the row's pic path.
 */
package com.syroto.yihome.fragment.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.adapter.CommonAdapter;

import net.tsz.afinal.FinalBitmap;

public class MyGridAdapter extends CommonAdapter {

	private IndexFragmentBean2 list;
	private IndexFragmentBean2.RowsEntity bean;
	private FinalBitmap finalBitmap;
	private String url;

	public MyGridAdapter(Context context, IndexFragmentBean2 list) {
		super(context);
		this.list = list;
		// The prefix is read once here, so a later change to the bean's prefix does not reach
		// cells bound afterwards.
		url=this.list.getFileURLPrefix();
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		// A null or empty row list gives zero cells, so the grid asks for no views.
		return list.getRows()!= null
				&& list.getRows().size() > 0 ? list.getRows().size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return list.getRows().get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder_item_index holder = null;
		bean = (IndexFragmentBean2.RowsEntity) getItem(position);
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_index_fragment,
					null);
			holder = new Holder_item_index();
			holder.item_index_img = (ImageView) convertView
					.findViewById(R.id.item_index_img);
			holder.item_index_text = (TextView) convertView
					.findViewById(R.id.item_index_text);
			convertView.setTag(holder);
		} else {
			holder = (Holder_item_index) convertView.getTag();
		}
		// The URL is the prefix and pic concatenated with no separator added, so one of them must
		// supply any slash.
		finalBitmap.display(holder.item_index_img, url+bean.getPic());
		holder.item_index_text.setText(bean.getMenuName());

		return convertView;
	}

	static class Holder_item_index {
		ImageView item_index_img;
		TextView item_index_text;
	}

}
