/*
 * Hosts an EaseChatFragment for one conversation whose id arrives in the "userId" extra. The "num"
 * extra picks a one-to-one chat (1, the default) or a group chat (any other value). The title
 * starts as the raw id and is then replaced from the shared caches YHAppConfig.imageurl or
 * YHAppConfig.groupurl, or from an asynchronous lookup whose result is written back into them. In
 * group mode, a user who neither owns nor belongs to the group is sent to NeighbourGroupInfoAct
 * and this screen closes. Other screens can close it by setting the static flags bool or bool2,
 * which onResume checks.
 */
package com.syroto.yihome.activity.neighbour;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.litedemo.db.EaseUser;
import com.hyphenate.litedemo.ui.EaseBaseActivity;
import com.hyphenate.litedemo.ui.EaseChatFragment;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.util.ContextUtil;

public class NeighbourChatInfoAct extends EaseBaseActivity {

	/**
	 * Set in onCreate and cleared in onDestroy, so it is non-null only while an instance is alive.
	 */
	public static NeighbourChatInfoAct activityInstance;
	private EaseChatFragment chatFragment;
	private String toChatUsername;
	/**
	 * bool closes a one-to-one chat and bool2 a group chat at the next onResume; nothing in this
	 * class resets them.
	 */
	public static boolean bool = false, bool2 = false;
	/**
	 * Set only in group mode, once the cache or the lookup yields a group; until then the right
	 * button does nothing.
	 */
	private GroupsResult.Group group;
	private TextView tv_title;
	private ImageView right;
	/**
	 * 1 means a one-to-one chat and any other value a group chat; it is also forwarded to
	 * NeighbourPersonInfoAct on avatar clicks.
	 */
	private int num = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.neighbour_activity_chat_info);
		activityInstance = this;
		// 聊天人或群组id
		toChatUsername = getIntent().getExtras().getString("userId");
		num = getIntent().getExtras().getInt("num", 1);

		chatFragment = new EaseChatFragment();
		// The fragment receives the same extras, so it works on the same "userId" id as this
		// activity.
		chatFragment.setArguments(getIntent().getExtras());
		getSupportFragmentManager().beginTransaction()
				.add(R.id.container, chatFragment).commit();
		findViewById(R.id.toback).setOnClickListener(this);
		tv_title = (TextView) findViewById(R.id.tv_title);
		// The raw id is shown as a fallback title until a cached or fetched name replaces it.
		tv_title.setText(toChatUsername);
		if (num == 1) {
			if (YHAppConfig.imageurl.containsKey(toChatUsername)
					&& null != YHAppConfig.imageurl.get(toChatUsername)) {
				EaseUser user = YHAppConfig.imageurl.get(toChatUsername);
				// The title prefers the alias, then the nickname, then the user name, taking the
				// first one ContextUtil.getStringBoolean accepts.
				if (ContextUtil.getStringBoolean(user.getAlias()))

					tv_title.setText(user.getAlias());
				else if (ContextUtil.getStringBoolean(user.getNickName()))

					tv_title.setText(user.getNickName());
				else
					tv_title.setText(user.getUserName());
			} else {
				// On a cache miss the user is fetched asynchronously, and the callback stores the
				// result in the cache so later opens skip the lookup.
				getContactList(toChatUsername,
						new BaseActivity.ONClick<EaseUser>() {
							@Override
							public void onClick(EaseUser user) {
								if (YHAppConfig.imageurl
										.containsKey(toChatUsername))
									YHAppConfig.imageurl.remove(toChatUsername);
								YHAppConfig.imageurl.put(toChatUsername, user);
								if(null!=tv_title){
									if (ContextUtil.getStringBoolean(user
											.getAlias()))
										tv_title.setText(user.getAlias());
									else if (ContextUtil.getStringBoolean(user
											.getNickName()))
										tv_title.setText(user.getNickName());
									else
										tv_title.setText(user.getUserName());
								}
							}
						});
			}
		} else {
			right = (ImageView) findViewById(R.id.right);
			right.setVisibility(View.VISIBLE);
			right.setOnClickListener(this);
			if (YHAppConfig.groupurl.containsKey(toChatUsername)
					&& null != YHAppConfig.groupurl.get(toChatUsername)) {
				group = YHAppConfig.groupurl.get(toChatUsername);
				// The group name is shown only when either flag equals "1" (owner or member);
				// otherwise the group info screen opens in place of the chat.
				if ("1".equals(group.getIsOwner())
						|| "1".equals(group.getIsMyGroup()))
					tv_title.setText(group.getGroupName());
				else {
					Intent intent = new Intent(this,
							NeighbourGroupInfoAct.class);
					intent.putExtra("Group", group);
					startActivityForResult(intent, 10000);
					closeAct();
				}
			} else {
				getGroupList(toChatUsername, new BaseActivity.ONClick<GroupsResult.Group>() {
					@Override
					public void onClick(GroupsResult.Group t) {

						if (YHAppConfig.groupurl.containsKey(toChatUsername))
							YHAppConfig.groupurl.remove(toChatUsername);
						YHAppConfig.groupurl.put(toChatUsername, t);
						// Keeps the fetched group so the right button can open its info later.
						group = t;

						if ("1".equals(t.getIsOwner()) || "1".equals(t.getIsMyGroup())) {
							if (null != tv_title) {
								tv_title.setText(t.getGroupName());
							}
						} else {
							Intent intent = new Intent(NeighbourChatInfoAct.this, NeighbourGroupInfoAct.class);
							intent.putExtra("Group", t);
							startActivityForResult(intent, 10000);
							closeAct();
						}
					}
				});
			}
		}
		chatFragment.setonAvatarClick(new EaseChatFragment.EaseonAvatarClickHelper() {
			@Override
			public void onAvatarClick(String username) {
				Intent intent = new Intent(NeighbourChatInfoAct.this,NeighbourPersonInfoAct.class);
				intent.putExtra("username", username);
				// Passes the chat mode on to the profile screen.
				intent.putExtra("num", num);
				startActivityForResult(intent, 0);
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Each mode checks only its own flag, so setting bool closes one-to-one chats but not
		// group chats.
		if (num == 1) {
			if (bool)
				closeAct();
		} else {
			if (bool2)

				closeAct();
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.right:
			// Does nothing until a group has been resolved from the cache or the lookup.
			if (null != group) {
				Intent intent = new Intent(this, NeighbourGroupInfoAct.class);
				intent.putExtra("Group", group);
				startActivityForResult(intent, 10000);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		activityInstance = null;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		// enter to new chat page
		String username = intent.getStringExtra("userId");
		// For the same conversation the intent is handled normally. A different id, including a
		// missing one, finishes this instance and starts a fresh one, because the fragment is
		// bound to the original id.
		if (toChatUsername.equals(username))
			super.onNewIntent(intent);
		else {
			finish();
			startActivity(intent);
		}
	}

	@Override
	public void onBackPressed() {
		// Back is handed to the fragment rather than finishing the activity directly.
		chatFragment.onBackPressed();
	}

	public String getToChatUsername() {
		return toChatUsername;
	}

}
