package norrira.com.cn.zhxq.activity.zntc;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.bean.ZntcYqfkInfo;

import java.util.List;

/**
 * 访客车辆邀请记录
 */
public class TccYqListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ZntcYqfkInfo> infos;

	public TccYqListAdapter(Context context, List<ZntcYqfkInfo> infos) {
		this.inflater = LayoutInflater.from(context);
		this.infos = infos;
	}

	public void setInfos(List<ZntcYqfkInfo> infos) {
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
		ZntcYqfkInfo info = infos.get(position);
		((TextView) convertView).setText(info.getPlateNo() + "  " + info.getParkName() + "\n" + info.getYintime() + " ~ " + info.getYouttime());
		return convertView;
	}
}
