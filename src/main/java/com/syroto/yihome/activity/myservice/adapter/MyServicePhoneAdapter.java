/*
 * Feeds a two-level expandable list of contact numbers from a MyServicePhoneBean. Each bean row
 * becomes a group, shown with an icon and its call type, and each entry in that row's data list
 * becomes a child, shown with a user name and a number. Counts, items and text are read straight
 * from the bean on every call, so the bean and the list must be kept in step. Tapping a child
 * opens a confirmation dialog whose call button dials that number.
 */
package com.syroto.yihome.activity.myservice.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.myservice.bean.MyServicePhoneBean;

//联系电话适配器
public class MyServicePhoneAdapter extends BaseExpandableListAdapter {
	private MyServicePhoneBean bean;
	/**
	 * Group icons, picked by group position; the array must hold at least one entry, because
	 * groups past its end reuse the last one.
	 */
	private int[] iconIds;
	private Context mContext;
	/**
	 * Holds the call dialog opened most recently. Each tap on a child replaces it, and both dialog
	 * buttons dismiss whatever it holds at that moment.
	 */
	private AlertDialog isExit;
	private String[] labels;

	/**
	 * The context, icon array and bean are kept by reference without copying, so later changes to
	 * the bean show up in the list.
	 */
	public MyServicePhoneAdapter(Context context, int[] icons, MyServicePhoneBean myServicePhoneBean) {
		mContext = context;
		iconIds = icons;
		labels = labels;
		bean =  myServicePhoneBean;
	}

	public int getGroupCount() {
		return bean.getRows().size();
	}

	public int getChildrenCount(int groupPosition) {
		return bean.getRows().get(groupPosition).getData().size();
	}

	public Object getGroup(int groupPosition) {
		return bean.getRows().get(groupPosition);
	}

	public Object getChild(int groupPosition, int childPosition) {
		return bean.getRows().get(groupPosition).getData().get(childPosition);
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	/**
	 * Child ids are unique only within one group, because the group position is not folded in.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public boolean hasStableIds() {
		return true;
	}

	/**
	 * When the list passes back a recycled row, its views come from the holder stored in the tag,
	 * so findViewById runs only for new rows.
	 */
	public View getGroupView(final int groupPosition, boolean isExpaned, View convertView, ViewGroup p) {
		Holder_MS_Glist holder_Ms_Glist;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.myserver_item_phone_z, null);
			holder_Ms_Glist = new Holder_MS_Glist();
			holder_Ms_Glist.item_service_phone_Zimg = (ImageView) convertView.findViewById(R.id.item_service_phone_Zimg);
			holder_Ms_Glist.item_service_phone_Ztxt = (TextView) convertView.findViewById(R.id.item_service_phone_Ztxt);
			convertView.setTag(holder_Ms_Glist);
		} else {
			holder_Ms_Glist = (Holder_MS_Glist) convertView.getTag();
		}
		// 超出图标数量的分组使用最后一个图标
		if (groupPosition >= iconIds.length) {
			holder_Ms_Glist.item_service_phone_Zimg.setImageResource(iconIds[iconIds.length - 1]);
		} else {
			holder_Ms_Glist.item_service_phone_Zimg.setImageResource(iconIds[groupPosition]);
		}
		holder_Ms_Glist.item_service_phone_Ztxt.setText(bean.getRows().get(groupPosition).getCalltype());
		return convertView;
	}

	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		Holder_MS_Clist holder_Ms_Clist;
		if (convertView == null) {
			convertView = View.inflate(mContext, R.layout.myserver_item_phone_c, null);
			holder_Ms_Clist = new Holder_MS_Clist();
			holder_Ms_Clist.item_service_phone_Cbtn = (TextView) convertView.findViewById(R.id.item_service_phone_Cbtn);
			holder_Ms_Clist.item_service_phone_Ctime = (TextView) convertView.findViewById(R.id.item_service_phone_Ctime);
			holder_Ms_Clist.item_service_phone_Clin = (LinearLayout) convertView.findViewById(R.id.item_service_phone_Clin);
			convertView.setTag(holder_Ms_Clist);
		} else {
			holder_Ms_Clist = (Holder_MS_Clist) convertView.getTag();
		}
		holder_Ms_Clist.item_service_phone_Cbtn.setText(bean.getRows().get(groupPosition).getData().get(childPosition).getUsername());
		holder_Ms_Clist.item_service_phone_Ctime.setText(bean.getRows().get(groupPosition).getData().get(childPosition).getPhonenum());
		// A fresh listener is attached on every bind, so a recycled row dials the entry it is
		// bound to now, through the captured final positions.
		holder_Ms_Clist.item_service_phone_Clin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				isExit = new AlertDialog.Builder(mContext).create();
				// The custom layout is set on the window after show(), because the dialog builds
				// its own content when first shown and would otherwise replace it.
				isExit.show();
				Window window = isExit.getWindow();
				window.setContentView(R.layout.openclose_dialog_kmgm_code_r_list);
				TextView mall_dialog_qd = (TextView) window.findViewById(R.id.mall_dialog_qd);
				TextView mall_dialog_qx = (TextView) window.findViewById(R.id.mall_dialog_qx);
				TextView mall_dialog_bt = (TextView) window.findViewById(R.id.mall_dialog_bt);
				TextView mall_dialog_nr = (TextView) window.findViewById(R.id.mall_dialog_nr);
				mall_dialog_bt.setText("提示");
				mall_dialog_nr.setText(bean.getRows().get(groupPosition).getData().get(childPosition).getPhonenum());
				mall_dialog_qd.setText("呼叫");
				mall_dialog_qx.setText("取消");
				mall_dialog_qd.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						// ACTION_CALL places the call without opening the dialer and needs the
						// CALL_PHONE permission. The number is read from the bean again when the
						// button is clicked.
						Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:"+ bean.getRows().get(groupPosition).getData().get(childPosition).getPhonenum()));
						mContext.startActivity(intent);
						isExit.dismiss();
					}
				});
				mall_dialog_qx.setOnClickListener(new View.OnClickListener() {
					public void onClick(View v) {
						isExit.dismiss();
					}
				});
			}
		});
		return convertView;
	}

	/**
	 * Returning false stops the list from handling child clicks itself; taps go to the listener on
	 * each child's LinearLayout instead.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return false;
	}

	/**
	 * Holders cache each row's looked-up views so rebinding skips the search.
	 */
	static class Holder_MS_Glist {
		ImageView item_service_phone_Zimg;
		TextView item_service_phone_Ztxt;
	}

	static class Holder_MS_Clist {
		TextView item_service_phone_Cbtn, item_service_phone_Ctime;
		LinearLayout item_service_phone_Clin;
	}
}
