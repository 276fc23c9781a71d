/*
 * Feeds a list of payment categories: each row inflates one image layout and shows the picture
 * loaded from that row's PicUrl through FinalBitmap. The rows are LifeMainBean.RowsEntity objects
 * handed in at construction, and that same list answers the count, the item lookup and the
 * binding.
 */
package com.syroto.yihome.activity.paymentlife.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.paymentlife.bean.LifeMainBean;
import com.syroto.yihome.adapter.CommonAdapter;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 
 * @Title：生活缴费主页面数据适配器
 *
 */
public class LifeMainAdapter extends CommonAdapter{

	private List<LifeMainBean.RowsEntity> list ;
	private FinalBitmap finalBitmap;

	public LifeMainAdapter(Context context,List<LifeMainBean.RowsEntity> list) {
		super(context);
		this.list=list;
		// One FinalBitmap per adapter fetches every row image asynchronously from its URL.
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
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
			// A recycled row already carries its holder in the view tag, so findViewById runs only
			// once per inflated view.
			holder = (Holder_main02_list) convertView.getTag();
		}
		finalBitmap.display(holder.life_main_img,list.get(position).getPicUrl());
		return convertView;
	}

	static class Holder_main02_list {
		ImageView life_main_img;

	}

}
