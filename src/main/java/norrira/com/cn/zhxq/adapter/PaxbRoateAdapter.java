package norrira.com.cn.zhxq.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.bean.PaxbHistoryInfo;

/**
 * 平安手表轨迹经过的地点
 */
public class PaxbRoateAdapter extends BaseAdapter {

	private List<PaxbHistoryInfo> infos;
	private final LayoutInflater inflater;

	public PaxbRoateAdapter(Context context, List<PaxbHistoryInfo> infos) {
		this.infos = infos;
		this.inflater = LayoutInflater.from(context);
	}

	public void setList(List<PaxbHistoryInfo> infos) {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(infos.get(position).getAddr());
		return convertView;
	}
}
