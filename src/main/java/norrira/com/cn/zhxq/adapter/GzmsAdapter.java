package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.bean.ShjfGzmsTypeInfo;

import java.util.List;

/**
 * 故障描述列表
 */
public class GzmsAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ShjfGzmsTypeInfo> infos;

	public GzmsAdapter(Context context, List<ShjfGzmsTypeInfo> infos) {
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	public void setInfos(List<ShjfGzmsTypeInfo> infos) {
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
		ShjfGzmsTypeInfo info = infos.get(position);
		((TextView) convertView).setText(info.getName());
		return convertView;
	}
}
