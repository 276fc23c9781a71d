package com.syroto.yihome.activity.neighbour.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.hyphenate.litedemo.db.EaseUser;
import com.syroto.yihome.adapter.CommonAdapter;
import com.syroto.yihome.util.ContextUtil;

import net.tsz.afinal.FinalBitmap;
import norrira.com.cn.zhxq.activity.R;

/**
 * 通讯录好友列表（备注名、昵称或账号）；字母索引查找位置
 */
public class NeighbourContactsAdt extends CommonAdapter {
	private List<EaseUser> list;
	private FinalBitmap finalBitmap;

	public NeighbourContactsAdt(Context context, List<EaseUser> list) {
		super(context);
		this.list = list;
		finalBitmap = FinalBitmap.create(context);
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public EaseUser getItem(int position) {
		return list.get(position);
	}

	/** 显示的名字：备注名、昵称、账号 */
	private static String name(EaseUser user) {
		if (ContextUtil.getStringBoolean(user.getAlias())) {
			return user.getAlias();
		}
		return ContextUtil.getStringBoolean(user.getNickName()) ? user.getNickName() : user.getUserName();
	}

	/** 首字母为 section 的第一个联系人的位置，没有返回 -1 */
	public int getPositionForSection(int section) {
		for (int i = 0; i < list.size(); i++) {
			if (Character.toUpperCase(name(list.get(i)).charAt(0)) == section) {
				return i;
			}
		}
		return -1;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.neighbour_activity_contacts_item, null);
		}
		EaseUser user = getItem(position);
		finalBitmap.display(convertView.findViewById(R.id.img), user.getIcon());
		((TextView) convertView.findViewById(R.id.tv_name)).setText(name(user));
		return convertView;
	}
}
