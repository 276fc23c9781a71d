package norrira.com.cn.zhxq.adapter;

import java.util.List;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import norrira.com.cn.zhxq.activity.R;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.bean.KmjlInfo;
import norrira.com.cn.zhxq.bean.Yqjl;

/**
 * 开门记录：按类型分组，每条显示门禁名和开门时间
 */
public class KmjlAdapter extends BaseExpandableListAdapter {

	private final List<KmjlInfo> list;
	private final LayoutInflater inflater;

	public KmjlAdapter(Context context, List<KmjlInfo> list) {
		this.list = list;
		this.inflater = LayoutInflater.from(context);
	}

	@Override
	public int getGroupCount() {
		return list.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return list.get(groupPosition).getData().size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return list.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return list.get(groupPosition).getData().get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
		}
		((TextView) convertView.findViewById(android.R.id.text1)).setText(list.get(groupPosition).getType());
		convertView.setTag(R.id.tag_first, groupPosition);
		convertView.setTag(R.id.tag_second, -1);
		return convertView;
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView,
			ViewGroup parent) {
		if (convertView == null) {
			convertView = inflater.inflate(android.R.layout.simple_list_item_1, parent, false);
		}
		Yqjl yqjl = list.get(groupPosition).getData().get(childPosition);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(yqjl.getEltavexName() + " " + yqjl.getLogtime());
		convertView.setTag(R.id.tag_first, groupPosition);
		convertView.setTag(R.id.tag_second, childPosition);
		return convertView;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}
}
