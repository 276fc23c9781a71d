/*
 * Shows the logged-in user's contacts for their bound garden and lets them open a chat or delete a
 * contact. setOtherOper first requires a user id and a garden id, redirecting to login or garden
 * binding otherwise. It then posts a query, and a successful result replaces contactList and
 * rebuilds the adapter. A long press stores the contact's user name in phone and shows a confirm
 * sheet; onClick(int) then deletes the contact on the server, removes the local conversation and
 * reloads. The list also reloads whenever a started activity returns.
 */
package com.syroto.yihome.activity.neighbour;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.chat.EMClient;
import com.hyphenate.litedemo.db.EaseUser;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.neighbour.adapter.NeighbourContactsAdt;
import com.syroto.yihome.activity.neighbour.bean.ContactsResult;
import com.syroto.yihome.activity.personal.PlotAct;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.util.manager.ActManager;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 通讯录
 *
 */
public class NeighbourContactsAct extends BaseActivity implements
		AlertDialogPopupWindow.OnActionSheetSelected {
	private ListView neighbour_list;
	private NeighbourContactsAdt adapter;
	private LinearLayout ll_new_friend;
	protected List<EaseUser> contactList = new ArrayList<>();
	/**
	 * With limit 9999 and offset 0, the list is requested as a single page.
	 */
	private int limit = 9999, offset = 0;
	/**
	 * "-1" marks that no contact is pending deletion. A long press sets it to the chosen user
	 * name, and cancelling or a successful delete restores it.
	 */
	private String phone = "-1";

	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.neighbour_activity_contacts);
	}

	@Override
	protected void initView() {
		neighbour_list = (ListView) findViewById(R.id.neighbour_list);
		ll_new_friend = (LinearLayout) findViewById(R.id.ll_new_friend);
	}

	@Override
	protected void setViewOper() {
		findViewById(R.id.toback).setOnClickListener(this);
		findViewById(R.id.tv_right).setOnClickListener(this);
		ll_new_friend.setOnClickListener(this);
	}

	@Override
	protected void setOtherOper() {
		// An empty id means no login and an empty garden id means no garden is bound; either case
		// redirects and finishes this screen before any request is sent.
		if (!AppCom.getId(context).equals("")) {
			if (!AppCom.getGid(context).equals("")) {
				// mapParam is a shared inherited map, so it is cleared first to drop keys left
				// over from a delete call.
				mapParam.clear();
				mapParam.put("gardenId", AppCom.getGid(context));
				// The integer addition happens before the string concatenation: 9999 + 0 gives
				// 9999, which is sent as "9999".
				mapParam.put("limit", limit + offset + "");
				mapParam.put("offset", offset + "");
				getContactList(mapParam);
			} else {
				YHToastUtil.YIHOMEToast(context, "请先绑定小区");
				context.startActivity(new Intent(context, PlotAct.class));
				ActManager.getAppManager().finishActivity();
			}
		} else {
			YHToastUtil.YIHOMEToast(context, "请先登录系统");
			context.startActivity(new Intent(context, LoginAct.class));
			ActManager.getAppManager().finishActivity();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			// Started with a request code, so returning from the add-friend screen reloads the
			// list through onActivityResult.
			startAct(NeighbourAddFriendAct.class, 10000);
			break;
		case R.id.ll_new_friend:
			startAct(NeighbourNewFriendAct.class);

			break;
		}
	}

	// 联系人
	protected void getContactList(
			ConcurrentHashMap<String, String> mapParam) {

		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://api.service.example/huanxin/query_im_friend.htm",
				mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
					}

					public void onResponse(String response) {
						try {
							ContactsResult result = (ContactsResult) YHResponse
									.getResult(context, response,
											ContactsResult.class);
							// On success the list is replaced rather than appended, so reloads do
							// not duplicate entries. On failure the server message is shown and
							// the old list stays.
							if (result.isSuccess()) {
								contactList.clear();
								contactList.addAll(result.getRows());
								getList();
							} else
								YHToastUtil.YIHOMEToast(context, result.getMsg());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
					}

					@Override
					public void onAfter() {
					}
				});
	}

	private void getList() {
		// A new adapter is built on every load, and both item listeners are attached again.
		adapter = new NeighbourContactsAdt(context, contactList);
		neighbour_list.setAdapter(adapter);
		neighbour_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Only "userId" is passed, so NeighbourChatInfoAct falls back to num 1, a
				// one-to-one chat.
				String username = ((NeighbourContactsAdt) parent.getAdapter())
						.getItem(position).getUserName();
				// 进入聊天页面
				startActivity(new Intent(NeighbourContactsAct.this, NeighbourChatInfoAct.class)
						.putExtra("userId", username));
			}
		});
		neighbour_list
				.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {
						phone = ((NeighbourContactsAdt) parent.getAdapter())
								.getItem(position).getUserName();
						// 长按删除
						AlertDialogPopupWindow.showSheet(context,
								NeighbourContactsAct.this, "是否删除？", 3, -100,
								"删除", "不删除", "温馨提示");
						// Returning true consumes the long press, so the item click does not also
						// fire.
						return true;
					}
				});
	}

	@Override
	public void onClick(int whichButton) {
		// 3 and -100 are the confirm and cancel codes given to showSheet on a long press.
		switch (whichButton) {
		case -100:
			phone = "-1";
			break;
		case 3:
			// Skips the request when no contact was selected by a long press.
			if (!"-1".equals(phone)) {
				mapParam.clear();
				// The delete request names the current user and the chosen contact.
				mapParam.put("userPhone", YHAppConfig.getInstance()
						.getCurrentUserName());
				mapParam.put("phone", phone);
				delete(mapParam, new ONClick<Object>() {

					@Override
					public void onClick(Object t) {
						// After the server delete succeeds, the local chat conversation with that
						// contact is removed along with its messages, phone is reset and the list
						// is reloaded.
						EMClient.getInstance().chatManager()
								.deleteConversation(phone, true);
						phone = "-1";
						setOtherOper();
					}
				});
			}
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Reloads on every return, whatever the request or result code.
		setOtherOper();
	}
}
