package com.syroto.yihome.util;

import android.content.Context;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.solbelor.pullref.xlistview.XListView;

/**
 * XListView 初始化
 */
public class XListViewUtil {

	public static void initXListView(Context context, XListView xListView, ListAdapter adapter,
			XListView.IXListViewListener listener) {
		xListView.setAdapter(adapter);
		xListView.setXListViewListener(listener);
	}

	public static void initXListView(Context context, XListView xListView, ListAdapter adapter,
			XListView.IXListViewListener listener, AdapterView.OnItemClickListener itemClickListener) {
		initXListView(context, xListView, adapter, listener);
		xListView.setOnItemClickListener(itemClickListener);
	}
}
