package norrira.com.cn.zhxq.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/**
 * 故障描述的下拉选项
 */
public class SpinerItemAdapter extends BaseAdapter {

	private String[] infos;
	private final LayoutInflater inflater;

	public SpinerItemAdapter(Context context, String[] infos) {
		this.infos = infos;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return infos.length;
	}

	@Override
	public Object getItem(int position) {
		return infos[position];
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(infos[position]);
		return convertView;
	}
}
