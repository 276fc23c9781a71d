/*
 * Searches chat groups by a keyword from the text field, and only when the confirm button is
 * pressed; setOtherOper deliberately loads nothing. getGroupList sends the keyword together with
 * the current user id and replaces the adapter rows with the server's result. Row handling matches
 * the join-group list, except that the join path also calls closeAct after starting the join
 * screen.
 */
package com.syroto.yihome.activity.neighbour;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.neighbour.adapter.NeighbourGroupAddAdt;
import com.syroto.yihome.activity.neighbour.adapter.NeighbourGroupAddAdt.OnItemClick;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult.Group;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

// 加入群组
public class NeighbourJoinGroupSearchAct extends BaseActivity implements OnItemClick {

	private ListView neighbour_group_list;

	/**
	 * Backing list handed to the adapter; it is cleared before each search, and the response then
	 * replaces the adapter's list.
	 */
	private List<Group> groupList = new ArrayList<Group>();
	private NeighbourGroupAddAdt adapter;
	private EditText shopName;

	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.neighbour_activity_join_group_search);
	}

	@Override
	protected void initView() {

		shopName = (EditText) findViewById(R.id.shopName);

		neighbour_group_list = (ListView) findViewById(R.id.neighbour_group_list);

		// Passing this as the listener sends the adapter's own row actions to onItemClick(Group)
		// below.
		adapter = new NeighbourGroupAddAdt(context, groupList, this);

		neighbour_group_list.setAdapter(adapter);
	}

	@Override
	protected void setViewOper() {

		this.findViewById(R.id.toback).setOnClickListener(this);
		this.findViewById(R.id.set_right_sure).setOnClickListener(this);

		// A plain row tap always opens the info screen, whether or not the user belongs to the
		// group.
		neighbour_group_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Group od = (Group) parent.getAdapter().getItem(position);

				Intent intent = new Intent(NeighbourJoinGroupSearchAct.this, NeighbourGroupInfoAct.class);
				intent.putExtra("Group", od);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void setOtherOper() {

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.set_right_sure:

			// Empties the shown list before the request, so rows from an earlier search are not
			// carried into the new one.
			groupList.clear();

			getGroupList();

			break;
		}

	}

	protected void getGroupList() {

		// mapParam is shared activity state; clearing it keeps keys from other requests out of the
		// search.
		mapParam.clear();

		mapParam.put("userId", AppCom.getId(context));
		// The text is sent as typed, even when empty, and is not trimmed here.
		mapParam.put("keyWord", shopName.getText().toString());

		mapParam.put("sort", "1");
		mapParam.put("offset", "0");
		// One request for offset 0 and limit 99, so results beyond that page are never fetched.
		mapParam.put("limit", "99");

		YHHttpFrameExtend.okHttpPostAsyn(context, "https://community.example/huanxin/query_im_chat_groups_add.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {

							// Parse errors are caught and only logged, so the list stays empty
							// after the earlier clear.
							GroupsResult GroupsResult = YHResponse.getResult(context, response, GroupsResult.class);

							if (GroupsResult.isSuccess()) {

								List<Group> rows = GroupsResult.getRows();
								adapter.setList(rows);
								adapter.notifyDataSetChanged();
							} else {
								YHToastUtil.YIHOMEToast(context, GroupsResult.getMsg());
							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}
				});

	}

	@Override
	public void onItemClick(Group od) {

		// Members and owners ("1" in either flag) open the info screen for result code 10000.
		if ("1".equals(od.getIsOwner()) || "1".equals(od.getIsMyGroup())) {
			Intent intent = new Intent(this, NeighbourGroupInfoAct.class);
			intent.putExtra("Group", od);
			startActivityForResult(intent, 10000);
		} else {
			Intent intent = new Intent(this, NeighbourGroupAddAct.class);
			intent.putExtra("Group", od);
			startActivity(intent);
			// Unlike the non-search list, closeAct runs after the join screen starts.
			closeAct();
		}

	}

}
