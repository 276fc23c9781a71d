package com.syroto.yihome.activity.personal.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.PersonalRBAct;
import com.syroto.yihome.activity.personal.adapter.PersonalRB_NO_Adapter;
import com.syroto.yihome.activity.personal.moble.PersonalRB_NO_Bean;
import com.syroto.yihome.base.BaseFragment;

/**
 * 选楼栋号：列出小区的楼栋（参数 FHBean），选中后去选房间号
 */
public class PersonalBanNoFragment extends BaseFragment {
	private ListView personal_ban_list;// 列表
	private PersonalRB_NO_Bean FHBean;// 楼栋对象

	@SuppressLint("InflateParams")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		return inflater.inflate(R.layout.item_personal_banno, null);
	}

	@Override
	protected void initView(View view) {
		FHBean = (PersonalRB_NO_Bean) getArguments().getSerializable("FHBean");
		personal_ban_list = (ListView) view.findViewById(R.id.personal_ban_list);
		personal_ban_list.setAdapter(new PersonalRB_NO_Adapter(context, FHBean));
	}

	@Override
	protected void setViewOper() {
		personal_ban_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				PersonalRB_NO_Bean.RowsEntity build = FHBean.getRows().get(position);
				((PersonalRBAct) context).setFragment(build.getId() + "", build.getName(), build.getGardenId() + "");
			}
		});
	}

	@Override
	protected void setOtherOper() {
	}
}
