package com.syroto.yihome.activity.neighbour.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.syroto.yihome.activity.neighbour.bean.GroupsResult.Group;
import com.syroto.yihome.adapter.CommonAdapter;

import net.tsz.afinal.FinalBitmap;
import norrira.com.cn.zhxq.activity.R;

/**
 * 我的群组列表
 */
public class NeighbourGroupAdt extends CommonAdapter {
	private List<Group> list;
	private FinalBitmap finalBitmap;

	public NeighbourGroupAdt(Context context, List<Group> list) {
		super(context);
		this.list = list;
		finalBitmap = FinalBitmap.create(context);
	}

	public void setList(List<Group> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Group getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.neighbour_item_group, null);
		}
		Group g = getItem(position);
		finalBitmap.display(convertView.findViewById(R.id.img), g.getGroupIcon());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(g.getGroupName());
		((TextView) convertView.findViewById(R.id.tv_desc)).setText(g.getDesc());
		((TextView) convertView.findViewById(R.id.tv_num)).setText(g.getTotalMember());
		convertView.findViewById(R.id.tv_add).setVisibility(View.GONE);
		return convertView;
	}
}
