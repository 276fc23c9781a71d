/*
 * Shows stored invitation messages, either friend requests (type 1, the default) or group notices
 * (any other type from the "type" intent extra), and handles accept or refuse actions coming from
 * the adapter. Accepting sends a friend or group-member request to the server. A successful
 * result, or for friends code "414", marks the message BEAGREED in the local invite table and
 * rebuilds the list. Refusing only updates the table. onSetItemClick fills each row's avatar and
 * name, first from the static caches in YHAppConfig and otherwise from a lookup whose result is
 * then cached.
 */
package com.syroto.yihome.activity.neighbour;

import android.content.ContentValues;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.litedemo.db.EaseUser;
import com.hyphenate.litedemo.db.InviteMessage;
import com.hyphenate.litedemo.db.InviteMessgeDao;
import com.syroto.yihome.activity.neighbour.adapter.NeighbourNewFriendAdt;
import com.syroto.yihome.activity.neighbour.adapter.NeighbourNewFriendAdt.OnItemClick;
import com.syroto.yihome.activity.neighbour.bean.BlogListBean;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult.Group;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.ContextUtil;
import com.syroto.yihome.util.YHToastUtil;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

//新朋友更新界面
public class NeighbourNewFriendAct extends BaseActivity implements OnItemClick {
	private TextView tv_title;
	private ListView neighbour_list;

