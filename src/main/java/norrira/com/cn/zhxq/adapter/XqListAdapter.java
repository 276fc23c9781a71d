package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.CityXqInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 选择小区列表：按城市名分组，每组第一行显示城市名
 */
public class XqListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<CityXqInfo> infos = new ArrayList<CityXqInfo>();

	public XqListAdapter(Context context, List<CityXqInfo> cities, Map<String, List<CityXqInfo>> map,
			List<String> sections, List<Integer> positions) {
		this.inflater = LayoutInflater.from(context);
		for (String section : sections) {
			infos.addAll(map.get(section));
		}
	}

	@Override
	public int getCount() {
		return infos.size();
	}

	@Override
	public CityXqInfo getItem(int position) {
		return infos.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.zhxq_select_city_item, parent, false);
		}
		TextView alpha = (TextView) convertView.findViewById(R.id.alpha);
		String cname = infos.get(position).getCname();
		if (position == 0 || !cname.equals(infos.get(position - 1).getCname())) {
			alpha.setVisibility(View.VISIBLE);
			alpha.setText(cname);
		} else {
			alpha.setVisibility(View.GONE);
		}
		((TextView) convertView.findViewById(R.id.tv_city)).setText(infos.get(position).getName());
		return convertView;
	}
}
