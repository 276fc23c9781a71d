/*
 * Uses the same row layout as LifeMainAdapter, but takes its images from an array of drawable
 * resource ids set directly on the ImageView instead of loading them from URLs. The array position
 * is both the row index and the item value.
 */
package com.syroto.yihome.activity.paymentlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.adapter.CommonAdapter;

/**
 * 
 * @Title：生活缴费主页面数据适配器
 *
 */
public class LifeMainAdapter02 extends CommonAdapter{

	private int[] list ;

	public LifeMainAdapter02(Context context,int[] list) {
		super(context);
		this.list=list;
	}

	@Override
	public int getCount() {
		// A null or empty array yields zero rows, so the list simply shows nothing.
		if(list != null && list.length > 0){
			return list.length;
		}else{
			return 0;
		}
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, e.g. 2 for the third row, so the resource id has to be read
		// from the array and not from this value.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		Holder_main02_list holder;

		if (convertView == null) {

			convertView = View.inflate(context,R.layout.paymentlife_item_life_main02, null);

			holder = new Holder_main02_list();

			holder.life_main_img=(ImageView)convertView.findViewById(R.id.life_main02_img);

			convertView.setTag(holder);

		} else {
			holder = (Holder_main02_list) convertView.getTag();
		}
		holder.life_main_img.setImageResource(list[position]);
		return convertView;
	}

	static class Holder_main02_list {
		ImageView life_main_img;

	}

}
