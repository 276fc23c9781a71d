package com.syroto.yihome.activity.neighbour.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.syroto.yihome.adapter.CommonAdapter;
import com.syroto.yihome.imageload.YHImageLoadUtil;

import norrira.com.cn.zhxq.activity.R;

/**
 * 动态的图片九宫格
 */
public class ImageAdapter extends CommonAdapter {
	private List<String> urls;

	public ImageAdapter(Context context, List<String> urls) {
		super(context);
		this.urls = urls;
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public String getItem(int position) {
		return urls.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.neighbour_item_published_grida, null);
		}
		YHImageLoadUtil.loadImage(getItem(position), (ImageView) convertView.findViewById(R.id.item_grida_image));
		return convertView;
	}
}
