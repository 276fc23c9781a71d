/*
 * Adapter that shows a list of PaxbDateInfo items as single-line rows, each row giving the item's
 * date and weekday joined by a space. Rows are inflated once and reused through a ViewHolder
 * stored in the view's tag, and setInfo swaps the list the adapter reads from.
 */
package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.PaxbDateInfo;

import java.util.List;

public class PaxbYdgjListAdapter extends BaseAdapter {
	private Context context;
	private List<PaxbDateInfo> info;
	LayoutInflater inflater;

	/**
	 * The list is stored by reference, so later changes to it show up after notifyDataSetChanged;
	 * a null list makes getCount throw.
	 */
	public PaxbYdgjListAdapter(Context mContext,List<PaxbDateInfo> list){
		context = mContext;
		info = list;
		inflater = LayoutInflater.from(context);
	}
	
	public List<PaxbDateInfo> getInfo() {
		return info;
	}

	public void setInfo(List<PaxbDateInfo> info) {
		this.info = info;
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
		// The row id is just the position, so ids do not stay with an item when the list changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
        // A fresh row is inflated only when no recycled view is passed in; otherwise the holder
        // saved in the tag avoids repeated findViewById calls.
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.zhxp_paxb_ydgjitem, null);
            viewHolder = new ViewHolder();
            viewHolder.tv_areaname = (TextView) convertView.findViewById(R.id.tv_areaname);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // For example, date "2020-01-06" and week "Monday" show as "2020-01-06 Monday".
        viewHolder.tv_areaname.setText(info.get(position).getDate() + " "
				+ info.get(position).getWeek());
        return convertView;
	}
	
	static class ViewHolder {
		private TextView tv_areaname;
	}

}
