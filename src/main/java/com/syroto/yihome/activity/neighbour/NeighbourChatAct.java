/*
 * Runs the neighbour chat screen with two tabs. One is a chat list built from the chat SDK's local
 * conversations plus two extra rows for friend requests and group join requests. The other is a
 * group list fetched from the server. Tab switches go through onClick, which rebuilds the shown
 * list. The needsRefresh flag is set whenever another screen is opened or a conversation is
 * deleted, and it makes onResume rebuild the current tab. Both adapters are built on the same list
 * objects held in conversationList and groupList, which are cleared and refilled in place.
 */
package com.syroto.yihome.activity.neighbour;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.Pair;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.litedemo.controller.EaseUI;
import com.hyphenate.litedemo.db.EaseUser;
import com.hyphenate.litedemo.db.InviteMessage;
import com.hyphenate.litedemo.db.InviteMessgeDao;
import com.syroto.yihome.activity.homesecurity.business.ListSort;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow.OnActionSheetSelected;
import com.syroto.yihome.activity.neighbour.adapter.NeighbourChatAdt;
import com.syroto.yihome.activity.neighbour.adapter.NeighbourChatAdt.ONItemClick;
import com.syroto.yihome.activity.neighbour.adapter.NeighbourGroupAdt;
import com.syroto.yihome.activity.neighbour.bean.EMConversations;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult.Group;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.fragment.NeighbourFragment;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.ContextUtil;
import com.syroto.yihome.util.YHToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 私聊列表
 */
