package com.syroto.yihome.activity.openclose.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.openclose.bean.KmgmYiyOpenRecordBean;

/**
 * 开门记录：组为日期，子项为当天每次开门（时间、门名、结果）.
 */
public class KmgmYiyRActAdapter extends BaseExpandableListAdapter {

	private final Activity activity;
	private final KmgmYiyOpenRecordBean bean;

	public KmgmYiyRActAdapter(Activity activity, KmgmYiyOpenRecordBean bean) {
		this.activity = activity;
		this.bean = bean;
	}

	@Override
	public int getGroupCount() {
		return bean.getInfo().size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return bean.getInfo().get(groupPosition).getData().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return bean.getInfo().get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return bean.getInfo().get(groupPosition).getData().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.openclose_item_kmgm_yiy_record_group, parent, false);
		}
		((TextView) convertView.findViewById(R.id.kmgm_record_date)).setText(bean.getInfo().get(groupPosition).getDate());
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.openclose_item_kmgm_yiy_record, parent, false);
		}
		KmgmYiyOpenRecordBean.DataEntity data = bean.getInfo().get(groupPosition).getData().get(childPosition);
		((TextView) convertView.findViewById(R.id.kmgm_record_time)).setText(data.getCreatetime());
		((TextView) convertView.findViewById(R.id.kmgm_record_name)).setText(data.getEltavexName());
		((TextView) convertView.findViewById(R.id.kmgm_record_msg)).setText(data.getMsg());
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
