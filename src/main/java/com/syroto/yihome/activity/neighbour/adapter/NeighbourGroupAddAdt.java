package com.syroto.yihome.activity.neighbour.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.yihome.activity.neighbour.bean.GroupsResult.Group;
import com.syroto.yihome.adapter.CommonAdapter;

import net.tsz.afinal.FinalBitmap;
import norrira.com.cn.zhxq.activity.R;

/**
 * 可加入的群组列表：点击“加入”回调
 */
public class NeighbourGroupAddAdt extends CommonAdapter {
	private List<Group> list;
	private OnItemClick onItemClick;
	private FinalBitmap finalBitmap;

	public interface OnItemClick {
		void onItemClick(Group g);
	}

	public NeighbourGroupAddAdt(Context context, List<Group> list, OnItemClick onItemClick) {
		super(context);
		this.list = list;
		this.onItemClick = onItemClick;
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
		final Group g = getItem(position);
		finalBitmap.display(convertView.findViewById(R.id.img), g.getGroupIcon());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(g.getGroupName());
		((TextView) convertView.findViewById(R.id.tv_desc)).setText(g.getDesc());
		((TextView) convertView.findViewById(R.id.tv_num)).setText(g.getTotalMember());
		TextView add = (TextView) convertView.findViewById(R.id.tv_add);
		add.setText("1".equals(g.getIsMyGroup()) ? "已加入" : "加入");
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick.onItemClick(g);
			}
		});
		return convertView;
	}
}