public class NeighbourChatAct extends BaseActivity implements
		ONItemClick, OnActionSheetSelected {
	private Button btn_1, btn_2;
	private ImageView v_1, v_2;
	private ListView neighbour_chat_list;
	private NeighbourChatAdt adapter;
	private ListView neighbour_group_list;
	private NeighbourGroupAdt adapter1;
	private InviteMessgeDao inviteMessgeDao;
	private List<EMConversations> conversationList = new ArrayList<EMConversations>();
	private List<Group> groupList = new ArrayList<Group>();
	/**
	 * True once the group tab is shown and false once the chat tab is. It starts true so that the
	 * first onClick(btn_1) from setOtherOper passes the btn_1 guard and builds the chat tab.
	 */
	private boolean showingGroupTab = true;
	/**
	 * Set before leaving for another screen or after a delete. It lets a click on the tab already
	 * shown pass that tab's guard and rebuild the list, and every tab switch that proceeds clears
	 * it again.
	 */
	private boolean needsRefresh = false;

	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.neighbour_activity_chat);
	}

	@Override
	protected void initView() {
		NeighbourFragment.bool = false;
		btn_1 = (Button) findViewById(R.id.btn_1);
		btn_2 = (Button) findViewById(R.id.btn_2);
		v_1 = (ImageView) findViewById(R.id.v_1);
		v_2 = (ImageView) findViewById(R.id.v_2);
		neighbour_chat_list = (ListView) findViewById(R.id.neighbour_chat_list);
		neighbour_group_list = (ListView) findViewById(R.id.neighbour_group_list);
		// The adapter is given this activity as its ONItemClick, so rows call onItemClick below to
		// fill in avatars and names.
		adapter = new NeighbourChatAdt(context, 1, conversationList, this);
		neighbour_chat_list.setAdapter(adapter);

		adapter1 = new NeighbourGroupAdt(context, groupList);
		neighbour_group_list.setAdapter(adapter1);
		inviteMessgeDao = new InviteMessgeDao(this);
		// Registered here, so an UPDATE_UI broadcast reloads the chat list whichever tab is
		// visible.
		registerBoradcastReceiver();
	}

	@Override
	protected void setViewOper() {
		findViewById(R.id.toback).setOnClickListener(this);
		findViewById(R.id.tv_right).setOnClickListener(this);
		btn_1.setOnClickListener(this);
		btn_2.setOnClickListener(this);
		neighbour_chat_list
				.setOnItemClickListener(new OnItemClickListener() {
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						// Type 1 rows are real conversations. Types 2 and 3 are the friend-request
						// and group-request rows appended by loadConversationList, which carry no
						// conversation.
						EMConversations es = adapter.getItem(position);
						if (es.type == 1) {
							EMConversation conversation = es.eMConversation;
							if (conversation.isGroup()) {
								needsRefresh = true;
								// Group conversations open with chatType and num set to 2 and
								// request code 0, while single chats pass only the userId and use
								// 10000.
								Intent intent = new Intent(context,NeighbourChatInfoAct.class);
								intent.putExtra("chatType", 2);
								intent.putExtra("num", 2);
								intent.putExtra("userId", es.eMConversation.getUserName());
								startActivityForResult(intent, 0);
							} else {
								String username = conversation.getUserName();
								// Choosing a conversation named after the logged-in user only
								// shows a toast and leaves needsRefresh unset.
								if (username.equals(YHAppConfig.getInstance()
										.getCurrentUserName())) {
									YHToastUtil
											.YIHOMEToast(
													context,
													getResources()
															.getString(
																	R.string.Cant_chat_with_yourself));
								} else {
									needsRefresh = true;
									Intent intent = new Intent(context,
											NeighbourChatInfoAct.class).putExtra(
											"userId", username);
									startActivityForResult(intent, 10000);
								}
							}
						} else if (es.type == 2) {
							needsRefresh = true;
							// Zeroes the stored unread count that loadConversationList reads back
							// with getUnreadMessagesCount(1) for this row, so the refresh on
							// return shows no unread items.
							inviteMessgeDao.saveUnreadMessageCount(0, 1);
							Intent intent = new Intent(context,
									NeighbourNewFriendAct.class);
							startActivityForResult(intent, 10000);
						} else if (es.type == 3) {
							needsRefresh = true;
							// Same as the friend-request row but for count category 2, and the
							// screen is opened with the extra type set to 2.
							inviteMessgeDao.saveUnreadMessageCount(0, 2);
							Intent intent = new Intent(context,
									NeighbourNewFriendAct.class);
							intent.putExtra("type", 2);
							startActivityForResult(intent, 10000);
						}
					}

				});
		neighbour_chat_list
				.setOnItemLongClickListener(new OnItemLongClickListener() {

					@Override
					public boolean onItemLongClick(AdapterView<?> parent,
							View view, int position, long id) {

						EMConversations es = (EMConversations) parent
								.getAdapter().getItem(position);
						// The request rows have no conversation, so a long press on them returns
						// false and no sheet is shown.
						if (es.eMConversation == null)
							return false;
						// Kept in a field because the sheet answers later through onClick(int),
						// which deletes the conversation with this name.
						deleteusername = es.eMConversation.getUserName();
						AlertDialogPopupWindow.showSheet(context, NeighbourChatAct.this,
								"是否删除？", 3, -100, "删除", "不删除", "温馨提示");
						return true;
					}
				});
		neighbour_group_list.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Group g = (Group) parent.getAdapter().getItem(position);
				needsRefresh = true;
				// A group is opened as a group chat when the user owns it or belongs to it.
				// Otherwise the group info screen is opened with the Group passed as an extra.
				if ("1".equals(g.getIsOwner()) || "1".equals(g.getIsMyGroup())) {
					Intent intent = new Intent(context, NeighbourChatInfoAct.class);
					intent.putExtra("chatType", 2);
					intent.putExtra("num", 2);
					intent.putExtra("userId", g.getGroupId());
					startActivityForResult(intent, 0);
				} else {
					Intent intent = new Intent(context, NeighbourGroupInfoAct.class);
					intent.putExtra("Group", g);
					startActivityForResult(intent, 10000);
				}
			}
		});
	}

	@Override
	protected void setOtherOper() {
		// On first start showingGroupTab is true, so this opens the chat tab, and btn_1 then sets
		// the flag to false.
		if (showingGroupTab) {
			onClick(btn_1);
		} else {
			onClick(btn_2);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Clicks the current tab again. Because needsRefresh is true, that tab's guard is passed,
		// so the chat tab reloads its conversations or the group tab fetches its groups again.
		if (needsRefresh) {
			if (!showingGroupTab) {
				onClick(btn_1);
			} else {
				onClick(btn_2);
			}
		}
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.tv_right:
			needsRefresh = true;
			startAct(NeighbourContactsAct.class);
			break;
		case R.id.btn_1:
			// Skipped only when the chat tab is already shown and no refresh is pending. Otherwise
			// the tab is drawn and its list is reloaded from local data.
			if (!showingGroupTab && !needsRefresh)
				break;
			showingGroupTab = false;
			needsRefresh = false;
			btn_1.setTextColor(this.getResources().getColor(
					R.color.orage_common));
			btn_2.setTextColor(this.getResources().getColor(
					R.color.text_color_gray_ness));
			v_1.setVisibility(View.VISIBLE);
			v_2.setVisibility(View.INVISIBLE);
			neighbour_chat_list.setVisibility(View.VISIBLE);
			neighbour_group_list.setVisibility(View.GONE);
			notifyDataSetChanged();
			break;
		case R.id.btn_2:
			// Skipped under the same rule for the group tab. When it proceeds, the group list is
			// requested from the server with mapParamNo.
			if (showingGroupTab && !needsRefresh)
				break;
			showingGroupTab = true;
			needsRefresh = false;
			btn_2.setTextColor(this.getResources().getColor(
					R.color.orage_common));
			btn_1.setTextColor(this.getResources().getColor(
					R.color.text_color_gray_ness));
			v_2.setVisibility(View.VISIBLE);
			v_1.setVisibility(View.INVISIBLE);
			neighbour_chat_list.setVisibility(View.GONE);
			neighbour_group_list.setVisibility(View.VISIBLE);
			getGroupList(mapParamNo);
			break;
		default:
			break;
		}
	}
	
	/**
	 * get all conversations
	 */
	protected List<EMConversations> loadConversationList() {
		// get all conversations
		Map<String, EMConversation> conversations = EMClient.getInstance()
				.chatManager().getAllConversations();
		// Pairs each conversation with its last message time. Conversations with no messages are
		// left out, because they have no last message to read.
		List<Pair<Long, EMConversation>> sortList = new ArrayList<Pair<Long, EMConversation>>();

		// Holds the map's monitor while iterating, so the loop does not interleave with other code
		// that synchronizes on the same map.
		synchronized (conversations) {
			for (EMConversation conversation : conversations.values()) {
				if (conversation.getAllMessages().size() != 0) {
					sortList.add(new Pair<Long, EMConversation>(conversation
							.getLastMessage().getMsgTime(), conversation));
				}
			}
		}
		// A sorting failure is only printed. sortList keeps whatever order it has, and the list is
		// still built.
		try {
			sortConversationByLastChatTime(sortList);
		} catch (Exception e) {
			e.printStackTrace();
		}

		List<EMConversations> list = new ArrayList<EMConversations>();
		EMConversations es;
		for (Pair<Long, EMConversation> sortItem : sortList) {
			es = new EMConversations();
			es.eMConversation = sortItem.second;
			es.type = 1;
			es.time = sortItem.second.getLastMessage().getMsgTime();
			list.add(es);
		}
		// Adds the friend-request row, type 2. Its count is the category-1 unread total, and its
		// time is that of the first stored invite, or the current time when there is none, which
		// puts an empty row near the top.
		es = new EMConversations();
		es.num = inviteMessgeDao.getUnreadMessagesCount(1);
		es.type = 2;
		List<InviteMessage> l = inviteMessgeDao.getMessagesList(1);
		if (l.size() > 0) {
			InviteMessage m = l.get(0);
			es.time = m.getTime();
			es.reson = context
					.getResources()
					.getString(R.string.Request_to_add_you_as_a_friend);
		} else
			es.time = System.currentTimeMillis();
		list.add(es);
		// Adds the group join-request row, type 3, in the same way from category 2. Its text names
		// the group of the first stored request.
		EMConversations es1 = new EMConversations();
		es1.num = inviteMessgeDao.getUnreadMessagesCount(2);
		es1.type = 3;
		l = inviteMessgeDao.getMessagesList(2);
		if (l.size() > 0) {
			InviteMessage m = l.get(0);
			es1.time = m.getTime();
			es1.reson = "请求加入"
					+ ContextUtil.getString(m.getGroupName());
		} else
			es1.time = System.currentTimeMillis();
		list.add(es1);
		// The final order is by time, newest first, across real and extra rows. For example,
		// conversations last active at 100 and 300 with no invites give the two request rows
		// (current time) first, then 300, then 100.
		new ListSort<EMConversations>().Sort(list, "time", "desc");
		return list;
	}

	/**
	 * sort by last message time
	 * 
	 * @param conversationList
	 */
	private void sortConversationByLastChatTime(
			List<Pair<Long, EMConversation>> conversationList) {
		Collections.sort(conversationList,
				new Comparator<Pair<Long, EMConversation>>() {
					@Override
					public int compare(final Pair<Long, EMConversation> con1,
							final Pair<Long, EMConversation> con2) {
						// Orders by the paired time, newest first. Comparing 100 with 300 returns
						// 1, which puts 300 before 100, and equal times return 0.
						if (con1.first.equals(con2.first)) {
							return 0;
						} else if (con2.first > con1.first) {
							return 1;
						} else {
							return -1;
						}
					}
				});
	}

	/**
	 * 广播接收者
	 */
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			// Only the UPDATE_UI action is handled. It reloads the chat list from local data
			// without switching tabs.
			if (action.equals("com.syroto.yihome.neighbour.add.msg.UPDATE_UI")) {
				// 刷新ui
				notifyDataSetChanged();
			}
		}
	};

	// 注册广播
	public void registerBoradcastReceiver() {
		IntentFilter myIntentFilter = new IntentFilter();
		myIntentFilter.addAction("com.syroto.yihome.neighbour.add.msg.UPDATE_UI");
		// 注册广播
		context.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	public void notifyDataSetChanged() {
		// Clears and refills the same list object the adapter was built with, then passes it to
		// the adapter again and redraws.
		conversationList.clear();
		conversationList.addAll(loadConversationList());
		adapter.setList(conversationList);
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onItemClick(final String username,
			final ImageView imageView, final TextView textView,int num) {
		// A num of 1 means the row is a user, and any other value means a group. Each case reads a
		// cache map in YHAppConfig first and looks the name up only on a miss.
		if(num==1){
			if (YHAppConfig.imageurl.containsKey(username)
					&& YHAppConfig.imageurl.get(username) != null) {
				EaseUser user = YHAppConfig.imageurl.get(username);
				finalBitmap.display(imageView, user.getIcon());
				// The shown name falls back from alias to nickname to user name whenever
				// ContextUtil.getStringBoolean rejects the earlier one.
				if (ContextUtil
						.getStringBoolean(user.getAlias())) {
					textView.setText(user.getAlias());
				} else if (ContextUtil.getStringBoolean(user
						.getNickName())) {
					textView.setText(user.getNickName());
				} else {
					textView.setText(user.getUserName());
				}
			} else {
				// On a miss, the user passed to the callback replaces any cached entry under this
				// username before it is drawn, so later rows with the same name are served from
				// the cache. The views are null-checked inside the callback.
				getContactList(username, new ONClick<EaseUser>() {

					@Override
					public void onClick(EaseUser user) {
						if (YHAppConfig.imageurl
								.containsKey(username))
							YHAppConfig.imageurl.remove(username);
						YHAppConfig.imageurl.put(username, user);
						if (imageView != null)
							finalBitmap.display(imageView,
									user.getIcon());
						if (textView != null) {
							if (ContextUtil
									.getStringBoolean(user
											.getAlias())) {
								textView.setText(user.getAlias());
							} else if (ContextUtil
									.getStringBoolean(user
											.getNickName())) {
								textView.setText(user.getNickName());
							} else {
								textView.setText(user
										.getUserName());
							}
						}
					}
				});
			}
		}else{
			// Groups are cached by name in YHAppConfig.groupurl. A hit draws the icon and group
			// name directly, with no lookup.
			if (YHAppConfig.groupurl
					.containsKey(username)
					&& YHAppConfig.groupurl.get(username) != null){
				Group user = YHAppConfig.groupurl
						.get(username);
				finalBitmap.display(imageView, user.getGroupIcon());
				textView.setText(user.getGroupName());
			}else {
				// On a miss, the Group passed to the callback is cached under the name and then
				// drawn into the views that are not null.
				getGroupList(username, new ONClick<Group>() {

					@Override
					public void onClick(Group user) {
						if (YHAppConfig.groupurl
								.containsKey(username))
							YHAppConfig.groupurl.remove(username);
						YHAppConfig.groupurl.put(username, user);
						if (imageView != null)
							finalBitmap.display(imageView, user.getGroupIcon());
						if (textView != null)
							textView.setText(user.getGroupName());
					}
				});
			}
		}
	}
	protected void getGroupList(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(
				EaseUI.getInstance().getContext(),
				"https://www.neighbour-app.example/huanxin/query_im_chat_my_groups.htm",
				mapParam, new YHResultCallback<String>(
						EaseUI.getInstance()
								.getContext()) {

					@Override
					public void onBefore(Request request) {

					}

					@Override
					public void onResponse(String response) {
						try {
							GroupsResult result = YHResponse.getResult(
									EaseUI.getInstance()
											.getContext(), response,
									GroupsResult.class);
							// Owned groups (isMyGroup and isOwner both "1") are added first, then
							// groups the user belongs to but does not own. Rows whose isMyGroup is
							// not "1" are dropped. For rows A owned, B joined and C neither, the
							// list becomes A, B.
							if (result.isSuccess()) {
								groupList.clear();
								for(int i=0;i<result.getRows().size();i++){
									Group g=result.getRows().get(i);
									if("1".equals(g.getIsMyGroup())&&"1".equals(g.getIsOwner())){
										groupList.add(g);
									}
								}
								for(int i=0;i<result.getRows().size();i++){
									Group g=result.getRows().get(i);
									if("1".equals(g.getIsMyGroup())&&!"1".equals(g.getIsOwner())){
										groupList.add(g);
									}
								}
								adapter1.setList(groupList);
								adapter1.notifyDataSetChanged();
							} else {
								// A failed result shows the server's message and leaves groupList
								// as it was. onError does nothing, so a network failure also keeps
								// the previous list.
								YHToastUtil.YIHOMEToast(NeighbourChatAct.this.context,
										result.getMsg());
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

	private String deleteusername = "";
	private String msgId = "";
	/**
	 * 消息群组列表点击删除回调
	 * @param whichButton
	 */
	@Override
	public void onClick(final int whichButton) {
		// 底部表单弹出菜单事件
		switch (whichButton) {
		// Case 3 deletes the conversation picked by the last long press. It then sets needsRefresh
		// and calls onResume, so the current tab is rebuilt at once.
		case 3:
			EMClient.getInstance().chatManager()
					.deleteConversation(deleteusername, false);
			needsRefresh = true;
			onResume();
			break;
		default:
			break;
		}
	}
}
