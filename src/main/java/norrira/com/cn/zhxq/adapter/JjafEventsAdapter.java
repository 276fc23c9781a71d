package norrira.com.cn.zhxq.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.bean.monitor.EventInfo;

/**
 * SD 卡录像事件列表
 */
public class JjafEventsAdapter extends BaseAdapter {
	private Context context;
	private List<EventInfo> list;

	public JjafEventsAdapter(Context context, List<EventInfo> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public EventInfo getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		EventInfo item = getItem(position);
		view.setText(item.getStimeDay().getStringTime());
		return view;
	}
}
