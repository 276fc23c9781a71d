/*
 * Lists invitation QR-code records for the current garden and deletes one on long press.
 * setOtherOper sends gardenId to the list endpoint; its reply is stored in lockList, wrapped in a
 * new adapter, and either the empty image or the list is shown depending on the row count. A long
 * press stores the row index in position and opens a confirm dialog. Confirming reads that row's
 * invite id from lockList and calls postDelete, which on success removes the same index from
 * lockList and refreshes the adapter. mapParam is shared by both requests and is cleared before
 * each.
 */
package com.syroto.yihome.activity.openclose.activity;

import android.app.AlertDialog;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.openclose.adapter.KmgmCRActAdapter;
import com.syroto.yihome.activity.openclose.bean.KmgmFHBean;
import com.syroto.yihome.activity.openclose.bean.KmgmInvitationRecord;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class KmgmCodeRecordAct extends BaseActivity implements AdapterView.OnItemLongClickListener{
	private ImageView img_wu;
	private ListView kmgm_yq_record_list;
	/**
	 * Last parsed list reply. onClick and postDelete index into it by position, so a successful
	 * list reply must arrive before any delete can work.
	 */
	private KmgmInvitationRecord lockList;
	private KmgmCRActAdapter adapter;
	private KmgmFHBean fhBean;
	private AlertDialog isExit;
	/**
	 * Row index from the most recent long press, read when the confirm button is tapped.
	 */
	private int position;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.openclose_activity_kmgm_code_record);
		getTitleBar().setTitleText("邀请记录");
		setToBack();
	}

	@Override
	protected void initView() {
		kmgm_yq_record_list = (ListView) this
				.findViewById(R.id.kmgm_yq_record_list);
		img_wu = (ImageView) findViewById(R.id.img_wu);
		// Empty-state image is shown and the list hidden until a reply proves there are rows.
		img_wu.setVisibility(View.VISIBLE);
		kmgm_yq_record_list.setVisibility(View.GONE);
	}

	@Override
	protected void setViewOper() {

	}

	@Override
	protected void setOtherOper() {
		// Clearing drops any inviteId left over from an earlier delete request before gardenId is
		// added.
		mapParam.clear();
		mapParam.put("gardenId", AppCom.getGid(context));
		postList(mapParam);
		kmgm_yq_record_list.setOnItemLongClickListener(this);
	}
	public void postList(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://app.example/door/qrcode/query_list_qrcode_invite.htm", mapParam,new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", response);
						try {
							// Reset to the empty state first, so a failed reply or a parse error
							// leaves the list hidden.
							img_wu.setVisibility(View.VISIBLE);
							kmgm_yq_record_list.setVisibility(View.GONE);
							lockList = (KmgmInvitationRecord) YHResponse
									.getResult(context, response,
											KmgmInvitationRecord.class);
							if (lockList.isSuccess()) {
								// Only a non-empty row list switches the views; the adapter is
								// still set when the list is empty.
								if (lockList.getRows().size()>0) {
									img_wu.setVisibility(View.GONE);
									kmgm_yq_record_list.setVisibility(View.VISIBLE);
								}
								// A new adapter is built on each reply, replacing the earlier one.
								adapter = new KmgmCRActAdapter(KmgmCodeRecordAct.this, lockList);
								kmgm_yq_record_list.setAdapter(adapter);
							} else {
								YHToastUtil.YIHOMEToast(context,
										lockList.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}
				});
	}
	/**
	 * position is passed in and made final, so the callback removes the row chosen at confirm time
	 * even if a later long press changes the field.
	 */
	public void postDelete(ConcurrentHashMap<String, String> mapParam,final int position) {
		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://app.example/door/qrcode/delete_qrcode_invite.htm", mapParam,new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", response);
						try {
							fhBean = (KmgmFHBean) YHResponse
									.getResult(context, response,
											KmgmFHBean.class);
							if (fhBean.isSuccess()) {
								YHToastUtil.YIHOMEToast(context,
										fhBean.getMsg());
								// Removes by index, so it relies on lockList being unchanged since
								// the confirm. For example, deleting row 2 of 5 leaves 4 rows and
								// keeps the list shown; the empty image returns only when 0 rows
								// remain.
								lockList.getRows().remove(position);
								if (lockList.getRows().size()>0) {
									img_wu.setVisibility(View.GONE);
									kmgm_yq_record_list.setVisibility(View.VISIBLE);
								}else{
									img_wu.setVisibility(View.VISIBLE);
									kmgm_yq_record_list.setVisibility(View.GONE);
								}
								// Redraws the list after the removal and the visibility switch.
								adapter.notifyDataSetChanged();
							}else{
								YHToastUtil.YIHOMEToast(context,
										fhBean.getMsg());
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}
				});
	}
	@Override
	public boolean onItemLongClick(AdapterView<?> parent, View view,
			int position, long id) {
		// A new dialog is made for each long press and kept in isExit so that onClick can dismiss
		// it.
		isExit = new AlertDialog.Builder(this).create();
		isExit.show();
		this.position = position;
		android.view.Window window = isExit.getWindow();
		window.setContentView(R.layout.openclose_dialog_kmgm_code_r_list);
		((android.widget.TextView) window.findViewById(R.id.mall_dialog_bt)).setText("提示");
		((android.widget.TextView) window.findViewById(R.id.mall_dialog_nr)).setText("确定删除该数据吗？");
		((android.widget.TextView) window.findViewById(R.id.mall_dialog_qd)).setText("确认");
		((android.widget.TextView) window.findViewById(R.id.mall_dialog_qx)).setText("取消");
		// Both dialog buttons route to this activity's onClick, which tells them apart by view id.
		window.findViewById(R.id.mall_dialog_qd).setOnClickListener(this);
		window.findViewById(R.id.mall_dialog_qx).setOnClickListener(this);
		// Returning true consumes the long press.
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.mall_dialog_qd:
			mapParam.clear();
			// Uses the row saved by the last long press; mapParam is cleared so only inviteId is
			// sent.
			mapParam.put("inviteId", lockList.getRows().get(position).getF_invite_id());
			postDelete(mapParam,position);
			// The dialog closes right away, while the list changes only when the delete reply
			// arrives.
			isExit.dismiss();
			break;
		case R.id.mall_dialog_qx:
			isExit.dismiss();
			break;

		}
	}
}
