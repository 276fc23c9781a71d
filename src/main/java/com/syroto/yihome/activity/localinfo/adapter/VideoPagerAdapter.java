/*
 * Supplies full-size image pages for a ViewPager banner from a list of menu items. Each page is an
 * ImageView built on demand, added to the pager's container, and removed when the pager discards
 * it. A local image resource takes priority over a remote image URL. Only pages loaded from a URL
 * open the item's link in a web activity when tapped.
 */
package com.syroto.yihome.activity.localinfo.adapter;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import com.syroto.yihome.imageload.YHImageLoadUtil;
import com.syroto.yihome.model.SimpleMenu;

import java.util.List;

public class VideoPagerAdapter extends PagerAdapter {
	private Activity context;
	private List<SimpleMenu> slideItems; // 用于存储滚动广告条栏目信息列表

	public VideoPagerAdapter(Activity context, List<SimpleMenu> items) {
		this.context = context;
		this.slideItems = items;

	}

	@Override
	public int getCount() {
		// A null list yields zero pages rather than an exception.
		return slideItems != null ? slideItems.size() : 0;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so an identity comparison
		// is enough.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {				
		ImageView image = new ImageView(context);
		ViewGroup.LayoutParams layParam = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT,
				ViewGroup.LayoutParams.FILL_PARENT);
		image.setLayoutParams(layParam);
		image.setAdjustViewBounds(true);
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		final SimpleMenu slideItem = slideItems.get(position);
		// A nonzero resource id wins, and the image URL is tried only when the id is 0.
		if (slideItem.getImageRes()!=0) {
			image.setImageResource(slideItem.getImageRes());
		} else if (!"".equals(slideItem.getImageURL())) {
			YHImageLoadUtil.loadImage(slideItem.getImageURL(), image);
			image.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						// An empty link makes the tap do nothing.
						if("".equals(slideItem.getUrl())){
						return;
					}
					Intent intent = new Intent(context,MyWebViewActivity.class);
					intent.putExtra("url", slideItem.getUrl());
					intent.putExtra("title", "谊家");
					context.startActivity(intent);
				}
			});
		}

		container.addView(image);

		return image;
	}

	@Override
	public 
	void destroyItem(ViewGroup container, int position, Object object) {
		// The object here is the ImageView that instantiateItem returned and added.
		container.removeView((View) object);
	}

}
