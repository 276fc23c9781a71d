package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.bean.CarInfo;

import java.util.List;

/**
 * 停车计时：我的车辆列表
 */
public class TcjsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CarInfo> infos;

	public TcjsAdapter(Context context, List<CarInfo> infos) {
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	public void setInfos(List<CarInfo> infos) {
		this.infos = infos;
	}

	@Override
	public int getCount() {
		return infos == null ? 0 : infos.size();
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
		CarInfo info = infos.get(position);
		((TextView) convertView).setText(info.getPlatenumber() + "  " + info.getCarmodel());
		return convertView;
	}
}
