/*
 * Supplies news items to a YJAdverView. getView inflates a fresh item layout, setItem binds one
 * NewsInfo into it, and getCount and getItem give access to the items by position. The constructor
 * rejects a null or empty list, so every adapter has at least one item.
 */
package com.syroto.yihome.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.fragment.model.NewsInfo;
import com.syroto.yihome.view.YJAdverView;

import java.util.List;

public class YJViewAdapter {
    private List<NewsInfo> mDatas;
    private Context context;
    public YJViewAdapter(List<NewsInfo> datas,Context ctx) {
        mDatas = datas;
        context=ctx;
        // Callers must check the list before constructing, because a null or empty list throws a
        // RuntimeException here.
        if (mDatas == null || mDatas.isEmpty())
            throw new RuntimeException("nothing to show");
    }

    public int getCount() {
        return mDatas == null ? 0 : mDatas.size();
    }
    public NewsInfo getItem(int position) {
        return mDatas.get(position);
    }

    public View getView(YJAdverView flipperView) {
    	// Inflating with a null parent means the root layout params from the item XML are not
    	// applied at inflation time.
    	View view = LayoutInflater.from(flipperView.getContext()).inflate(R.layout.index_new_item, null);
        return view;
    }

    /**
     * contentView must be a view inflated from the item layout, because both text views are looked
     * up by id inside it.
     */
    public void setItem(View contentView, NewsInfo data) {
    	TextView news = (TextView)contentView.findViewById(R.id.tv_news);
    	TextView news_1 = (TextView)contentView.findViewById(R.id.tv_news_1);
    	
    	news.setText(data.getActiveName());
    	news_1.setText(data.getShopName());
    }
}
