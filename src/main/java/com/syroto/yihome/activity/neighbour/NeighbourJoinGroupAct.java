/*
 * Lists neighbourhood chat groups that the user can join, filtered by a group type chosen from a
 * drop-down popup and sorted by one of two header buttons. The list starts with type "0" and the
 * bank_order_rs sort: setOtherOper quietly prefetches the type list and simulates a click on that
 * sort button. Each filter or sort change resets categoId or sortBy and calls getGroupList, which
 * replaces the adapter's rows with the server response. Tapping a row opens either the group's
 * info screen or its join screen.
 */
package com.syroto.yihome.activity.neighbour;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.neighbour.adapter.NeighbourGroupAddAdt;
import com.syroto.yihome.activity.neighbour.adapter.NeighbourGroupAddAdt.OnItemClick;
import com.syroto.yihome.activity.neighbour.adapter.NeighbourJoinGroupAdt;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult.Group;
import com.syroto.yihome.activity.neighbour.bean.TypeInfo;
import com.syroto.yihome.activity.neighbour.bean.TypesResult;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Request;

// 加入群组
public class NeighbourJoinGroupAct extends BaseActivity implements OnItemClick {
	/**
	 * List inside the type popup; it is assigned only when setDialog first builds the popup, so it
	 * is null until then.
	 */
	private ListView bank_Dorder_list;
	private ListView neighbour_group_list;
	private PopupWindow popupWindow;

	private TextView bank_order_qblx;
	private TextView bank_order_time;
	private TextView bank_order_rs;
	private ImageView bank_order_lin;
	private ImageView bank_order_img01;

	/**
	 * Starts at "0", the same id setDialog gives the "全部类型" (all types) entry, so the first load
	 * has no type filter.
	 */
	private String categoId = "0";
	/**
	 * Sent as the "sortBy" parameter; bank_order_rs sets "4" and bank_order_time sets "2".
	 */
	private String sortBy = "4";

