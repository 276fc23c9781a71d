package norrira.com.cn.zhxq.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.bean.monitor.Alarms;

/**
 * 各摄像机的报警汇总列表
 */
public class JjafAlarmAdapter extends BaseAdapter {
	private Context context;
	private List<Alarms> list;

	public JjafAlarmAdapter(Context context, List<Alarms> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Alarms getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		Alarms item = getItem(position);
		view.setText(item.getName() + "（" + item.getCnt() + "）");
		return view;
	}
}
