/*
 * Binds a list of camera records to the rows of a list view. Each row shows a 1-based number and
 * the camera's name beside two buttons. The list is held by reference, so after it is replaced
 * with setInfo or changed in place, the owner must notify the adapter before the rows refresh.
 */
package com.syroto.yihome.activity.localinfo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.localinfo.model.VideoInfo;

import java.util.ArrayList;
import java.util.List;

public class AllRoadAdapter extends BaseAdapter{
	private Context context;
	/**
	 * Must not be null, because getCount reads its size without a check.
	 */
	private ArrayList<VideoInfo> info ;
	LayoutInflater inflater;
	RouteOperationCallBack callBack;
	public AllRoadAdapter(Context context,ArrayList<VideoInfo> info){
		this.context = context;
		this.info = info;
		this.inflater = LayoutInflater.from(context);
	}
	public List<VideoInfo> getInfo() {
		return info;
	}
	public void setInfo(ArrayList<VideoInfo> info) {
		this.info = info;
	}
	public void setRouteOperationCallBack(RouteOperationCallBack callBack){
		this.callBack = callBack;
	}
	@Override
	public int getCount() {
		return info.size();
	}

	@Override
	public Object getItem(int position) {
		return info.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row position doubles as the id, so ids do not stay with an item if the list is
		// reordered.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// A null convertView means no recycled row is available. The holder built here is stored
		// as the view's tag, so later recycled rows skip the findViewById lookups.
		if(convertView==null){
			convertView = inflater.inflate(R.layout.localinfo_activity_road_item, null);
			viewHolder = new ViewHolder();
			viewHolder.tv_position = (TextView)convertView.findViewById(R.id.tv_position);
			viewHolder.tv_roadname = (TextView)convertView.findViewById(R.id.tv_roadname);
			viewHolder.btn_isorder = (Button)convertView.findViewById(R.id.btn_isorder);
			viewHolder.btn_noorder = (Button)convertView.findViewById(R.id.btn_noorder);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder)convertView.getTag();
		}
		// Position is zero-based, so row 0 shows "1、".
		viewHolder.tv_position.setText((position+1)+"、");
		viewHolder.tv_roadname.setText(info.get(position).getCameraName());
		// The buttons are made non-focusable so they do not take focus from the row. A focusable
		// child in a row stops the list's own item clicks from firing.
		viewHolder.btn_isorder.setFocusable(false);
		viewHolder.btn_noorder.setFocusable(false);
		return convertView;
	}
	/**
	 * Caches a row's four child views across recycles.
	 */
	static class ViewHolder{
		private TextView tv_position;
		private TextView tv_roadname;
		private Button btn_isorder;
		private Button btn_noorder;
	}
	public interface RouteOperationCallBack{
		void routeOperationCallBack(String CameraId);
	}

}
