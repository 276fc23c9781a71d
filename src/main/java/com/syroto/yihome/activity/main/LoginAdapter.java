/*
 * Lists saved login entries by username and reports which row was tapped. The listener lives in a
 * static field, so one listener serves every instance, and it must be set with setOnLoginAct
 * before any name is tapped.
 */
package com.syroto.yihome.activity.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.main.model.LoginActBean;
import com.syroto.yihome.adapter.CommonAdapter;

import java.util.List;

public class LoginAdapter extends CommonAdapter {
	private List<LoginActBean> list;
	static LoginAct.OnLoginAct setList ;

	public static void setOnLoginAct(LoginAct.OnLoginAct setonLoginAct) {
		setList = setonLoginAct;
	}

	public LoginAdapter(Context context, List<LoginActBean> list) {
		super(context);

		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return list != null ? list.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Returns the position rather than the bean, so callers look up the entry themselves.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		Holder_login_list holder = null;
		if (convertView == null) {
			convertView = View.inflate(context, R.layout.item_login, null);
			holder = new Holder_login_list();
			holder.item_login_username = (TextView) convertView.findViewById(R.id.item_login_username);

			convertView.setTag(holder);
		} else {
			holder = (Holder_login_list) convertView.getTag();
		}

		holder.item_login_username.setText(list.get(position).getUsername());
		// A new listener is attached on every bind, so a recycled row reports its current position
		// rather than the one it was first built for.
		holder.item_login_username.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				setList.onSetView(position);
			}
			
		});
		return convertView;
	}

	static class Holder_login_list {
		TextView item_login_username;

	}

}