	private List<Group> groupList = new ArrayList<Group>();
	private NeighbourGroupAddAdt adapter;
	private LinearLayout bank_order_lin01;
	/**
	 * Last type-list response; the type header's click handler reads it to choose between opening
	 * the popup and fetching the types first.
	 */
	private TypesResult result;
	/**
	 * Popup entries: the all-types entry followed by the server's types, rebuilt every time the
	 * popup opens.
	 */
	private ArrayList<TypeInfo> bean = new ArrayList<TypeInfo>();

	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.neighbour_activity_join_group);

	}

	@Override
	protected void initView() {

		bank_order_lin01 = (LinearLayout) findViewById(R.id.bank_order_lin01);
		bank_order_qblx = (TextView) findViewById(R.id.bank_order_qblx);
		bank_order_time = (TextView) findViewById(R.id.bank_order_time);
		bank_order_rs = (TextView) findViewById(R.id.bank_order_rs);
		bank_order_lin = (ImageView) findViewById(R.id.neighbour_lin);
		bank_order_img01 = (ImageView) findViewById(R.id.bank_order_img01);

		neighbour_group_list = (ListView) findViewById(R.id.neighbour_group_list);

		// Passing this as the OnItemClick listener routes the adapter's own row actions to
		// onItemClick(Group) at the bottom of this class.
		adapter = new NeighbourGroupAddAdt(context, groupList, this);

		neighbour_group_list.setAdapter(adapter);
	}

	@Override
	protected void setViewOper() {

		bank_order_lin01.setOnClickListener(this);
		bank_order_time.setOnClickListener(this);
		bank_order_rs.setOnClickListener(this);

		this.findViewById(R.id.img_neighbour_search).setOnClickListener(this);
		this.findViewById(R.id.toback).setOnClickListener(this);

		// A plain row tap always opens the info screen, with no membership check, unlike
		// onItemClick(Group).
		neighbour_group_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Group od = (Group) parent.getAdapter().getItem(position);

				Intent intent = new Intent(NeighbourJoinGroupAct.this, NeighbourGroupInfoAct.class);
				intent.putExtra("Group", od);
				startActivity(intent);
			}
		});

	}

	@Override
	protected void setOtherOper() {

		// Mode 1 fetches the types in the background: no popup, and the base callback hooks are
		// skipped.
		getGroupTypeList(1);

		// Reuses the sort button's handler, so the first load highlights that button and requests
		// with sortBy "4".
		onClick(bank_order_rs);

	}

	@Override
	public void onClick(View v) {
		super.onClick(v);

		switch (v.getId()) {
		case R.id.img_neighbour_search:
			startAct(NeighbourJoinGroupSearchAct.class, 10000);
			break;
		case R.id.bank_order_lin01:
			// With types already loaded, the popup is toggled right away; otherwise mode 2 fetches
			// them and opens the popup when they arrive.
			if (null != result && result.getRows().size() > 0) {
				setDialog();
			} else {
				getGroupTypeList(2);
			}
			break;
		case R.id.bank_order_rs:

			bank_order_time.setTextColor(getResources().getColor(R.color.text_color_gray_dark));
			bank_order_rs.setTextColor(getResources().getColor(R.color.orage_common));

			sortBy = "4";

			getGroupList();
			break;
		case R.id.bank_order_time:

			bank_order_rs.setTextColor(getResources().getColor(R.color.text_color_gray_dark));
			bank_order_time.setTextColor(getResources().getColor(R.color.orage_common));

			sortBy = "2";

			getGroupList();
			break;
		}

	}

	protected void getGroupList() {

		// mapParam is shared with the rest of the activity, so it is cleared first to drop keys
		// left by earlier requests.
		mapParam.clear();
		mapParam.put("groupType", categoId);
		mapParam.put("isMyGroup", "0");
		mapParam.put("sortBy", sortBy);
		mapParam.put("offset", "0");
		// Always asks for offset 0 and limit 99, so at most one page of 99 groups is requested and
		// there is no paging.
		mapParam.put("limit", "99");

		YHHttpFrameExtend.okHttpPostAsyn(context, "https://community.example/huanxin/query_im_chat_groups_by_types.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {

							// Parse failures and a null result are caught below and only logged,
							// so the list keeps its old rows.
							GroupsResult GroupsResult = YHResponse.getResult(context, response, GroupsResult.class);

							if (GroupsResult.isSuccess()) {

								List<Group> rows = GroupsResult.getRows();
								// The rows replace the whole adapter list rather than being
								// appended, so each filter or sort change shows a fresh result.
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

	/**
	 * x chooses the mode: 1 is a silent prefetch, 2 is user-triggered. Only mode 2 runs the base
	 * callback hooks and opens the popup.
	 */
	protected void getGroupTypeList(final int x) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://community.example/huanxin/query_im_chat_groups_types.htm", mapParamNo,
				new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {

						if (x == 2)
							super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {

						if (x == 2)
							super.onResponse(response);

						try {

							// Stored even when the response reports failure, so a later tap on the
							// type header checks this same object again.
							result = YHResponse.getResult(context, response, TypesResult.class);

							if (result.isSuccess()) {

								if (x == 2)
									setDialog();

							} else {

								// The failure toast appears in both modes, including the silent
								// prefetch.
								YHToastUtil.YIHOMEToast(context, result.getMsg());

							}

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onError(Request request, Exception e) {
						if (x == 2)
							super.onError(request, e);
					}

					@Override
					public void onAfter() {
						if (x == 2)
							super.onAfter();
					}
				});

	}

	/**
	 * Tracks whether the popup is treated as open, so each call to setDialog alternates between
	 * opening and closing it.
	 */
	private boolean isDialog = false;

	public void setDialog() {

		if (!isDialog) {

			isDialog = true;
			bean.clear();
			// Prepended with id "0", so choosing it sets categoId back to the unfiltered value.
			// For example, two server types give three entries, with position 0 being all types.
			bean.add(new TypeInfo("0", "全部类型"));

			for (int i = 0; i < result.getRows().size(); i++) {
				bean.add(result.getRows().get(i));
			}

			// The view, list and adapter are built only on the first open; later opens reuse them
			// after bean has been refilled.
			if (popupWindow == null) {
				LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				// 引入窗口配置文件
				View views = inflater.inflate(R.layout.neighbour_item_join_group, null);
				bank_Dorder_list = (ListView) views.findViewById(R.id.bank_Dorder_list);

				NeighbourJoinGroupAdt adt = new NeighbourJoinGroupAdt(context, bean);
				bank_Dorder_list.setAdapter(adt);

				popupWindow = new PopupWindow(views, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
			}

			bank_order_lin.setVisibility(View.VISIBLE);

			bank_order_img01.setImageResource(R.drawable.neighbour_join_group_uph);
			bank_order_qblx.setTextColor(getResources().getColor(R.color.orage_common));

			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			// Anchored below bank_order_lin and shifted right by that view's own width.
			popupWindow.showAsDropDown(bank_order_lin, bank_order_lin.getWidth(), 0);

			// Set on every open, so the newest listener, which reads the refilled bean, replaces
			// the old one.
			bank_Dorder_list.setOnItemClickListener(new OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

					// Resets the toggle and the header state before reloading, so the next header
					// tap opens the popup again.
					isDialog = false;
					bank_order_lin.setVisibility(View.GONE);
					bank_order_qblx.setText(bean.get(position).getCategoName());
					// The chosen id becomes the groupType filter for the getGroupList call below.
					categoId = bean.get(position).getCategoId();

					bank_order_img01.setImageResource(R.drawable.neighbour_join_group_downh);

					if (popupWindow != null && popupWindow.isShowing()) {
						popupWindow.dismiss();
					}

					getGroupList();

				}
			});
		} else {
			// Closing branch: restores the collapsed header image and hides the anchor view.
			isDialog = false;
			bank_order_lin.setVisibility(View.GONE);
			bank_order_img01.setImageResource(R.drawable.neighbour_join_group_downh);
			if (popupWindow != null && popupWindow.isShowing()) {
				popupWindow.dismiss();
			}
		}

	}

	@Override
	public void onItemClick(Group od) {

		// Owners and members ("1" in either flag) go to the info screen for request code 10000;
		// anyone else goes to the join screen.
		if ("1".equals(od.getIsOwner()) || "1".equals(od.getIsMyGroup())) {
			Intent intent = new Intent(this, NeighbourGroupInfoAct.class);
			intent.putExtra("Group", od);
			startActivityForResult(intent, 10000);
		} else {
			Intent intent = new Intent(this, NeighbourGroupAddAct.class);
			intent.putExtra("Group", od);
			startActivity(intent);
		}

	}

}
