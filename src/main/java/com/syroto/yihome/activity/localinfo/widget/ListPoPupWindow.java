/*
 * Builds a drop-down popup that holds a left list, a right list and a blank shadow area, and lets
 * callers fill and show it. The layout and the PopupWindow are created once in the constructor and
 * reused on every show. Callers supply the left list's adapter through an AddAdapter hook and
 * receive item clicks through an ItemCallback. A click on either list, or on the blank area,
 * closes the popup. Before showing, callers can hide the right list or the shadow and fix the
 * height of the list area.
 */
package com.syroto.yihome.activity.localinfo.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;

import norrira.com.cn.zhxq.activity.R;

public class ListPoPupWindow {

	private LinearLayout ll_listview_content;
	/** 选择区域列表 **/
	private LinearLayout layRight;
	private LinearLayout layLeft;
	private LinearLayout layBlank;
	
	private View pView;
	private Context mContext = null;
	private ItemCallback mItemCallback = null;
	private PopupWindow popupWindow = null;
	private ListView lvLeftMenu = null;
	private ListView lvRightMenu = null;
	AddAdapter adapter;

	public ListPoPupWindow(Context mContext) {
		this.mContext = mContext;
		initView();
	}
	/**
	 * The hook runs at once, so the adapter is attached to the left list as soon as this is
	 * called. Only the left list is passed, and a null hook is stored without any effect.
	 */
	public void setAddAdapter(AddAdapter adapter)
	{
		this.adapter = adapter;
		if(adapter != null)
		{
			adapter.addAdapter(lvLeftMenu);
		}
	}
	public void setItemCallback(ItemCallback mItemCallback) {
		this.mItemCallback = mItemCallback;
	}
	/**
	 * Both lists share this listener, so the callback gets the tapped list as parent to tell them
	 * apart. The callback runs before the popup is dismissed.
	 */
	private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			if(mItemCallback != null)
			{
				mItemCallback.setOnItemClickListener(parent,view,position,id);
			}
			dimissDialog();
		}

	};
	/**
	 * Tapping the blank area beneath the lists closes the popup.
	 */
	private View.OnClickListener onclickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			dimissDialog();
		}
	};

	private void initView() {
		LayoutInflater inflate = LayoutInflater.from(mContext);
		pView = inflate.inflate(R.layout.localinfo_app_area_choose_popupwindow, null);
		ll_listview_content = (LinearLayout) pView.findViewById(R.id.ll_listview_content);
		layRight = (LinearLayout) pView.findViewById(R.id.id_lay_rightmenu);
		layLeft = (LinearLayout) pView.findViewById(R.id.id_lay_leftmenu);
		layBlank = (LinearLayout) pView.findViewById(R.id.id_lay_blank);
		layBlank.setOnClickListener(onclickListener);
		lvLeftMenu = (ListView) pView.findViewById(R.id.id_lv_leftmenu);
		lvRightMenu = (ListView) pView.findViewById(R.id.id_lv_rightmenu);
		lvLeftMenu.setOnItemClickListener(itemClickListener);
		lvRightMenu.setOnItemClickListener(itemClickListener);
		// Together with setOutsideTouchable, the background drawable lets a touch outside dismiss
		// the popup. On older platform versions a window with no background ignores outside
		// touches.
		popupWindow = new PopupWindow(mContext);
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		// 设置弹出窗口的View
		popupWindow.setContentView(pView);

		// 设置弹出窗口可获得焦点
		popupWindow.setFocusable(true);

		popupWindow.setOutsideTouchable(true);

	}
	
	/**
	 * The height is in pixels, and the width fills the parent.
	 */
	public void setListViewHeight(int subLineHeight){
		ll_listview_content.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.FILL_PARENT,subLineHeight));
	}
	/**
	 * Leaves only the left list visible.
	 */
	public void hiddeRightListView(){
		layRight.setVisibility(View.GONE);
		layLeft.setVisibility(View.VISIBLE);
	}
	public void hideBottomShadow(){
		layBlank.setVisibility(View.GONE);
	}

	/**
	 * Each show sets the size again because the single PopupWindow is reused, so width and height
	 * from an earlier call would otherwise persist.
	 */
	public void showAsDropDown(View anchor, int xoff, int yoff) {
		popupWindow.setHeight(LinearLayout.LayoutParams.FILL_PARENT);
		popupWindow.setWidth(LinearLayout.LayoutParams.FILL_PARENT);
		popupWindow.showAsDropDown(anchor, xoff, yoff);
	}

	public void showAsDropDown(View anchor, int xoff, int yoff, int width, int height) {
		popupWindow.setHeight(height);
		popupWindow.setWidth(width);
		popupWindow.showAsDropDown(anchor, xoff, yoff);
	}

	public void showAtLocation(View parent, int gravity, int x, int y, int width, int height) {
		popupWindow.setHeight(height);
		popupWindow.setWidth(width);
		popupWindow.showAtLocation(parent, gravity, x, y);
	}

	/**
	 * The isShowing check makes a dismissal that arrives after the popup has closed do nothing.
	 */
	private void dimissDialog() {
		if (popupWindow != null && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}
	public interface AddAdapter {
		public void addAdapter(ListView listView);
	}
	public interface ItemCallback {
		public void setOnItemClickListener(AdapterView<?> parent, View view, int position, long id);
	}
}
