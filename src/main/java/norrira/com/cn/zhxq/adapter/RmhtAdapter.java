/*
 * Adapter that lists RmhtInfo items, showing a subject cut to 24 characters and a submit date.
 * Tapping a row calls back into the hosting RmhtActivity with the row position, so the adapter
 * must be built with that activity as its context. Rows are reused through a ViewHolder kept in
 * the view's tag, and setInfos replaces the backing list.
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
import norrira.com.cn.zhxq.activity.rmht.RmhtActivity;
import norrira.com.cn.zhxq.bean.RmhtInfo;

import java.util.List;

public class RmhtAdapter extends BaseAdapter {
	Context mContext;
	LayoutInflater inflater;
	List<RmhtInfo> infos;
	
	/**
	 * The context is kept because row clicks cast it to RmhtActivity; any other context makes a
	 * click throw ClassCastException.
	 */
	public RmhtAdapter(Context context,List<RmhtInfo> list) {
		mContext = context;
		inflater = LayoutInflater.from(context);
		this.infos = list;
	}

	public List<RmhtInfo> getInfos() {
		return infos;
	}

	public void setInfos(List<RmhtInfo> infos) {
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public Object getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(
                    R.layout.zhxq_rmht_item, null);
            viewHolder = new ViewHolder();
            viewHolder.ll_rmht = (LinearLayout) convertView.findViewById(R.id.ll_rmht);
            viewHolder.tv_title = (TextView) convertView.findViewById(R.id.tv_title);
            viewHolder.tv_time = (TextView) convertView.findViewById(R.id.tv_time);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // Subjects longer than 24 characters keep their first 24 plus "...". A 30-character
        // subject shows as 27 characters. A null subject, or one of 24 characters or fewer, is set
        // as is.
        if (infos.get(position).getSubject()!=null && infos.get(position).getSubject().length()>24) {
        	viewHolder.tv_title.setText(infos.get(position).getSubject().substring(0, 24)+"...");
		}else {
			viewHolder.tv_title.setText(infos.get(position).getSubject());
		}
        viewHolder.tv_time.setText(infos.get(position).getSubmitdate());
        
        // The listener is set again on every bind because a recycled row would otherwise still
        // report the position it was first built for.
        viewHolder.ll_rmht.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				((RmhtActivity)mContext).startDetailActivityForResult(position);
			}
		});
        
        return convertView;
	}
	
	static class ViewHolder {
		private LinearLayout ll_rmht;
		private TextView tv_title;
		private TextView tv_time;
	}

}
