/*
 * Backs a list of the user's communities. Each row shows the entry's new name and house name, plus
 * one of two markers depending on whether the entry is flagged as checked. The data comes straight
 * from the held list. setInfos replaces the list, and the caller then has to notify the adapter
 * for the view to update.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.MyXqInfo;

import java.util.List;

/**
 *
 * @Description: 切换小区
 */
public class ChangeXqAdapter extends BaseAdapter {
	private Context mCotnext ;
	private LayoutInflater inflater ;
	List<MyXqInfo> infos ;
	
	public ChangeXqAdapter(Context context,List<MyXqInfo> infos) {
		this.mCotnext = context ;
		inflater = LayoutInflater.from(mCotnext) ;
		this.infos = infos ;
	}
	
	public List<MyXqInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<MyXqInfo> infos) {
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size() ;
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position) ;
	}

	@Override
	public long getItemId(int position) {
		return position ;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		final ViewHolder viewholder ;
		// Row views are cached in the tag so that recycled rows skip the view lookups.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhxq_grzx_change_xq_item,null) ;
			viewholder = new ViewHolder() ;
			viewholder.ll_item = (LinearLayout) convertView.findViewById(R.id.ll_item) ;
			viewholder.tv_xq = (TextView) convertView.findViewById(R.id.tv_xq) ;
			viewholder.tx_y = (TextView) convertView.findViewById(R.id.tx_y) ;
			viewholder.tx_n = (TextView) convertView.findViewById(R.id.tx_n) ;
			convertView.setTag(viewholder);
		}else{
			viewholder = (ViewHolder) convertView.getTag() ;
		}
		
		// Name and house are joined with one space; a null part is printed as the text null.
		viewholder.tv_xq.setText(infos.get(position).getNewname()+" "+infos.get(position).getHouseName()) ;
		// Only an exact, case-sensitive Y counts as checked; null or any other value shows tx_n.
		// Both branches set both markers because rows are recycled.
		if ("Y".equals(infos.get(position).getFlagChecked())) {
			viewholder.tx_y.setVisibility(View.VISIBLE);
			viewholder.tx_n.setVisibility(View.GONE);
		}else{
			viewholder.tx_y.setVisibility(View.GONE);
			viewholder.tx_n.setVisibility(View.VISIBLE);
		}
		return convertView;
	}
	
	
	static class ViewHolder{
		private LinearLayout ll_item ;
		private TextView tv_xq ;
		private TextView tx_y ; 
		private TextView tx_n ;
	}



}
