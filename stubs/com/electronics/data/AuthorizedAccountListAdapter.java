/*
 * Stand-in for the DongDong SDK demo's authorised-account list adapter (com.electronics.data), which cannot be had
 * here: one row per account name.
 */
package com.electronics.data;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ddclient.MobileClientLib.InfoUser;

public class AuthorizedAccountListAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList<InfoUser> data = new ArrayList<InfoUser>();

	public AuthorizedAccountListAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<InfoUser> data) {
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public InfoUser getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		view.setText(data.get(position).UserName);
		return view;
	}
}
