package norrira.com.cn.zhxq.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.bean.monitor.Monitor;

/**
 * 可查看 SD 卡录像的摄像机列表
 */
public class JjafSdAdapter extends BaseAdapter {
	private Context context;
	private List<Monitor> list;

	public JjafSdAdapter(Context context, List<Monitor> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Monitor getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
		Monitor item = getItem(position);
		view.setText(item.getName());
		return view;
	}
}
