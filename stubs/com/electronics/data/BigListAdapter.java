/*
 * Stand-in for the DongDong SDK demo's doorbell list adapter (com.electronics.data), which cannot be had here: one row
 * per doorbell, its name and whether it is online.
 */
package com.electronics.data;

import java.util.ArrayList;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ddclient.DongSDK.DeviceInfo;

public class BigListAdapter extends BaseAdapter {
	private final Context context;
	private ArrayList<DeviceInfo> data = new ArrayList<DeviceInfo>();

	public BigListAdapter(Context context) {
		this.context = context;
	}

	public void setData(ArrayList<DeviceInfo> data) {
		this.data = data;
	}

	public int getCount() {
		return data.size();
	}

	public DeviceInfo getItem(int position) {
		return data.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		DeviceInfo d = data.get(position);
		view.setText(d.DeviceName + (d.IsOnline ? "（在线）" : "（离线）"));
		return view;
	}
}
