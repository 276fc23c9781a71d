/*
 * Backs a list view of camera entries held in a List of VideoInfo. The count and items come
 * straight from that list. getView inflates or reuses a row, then colours the camera name and
 * toggles the row's two buttons from the entry's open flag. setInfo only swaps the list reference,
 * so the owner has to call notifyDataSetChanged for the view to redraw. A callback can be
 * registered through setRouteOperationCallBack.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.VideoInfo;

import java.util.List;

public class AllRoadAdapter extends BaseAdapter {
	
	LayoutInflater inflater;
	private Context context;
	private List<VideoInfo> info  ;
	
	RouteOperationCallBack callBack;

	public AllRoadAdapter(Context mContext,List<VideoInfo> Info) {
		this.context = mContext;
		this.info = Info;
		inflater= LayoutInflater.from(context);
	}
	
	
	
	public List<VideoInfo> getInfo() {
		return info;
	}

	public void setInfo(List<VideoInfo> info) {
		this.info = info;
	}

	/**
	 * Single-method listener that receives a result string; the adapter keeps one instance in
	 * callBack.
	 */
	public interface RouteOperationCallBack {

		public void routeOperationCallBack(String results);

	}
	
	public void setRouteOperationCallBack(RouteOperationCallBack CallBack) {

		this.callBack = CallBack;

	}

	@Override
	public int getCount() { 
		// Dereferences info directly, so the list passed in must not be null.
		return info.size();
	}

	@Override
	public Object getItem(int position) {// 获得某一位置的数据
		return info.get(position);
	}

	@Override
	public long getItemId(int position) {// 获得唯一标识
		// The row id is just the index, so ids change if entries are reordered.
		return position;
	}
	
	 
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {// 管理单个item

		// A row is inflated once and its child views are cached in a ViewHolder tag. Recycled rows
		// reuse that tag, so every visible property must be set again below.
		ViewHolder viewholder = null;
		 
		if (convertView==null) {
			
			convertView = inflater.inflate(R.layout.zhxq_cxzs_road_item, null);
			
			viewholder = new ViewHolder();
			
			viewholder.tv_position = (TextView) convertView.findViewById(R.id.tv_position);
			
			viewholder.tv_roadname = (TextView) convertView.findViewById(R.id.tv_roadname);
			
			viewholder.btn_isorder = (Button) convertView.findViewById(R.id.btn_isorder);
			
			viewholder.btn_noorder = (Button) convertView.findViewById(R.id.btn_noorder);
			
			convertView.setTag(viewholder);
		}else {
			viewholder = (ViewHolder) convertView.getTag();
		}
		
		
		// Any flag other than Y (case ignored) marks the camera closed: the name turns grey and
		// btn_isorder is shown. A null flag would throw here.
		if (!info.get(position).getIfOpen().equalsIgnoreCase("Y")) {
			
			viewholder.tv_roadname.setTextColor(context.getResources().getColor(android.R.color.darker_gray));
			
			viewholder.btn_isorder.setVisibility(View.VISIBLE);
			
			viewholder.btn_noorder.setVisibility(View.GONE);
			
		}else {
			
			// Both branches set every button's visibility because a recycled row keeps whatever
			// state its previous item gave it.
			viewholder.tv_roadname.setTextColor(context.getResources().getColor(android.R.color.black));
			
			viewholder.btn_isorder.setVisibility(View.GONE);
			
			viewholder.btn_noorder.setVisibility(View.GONE);
			
			
		}
		
		
		// The displayed index is one-based, so position 0 shows as "1、".
		viewholder.tv_position.setText(new StringBuilder(String.valueOf(position+1)).append("、").toString());
		
		viewholder.tv_roadname.setText(info.get(position).getCameraName());
		
		// Non-focusable buttons let the row itself keep receiving list item clicks.
		viewholder.btn_isorder.setFocusable(false);
		
		viewholder.btn_noorder.setFocusable(false);
		 
		
		
		return convertView;
	}

	static class ViewHolder {
		
		private TextView tv_position;
		
		private TextView tv_roadname;
		
		private Button btn_isorder;
		
		private Button btn_noorder;
		
	}
	

}
