package com.syroto.yihome.activity.neighbour.adapter;

import java.util.List;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.hyphenate.litedemo.db.EaseUser;
import com.syroto.yihome.activity.neighbour.NeighbourPersonAddAct;
import com.syroto.yihome.activity.neighbour.bean.AddFriendResult;
import com.syroto.yihome.adapter.CommonAdapter;
import com.syroto.yihome.util.ContextUtil;

import net.tsz.afinal.FinalBitmap;
import norrira.com.cn.zhxq.activity.R;

/**
 * 小区业主列表：按楼栋分组，点击业主申请加为好友
 */
public class NeighbourAddFriendAdt extends CommonAdapter {
	private List<AddFriendResult> list;
	private FinalBitmap finalBitmap;

	public NeighbourAddFriendAdt(Context context, List<AddFriendResult> list) {
		super(context);
		this.list = list;
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public AddFriendResult getItem(int position) {
		return list.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.neighbour_item_add_friend, null);
		}
		AddFriendResult build = getItem(position);
		((TextView) convertView.findViewById(R.id.tv_build)).setText(build.getBuildName());
		LinearLayout users = (LinearLayout) convertView.findViewById(R.id.ll_users);
		users.removeAllViews();
		for (final EaseUser user : build.gethRows()) {
			View item = View.inflate(context, R.layout.neighbour_activity_contacts_item, null);
			finalBitmap.display(item.findViewById(R.id.img), user.getIcon());
			((TextView) item.findViewById(R.id.tv_name)).setText(ContextUtil.getStringBoolean(user.getNickName())
					? user.getNickName() : user.getUserName());
			item.findViewById(R.id.ll_new_friend).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					context.startActivity(new Intent(context, NeighbourPersonAddAct.class).putExtra("username", user.getUserName()));
				}
			});
			users.addView(item);
		}
		return convertView;
	}
}
