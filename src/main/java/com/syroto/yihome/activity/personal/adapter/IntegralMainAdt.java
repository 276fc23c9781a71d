package com.syroto.yihome.activity.personal.adapter;

import java.util.List;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.syroto.yihome.activity.personal.moble.IntegralMainInfo;
import com.syroto.yihome.adapter.CommonAdapter;

/**
 * 积分任务列表（点击去完成任务）
 */
public class IntegralMainAdt extends CommonAdapter {
	private List<IntegralMainInfo> rows;
	private IIntegralTask task;

	/** 去完成积分任务 */
	public interface IIntegralTask {
		void toFinishTask(IntegralMainInfo integralMain);
	}

	public IntegralMainAdt(List<IntegralMainInfo> rows, Context context, IIntegralTask task) {
		super(context);
		this.rows = rows;
		this.task = task;
	}

	@Override
	public int getCount() {
		return rows == null ? 0 : rows.size();
	}

	@Override
	public Object getItem(int position) {
		return rows.get(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = View.inflate(context, android.R.layout.simple_list_item_2, null);
		}
		IntegralMainInfo item = rows.get(position);
		((TextView) convertView.findViewById(android.R.id.text1)).setText(item.getName() + "  +" + item.getNum());
		((TextView) convertView.findViewById(android.R.id.text2)).setText(item.getDescription());
		final IntegralMainInfo info = item;
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				task.toFinishTask(info);
			}
		});
		return convertView;
	}
}
