package com.syroto.yihome.base;

import android.view.View;
import android.widget.AdapterView;

import com.solbelor.pullref.xlistview.XListView;

/**
 * 带 XListView 列表的 Activity 基类
 */
public abstract class BaseXListAct extends BaseActivity implements AdapterView.OnItemClickListener {
	protected XListView xListView;
	protected AdapterView.OnItemClickListener itemClickListener = this;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}
}
