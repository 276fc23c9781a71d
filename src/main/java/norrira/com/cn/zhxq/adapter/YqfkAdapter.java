package norrira.com.cn.zhxq.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.YqfkInfo;

import java.util.List;

/**
 * 邀请访客记录列表
 */
public class YqfkAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	private List<YqfkInfo> list;

	public YqfkAdapter(Context ctx, List<YqfkInfo> list) {
		this.list = list;
		mInflater = LayoutInflater.from(ctx);
	}

	public void setInfos(List<YqfkInfo> list) {
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		convertView = mInflater.inflate(R.layout.zhxq_grzx_yqfk_record_item, null);
		YqfkInfo info = list.get(position);
		((TextView) convertView.findViewById(R.id.tv_name)).setText(info.getName());
		((TextView) convertView.findViewById(R.id.tv_lfmd)).setText(info.getPurpose());
		((TextView) convertView.findViewById(R.id.tv_time)).setText(info.getLogtime());
		return convertView;
	}
}
