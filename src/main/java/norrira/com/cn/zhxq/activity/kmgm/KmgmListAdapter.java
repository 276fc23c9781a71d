package norrira.com.cn.zhxq.activity.kmgm;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.bean.KmgmYqfkInfo;

/**
 * 访客邀请列表：访客和邀请时间
 */
public class KmgmListAdapter extends BaseAdapter {

	private List<KmgmYqfkInfo> infos;
	private final LayoutInflater inflater;

	public KmgmListAdapter(Context context, List<KmgmYqfkInfo> infos) {
		this.infos = infos;
		this.inflater = LayoutInflater.from(context);
	}

	public void setInfos(List<KmgmYqfkInfo> infos) {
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
		((TextView) convertView.findViewById(android.R.id.text1)).setText(infos.get(position).getName() + " " + infos.get(position).getLogtime());
		return convertView;
	}
}
