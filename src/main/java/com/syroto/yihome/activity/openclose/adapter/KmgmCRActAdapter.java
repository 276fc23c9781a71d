package com.syroto.yihome.activity.openclose.adapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.openclose.bean.KmgmInvitationRecord;

/**
 * 邀请记录列表：访客姓名、有效期.
 */
public class KmgmCRActAdapter extends BaseAdapter {

	private final Activity activity;
	private final KmgmInvitationRecord record;

	public KmgmCRActAdapter(Activity activity, KmgmInvitationRecord record) {
		this.activity = activity;
		this.record = record;
	}

	@Override
	public int getCount() {
		return record.getRows().size();
	}

	@Override
	public Object getItem(int position) {
		return record.getRows().get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = activity.getLayoutInflater().inflate(R.layout.openclose_item_kmgm_code_record, parent, false);
		}
		KmgmInvitationRecord.RowsEntity row = record.getRows().get(position);
		((TextView) convertView.findViewById(R.id.kmgm_code_record_name)).setText(row.getF_visitor_name());
		((TextView) convertView.findViewById(R.id.kmgm_code_record_time)).setText(row.getF_valid_time());
		return convertView;
	}
}