	private NeighbourNewFriendAdt adapter;
	private InviteMessgeDao inviteMessgeDao;

	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.neighbour_activity_new_friend);

	}

	@Override
	protected void initView() {

		neighbour_list = (ListView) findViewById(R.id.neighbour_list);
		tv_title = (TextView) findViewById(R.id.tv_title);

	}

	@Override
	protected void setViewOper() {
		this.findViewById(R.id.toback).setOnClickListener(this);
		neighbour_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
			}

		});
	}

	/**
	 * Screen mode read from the "type" extra: 1 shows friend requests, any other value shows group
	 * notices.
	 */
	private int i = 1;

	@Override
	protected void setOtherOper() {

		// Runs again after every status change, so the whole list is reloaded from the database
		// and a new adapter is set.
		i = getIntent().getIntExtra("type", 1);

		if (i == 1) {
			tv_title.setText("新朋友");
		} else {
			tv_title.setText("群通知");
		}

		InviteMessgeDao dao = new InviteMessgeDao(this);
		// The mode is passed to both the query and the adapter, so each mode shows only its own
		// kind of message.
		List<InviteMessage> msgs = dao.getMessagesList(i);
		adapter = new NeighbourNewFriendAdt(context, msgs, this, i);
		neighbour_list.setAdapter(adapter);

	}

	@Override
	public void onItemClick(InviteMessage od, int i) {

		// Action 1 accepts a friend request: the sender is userPhone, the current user is phone,
		// alias is empty and the sender's reason is forwarded.
		if (i == 1) {
			mapParam.clear();
			mapParam.put("userPhone", od.getFrom());
			mapParam.put("phone", YHAppConfig.getInstance().getCurrentUserName());
			mapParam.put("alias", "");
			mapParam.put("type", "1");
			mapParam.put("reason", od.getReason());

			post(mapParam, od);

		} else if (i == 2) {
			mapParam.clear();
			mapParam.put("groupId", od.getGroupId());
			mapParam.put("phone", od.getFrom());

			postGroup(mapParam, od);
		} else if (i == 3) {
			InviteMessage newmsg = od;
			newmsg.setStatus(InviteMessage.InviteMesageStatus.REFUSED);
			notifyNewIviteMessage(newmsg);

			setOtherOper();

		} else if (i == 4) {
			mapParam.clear();
			mapParam.put("groupId", od.getGroupId());
			mapParam.put("phone", YHAppConfig.getInstance().getCurrentUserName());

			postGroup(mapParam, od);
		}

	}

	@Override
	public void onSetItemClick(final String username, final ImageView imageView, final TextView textView, int num) {

		// num 1 resolves a user through YHAppConfig.imageurl; any other value resolves a group
		// through YHAppConfig.groupurl. In both cases the key is the username argument.
		if (num == 1) {
			// A key that is present with a null value counts as a cache miss and triggers a fresh
			// lookup.
			if (YHAppConfig.imageurl.containsKey(username) && YHAppConfig.imageurl.get(username) != null) {
				final EaseUser userModel = YHAppConfig.imageurl.get(username);

				if (null != imageView)
					finalBitmap.display(imageView, userModel.getIcon());

				if (null != textView) {
					// Display name order is alias, then nickname, then user name, using whichever
					// ContextUtil.getStringBoolean accepts first.
					if (ContextUtil.getStringBoolean(userModel.getAlias())) {
						textView.setText(userModel.getAlias());
					} else {
						if (ContextUtil.getStringBoolean(userModel.getNickName())) {
							textView.setText(userModel.getNickName());
						} else {
							textView.setText(userModel.getUserName());
						}
					}
				}

			} else {
				getContactList(username, new ONClick<EaseUser>() {
					@Override
					public void onClick(EaseUser userModel) {
						if (YHAppConfig.imageurl.containsKey(username)) {
							YHAppConfig.imageurl.remove(username);
						}
						// The lookup result is cached under the same key, so later rows for this
						// user skip the request.
						YHAppConfig.imageurl.put(username, userModel);

						if (null != imageView)
							finalBitmap.display(imageView, userModel.getIcon());

						if (null != textView) {
							if (ContextUtil.getStringBoolean(userModel.getAlias())) {
								textView.setText(userModel.getAlias());
							} else {
								if (ContextUtil.getStringBoolean(userModel.getNickName())) {
									textView.setText(userModel.getNickName());
								} else {
									textView.setText(userModel.getUserName());
								}
							}
						}
					}
				});
			}
		} else {
			if (YHAppConfig.groupurl.containsKey(username) && YHAppConfig.groupurl.get(username) != null) {
				final Group userModel = YHAppConfig.groupurl.get(username);

				if (null != imageView)
					finalBitmap.display(imageView, userModel.getGroupIcon());

				if (null != textView) {
					textView.setText(userModel.getGroupName());
				}

			} else {
				getGroupList(username, new ONClick<Group>() {
					@Override
					public void onClick(Group userModel) {
						if (YHAppConfig.groupurl.containsKey(username)) {
							YHAppConfig.groupurl.remove(username);
						}
						// Group lookups are cached the same way, keyed by the username argument,
						// so the next row for this group is served from memory.
						YHAppConfig.groupurl.put(username, userModel);

						if (null != imageView)
							finalBitmap.display(imageView, userModel.getGroupIcon());

						if (null != textView) {
							textView.setText(userModel.getGroupName());
						}
					}
				});
			}
		}

	}

	protected void post(ConcurrentHashMap<String, String> mapParam, final InviteMessage od) {
		// onBefore, onError and onAfter are empty and do not call super, so none of the base
		// callback behaviour runs for this request.
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://community.example/huanxin/add_im_friend.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
					}

					@Override
					public void onResponse(String response) {
						try {

							BlogListBean blogList = YHResponse.getResult(context, response, BlogListBean.class);

							// Code "414" is handled the same as success, so the message is still
							// marked agreed when the server returns that code.
							if (blogList.isSuccess() || "414".equals(blogList.getCode())) {

								// Not a copy: this is the same object the adapter holds, so its
								// status changes in memory too.
								InviteMessage newmsg = od;
								newmsg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
								notifyNewIviteMessage(newmsg);

								setOtherOper();

							} else {
								YHToastUtil.YIHOMEToast(context, blogList.getMsg());
							}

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

	protected void postGroup(ConcurrentHashMap<String, String> mapParam, final InviteMessage od) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://community.example/huanxin/add_im_chat_groups_user.htm", mapParam,
				new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
					}

					@Override
					public void onResponse(String response) {
						try {

							BlogListBean blogList = YHResponse.getResult(context, response, BlogListBean.class);

							// Unlike the friend request, this path accepts only isSuccess, with no
							// extra code treated as agreed.
							if (blogList.isSuccess()) {

								InviteMessage newmsg = od;
								newmsg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
								notifyNewIviteMessage(newmsg);

								setOtherOper();

							} else {
								YHToastUtil.YIHOMEToast(context, blogList.getMsg());
							}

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

	private void notifyNewIviteMessage(InviteMessage msg) {

		ContentValues values = new ContentValues();

		// The status is stored as its enum ordinal, so reordering InviteMesageStatus would change
		// what rows already written mean.
		values.put("status", msg.getStatus().ordinal());

		inviteMessgeDao = new InviteMessgeDao(this);
		// The row is found by the message id, and only the status column is updated.
		inviteMessgeDao.updateMessage(msg.getId(), values);

	}

}
