package com.syroto.yihome.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * 个人中心功能格子（图标）
 */
public class PersonalFragAdapter extends CommonAdapter {
	private int[] icons;

	public PersonalFragAdapter(Context context, int[] icons) {
		super(context);
		this.icons = icons;
	}

	@Override
	public int getCount() {
		return icons.length;
	}

	@Override
	public Object getItem(int position) {
		return icons[position];
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView image = convertView == null ? new ImageView(context) : (ImageView) convertView;
		image.setImageResource(icons[position]);
		return image;
	}
}
