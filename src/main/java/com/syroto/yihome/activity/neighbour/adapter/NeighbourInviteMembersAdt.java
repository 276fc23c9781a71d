package com.syroto.yihome.activity.neighbour.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.yihome.activity.neighbour.bean.GroupsResult.Group;
import com.syroto.yihome.adapter.CommonAdapter;
import com.syroto.yihome.util.ContextUtil;

import net.tsz.afinal.FinalBitmap;
import norrira.com.cn.zhxq.activity.R;

/**
 * 群成员列表：点击、长按回调
 */
public class NeighbourInviteMembersAdt extends CommonAdapter {
	private List<Group> list;
	private OnItemClick onItemClick;
	private FinalBitmap finalBitmap;

	public interface OnItemClick {
		void onItemClick(Group g);

		void onLongItemClick(Group g);
	}

	public NeighbourInviteMembersAdt(Context context, List<Group> list, OnItemClick onItemClick) {
		super(context);
		this.list = list;
		this.onItemClick = onItemClick;
		finalBitmap = FinalBitmap.create(context);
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
			convertView = View.inflate(context, R.layout.neighbour_activity_contacts_item, null);
		}
		final Group member = getItem(position);
		finalBitmap.display(convertView.findViewById(R.id.img), member.getIcon());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(ContextUtil.getStringBoolean(member.getNickName())
				? member.getNickName() : member.getUserName());
		View row = convertView.findViewById(R.id.ll_new_friend);
		row.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onItemClick.onItemClick(member);
			}
		});
		row.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				onItemClick.onLongItemClick(member);
				return true;
			}
		});
		return convertView;
	}
}
