/*
 * Runs the app's main screen: a RadioGroup of tabs swaps three fragments into one container
 * through FragOperManager, while a BroadcastReceiver and the chat SDK's contact and group
 * listeners keep tab badges, a comment input bar and stored invite records current. The
 * BaseActivity hooks setLayoutAndInit, initView and setOtherOper build the fragments, manager,
 * receiver, comment bar, listeners and tab buttons, then show the index fragment. Choosing the
 * personal tab without a login either replays saved credentials through postLogin or opens
 * LoginAct with request code 10000, and onActivityResult uses the remembered tab index to finish
 * the switch. Text typed in the comment bar is posted by postAddComment using values other screens
 * left in YHAppConfig.hashMap, and the result is announced by broadcast. onDestroy undoes the
 * receiver and listener registrations.
 */
package com.syroto.yihome.activity.main;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.v4.content.LocalBroadcastManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMContactListener;
import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMGroup;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.litedemo.controller.EaseUI;
import com.hyphenate.litedemo.db.EaseUser;
import com.hyphenate.litedemo.db.InviteMessage;
import com.hyphenate.litedemo.db.InviteMessgeDao;
import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.igexin.sdk.PushManager;
import com.syroto.yihome.activity.neighbour.bean.BlogListBean;
import com.syroto.yihome.activity.personal.moble.PersonalMsgMainBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.fragment.IndexFragment;
import com.syroto.yihome.fragment.NeighbourFragment;
import com.syroto.yihome.fragment.PersonalFragment;
import com.syroto.yihome.global.AppCom;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.global.YHConstant;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.http.model.UserInfo;
import com.syroto.yihome.util.YHToastUtil;
import com.solbelor.encrypt.MD5Util;
import com.solbelor.util.ObjectSaveUtil;
import com.solbelor.util.SharedPreferencesUtil;
import com.solbelor.util.manager.FragOperManager;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

import org.json.JSONObject;

/**
 * 主界面-有fragment实现
 * 
 */
@SuppressLint("NewApi")
public class MainAct extends BaseActivity implements RadioGroup.OnCheckedChangeListener {

	/**
	 * Only tabrb0, tabrb2 and tabrb4 are handled in onCheckedChanged; tabrb2 and tabrb4 also have
	 * their top drawable swapped between a marked and a plain icon to show unread badges.
	 */
	private RadioButton tabrb0, tabrb1, tabrb2, tabrb3, tabrb4; // 布局文件的按钮
	private RadioGroup rg; // 按钮组
	/**
	 * Holds the last tab picked in onCheckedChanged, 0, 2 or 4, so onActivityResult can show that
	 * tab's fragment after the login screen returns; getMSGCount and onKeyDown declare locals
	 * named i that shadow it.
	 */
	private int i = 0; // 用来判定当前的fragment
	/**
	 * Replaces whatever is in R.id.fragment_container; each call passes a tag and false for adding
	 * to the back stack.
	 */
	private FragOperManager manager; // fragment管理者

	/**
	 * Created once in setLayoutAndInit and reused on every tab switch, so each fragment instance
	 * keeps its own fields between switches.
	 */
	private IndexFragment indexFrag; // 首页
	private NeighbourFragment neighbourFrag; // 邻里
	private PersonalFragment personalFrag; // 个人中心

	// 个人信息登录所用参数
	private String password;
	/**
	 * username and password are read from preferences on the personal tab; password may be swapped
	 * for its MD5 value before postLogin, which later saves both back and uses them for the chat
	 * login.
	 */
	private String username;
	/**
	 * Read from the "login_isJM_save" preferences key "JM"; any value other than "Y" makes the
	 * personal tab hash the saved password before sending it.
	 */
	private String isJM;
	private SharedPreferences mySharedPreferences3;

	/**
	 * Used only for the "action_group_changed" local broadcasts; the other notices go out as
	 * global broadcasts through context.
	 */
	private LocalBroadcastManager broadcastManager;

	/**
	 * The comment bar replaces the tab bar while isNeighbourComment is true; the receiver, the
	 * send handler and the back key switch between the two.
	 */
	private EditText et_comment;
	private Button btn_send_comment;
	private LinearLayout layout_comment;

	/**
	 * True only while the comment bar is shown; onKeyDown reads it to decide whether back closes
	 * the bar or sends the app to the home screen.
	 */
	private boolean isNeighbourComment = false;
	/**
	 * The DAO stores invite records; both listeners are kept in fields so onDestroy can remove the
	 * same instances it registered.
	 */
	private InviteMessgeDao inviteMessgeDao;
	private MyContactListener contactListener;
	private MyGroupChangeListener groupChangeListener;

	// 发送评论的更新
	private BroadcastReceiver mBroadcastReceiver = new BroadcastReceiver() {

		// Handles the four actions added in registerBoradcastReceiver; any other action falls
		// through with no effect.
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("com.syroto.yihome.neighbour.add.blog.comment.UPDATE_UI")) {
				// Opens the comment bar: the tab bar is hidden, the input takes focus and the soft
				// keyboard is toggled so typing can start at once.
				isNeighbourComment = true;
				layout_comment.setVisibility(View.VISIBLE);
				rg.setVisibility(View.GONE);

				et_comment.setFocusable(true);
				et_comment.setFocusableInTouchMode(true);
				et_comment.requestFocus();
				InputMethodManager inputMethodManager = (InputMethodManager) et_comment.getContext().getSystemService(
						Context.INPUT_METHOD_SERVICE);
				inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			} else if (action.equals("com.syroto.yihome.neighbour.delete.blog.comment.main.UPDATE_UI")) {
				// Closes the comment bar and brings the tab bar back, the same steps onKeyDown
				// takes on back.
				isNeighbourComment = false;
				layout_comment.setVisibility(View.GONE);
				rg.setVisibility(View.VISIBLE);
			} else if (action.equals("com.syroto.yihome.neighbour.new.NEW_UI")) {
				// The neighbour badge changes only while that tab is not selected, since selecting
				// it resets NEIGHBOURNUM to "0"; a null or empty stored count counts as 0, so "3"
				// shows tab_neighbour_msg and "0" or "" shows tab_neighbour_bg.
				if (!tabrb2.isChecked()) {
					long num = 0;
					String numStr = SharedPreferencesUtil.readUserName(context, WelcomeAct.fileName, "NEIGHBOURNUM");
					if (numStr != null && !"".equals(numStr)) {
						num = Long.parseLong(numStr);
					}

					if (num > 0) {
						Drawable drawable = context.getResources().getDrawable(R.drawable.tab_neighbour_msg);
						tabrb2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
					} else {
						Drawable drawable = context.getResources().getDrawable(R.drawable.tab_neighbour_bg);
						tabrb2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
					}
				}
			} else if (action.equals("com.syroto.yihome.main.new.MSG")) {
				// The unread-message badge is refreshed only while the personal tab is unselected
				// and YHConstant.isLogin is set, through the same query setOtherOper runs.
				if (!tabrb4.isChecked()) {
					if (YHConstant.isLogin) {
						postQueryPersonalMSG(mapParamNo);
					}
				}
			}

		}
	};

	@Override
	protected void setLayoutAndInit() {
		// The layout must be set before any findViewById below, or every view lookup returns null.
		setContentView(R.layout.activity_main);

		// 实例化fragment
		indexFrag = new IndexFragment();
		neighbourFrag = new NeighbourFragment();
		personalFrag = new PersonalFragment();

		// 创建管理者
		manager = new FragOperManager(this, R.id.fragment_container);
		// Registered with the Activity's context and unregistered in onDestroy; its handler
		// touches layout_comment, rg and the tab buttons, which are assigned later in this method
		// and in initView.
		registerBoradcastReceiver();

		et_comment = (EditText) findViewById(R.id.et_comment);
		btn_send_comment = (Button) findViewById(R.id.btn_neighbour_send_comment);
		layout_comment = (LinearLayout) findViewById(R.id.neighbour_comment_content_input);

		btn_send_comment.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Empty input only shows a toast and keeps the bar open, so no request is sent.
				if (et_comment.getText().toString() == null || "".equals(et_comment.getText().toString())) {
					Toast.makeText(context, "不说点什么吗?", Toast.LENGTH_LONG).show();
					return;
				}

				// The keyboard is hidden before the request so the bar is not left covered when it
				// closes on success.
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

				// BlogEntity must have been stored in YHAppConfig.hashMap by another screen;
				// without it the comment is not sent and a toast is shown.
				if (YHAppConfig.hashMap.get("BlogEntity") != null) {
					BlogListBean.RowsEntity blog = (BlogListBean.RowsEntity) YHAppConfig.hashMap.get("BlogEntity");
					// mapParam is shared, so it is cleared first to keep keys from an earlier
					// request such as login out of the comment post.
					mapParam.clear();
					mapParam.put("blogId", String.valueOf(blog.getId()));

					String beReplierId = "";
					String beReplierName = "";
					// A reply happens only when beReplierId is non-null and non-empty; e.g. with
					// beReplierId "12" the post carries beReplierId=12, and both shared entries
					// are reset to "" so the next comment is a plain one unless set again.
					if (YHAppConfig.hashMap.get("beReplierId") != null
							&& !"".equals(YHAppConfig.hashMap.get("beReplierId"))) {
						beReplierId = YHAppConfig.hashMap.get("beReplierId").toString();
						beReplierName = YHAppConfig.hashMap.get("beReplierName").toString();
						mapParam.put("beReplierId", String.valueOf(beReplierId));
						YHAppConfig.hashMap.put("beReplierId", "");
						YHAppConfig.hashMap.put("beReplierName", "");
					}
					mapParam.put("content", et_comment.getText().toString());
					// The replier id and name go along so postAddComment can publish them only
					// after the server accepts the comment.
					postAddComment(mapParam, beReplierId, beReplierName);
				} else {
					Toast.makeText(context, "没有获取到数据！", Toast.LENGTH_LONG).show();
				}
			}
		});

		// Listeners are registered with the chat SDK here and removed in onDestroy; their
		// callbacks use inviteMessgeDao, broadcastManager and context.
		inviteMessgeDao = new InviteMessgeDao(this);
		broadcastManager = LocalBroadcastManager.getInstance(this);
		contactListener = new MyContactListener();
		groupChangeListener = new MyGroupChangeListener();
		EMClient.getInstance().contactManager().setContactListener(contactListener);
		EMClient.getInstance().groupManager().addGroupChangeListener(groupChangeListener);
	}

	/**
	 * 好友变化listener
	 * 
	 */
	public class MyContactListener implements EMContactListener {
		/**
		 * Adds a bare EaseUser for the new name straight into the map returned by EaseUI
		 * getContactList, then tells other screens to refresh with a global broadcast.
		 */
		@Override
		public void onContactAdded(String username) {
			// 保存增加的联系人
			Map<String, EaseUser> localUsers = EaseUI.getInstance().getContactList();

			Map<String, EaseUser> toAddUsers = new HashMap<String, EaseUser>();
			EaseUser user = new EaseUser(username);
			toAddUsers.put(username, user);
			localUsers.putAll(toAddUsers);

			// 刷新ui
			sendBroadcast();
		}

		/**
		 * Drops the name from the same contact map and asks the DAO to delete invite records for
		 * that name, so a removed contact leaves no pending invite.
		 */
		@Override
		public void onContactDeleted(String username) {
			// 被删除
			Map<String, EaseUser> localUsers = EaseUI.getInstance().getContactList();
			localUsers.remove(username);
			inviteMessgeDao.deleteMessage(username);
			sendBroadcast();
		}

		/**
		 * Before saving the new BEINVITEED record, asks the DAO to delete by the sender's name for
		 * each earlier record from that sender that has no group id, so a second invite from the
		 * same user replaces the first instead of adding a row.
		 */
		@Override
		public void onContactInvited(String username, String reason) {
			// 删除同一用户之前的好友邀请
			List<InviteMessage> msgs = inviteMessgeDao.getMessagesList(1);

			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getGroupId() == null && inviteMessage.getFrom().equals(username)) {
					inviteMessgeDao.deleteMessage(username);
				}
			}
			// 自己封装的javabean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			msg.setReason(reason);
			msg.setStatus(InviteMessage.InviteMesageStatus.BEINVITEED);
			notifyNewInviteMessage(msg, 1);
			YHToastUtil.YIHOMEToast(context, "收到好友申请");
			sendBroadcast();
		}

		@Override
		public void onContactAgreed(String username) {
			// If any stored record from this user is found in the list, the method returns early
			// with no record, toast or broadcast; e.g. a user who invited earlier and now agrees
			// produces no BEAGREED entry.
			List<InviteMessage> msgs = inviteMessgeDao.getMessagesList(1);
			for (InviteMessage inviteMessage : msgs) {
				if (inviteMessage.getFrom().equals(username)) {
					return;
				}
			}
			// 自己封装的javabean
			InviteMessage msg = new InviteMessage();
			msg.setFrom(username);
			msg.setTime(System.currentTimeMillis());
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAGREED);
			notifyNewInviteMessage(msg, 1);
			YHToastUtil.YIHOMEToast(context, "好友申请同意");
			sendBroadcast();
		}

		/**
		 * Only logs and broadcasts; no invite record is created or removed.
		 */
		@Override
		public void onContactRefused(String username) {
			// 参考同意，被邀请实现此功能,demo未实现
			Log.d(username, username + "拒绝了你的好友请求");
			sendBroadcast();
		}
	}

	/**
	 * 保存提示新消息
	 * 
	 * @param msg
	 */
	private void notifyNewInviteMessage(InviteMessage msg, int i) {
		// Sets the static NeighbourFragment.bool flag before saving; callers pass 1 for contact
		// events and 2 for group events, and that value is handed to the DAO unchanged. The DAO is
		// created lazily in case this runs before setLayoutAndInit has made it.
		NeighbourFragment.bool = true;
		if (inviteMessgeDao == null) {
			inviteMessgeDao = new InviteMessgeDao(this);
		}
		inviteMessgeDao.saveMessage(msg, i);
		//保存未读数，这里没有精确计算
		inviteMessgeDao.saveUnreadMessageCount(1 , i);
		// 提示有新消息
		EaseUI.getInstance().getNotifier().vibrateAndPlayTone(null);
	}

	/***
	 * 发布更新新的好友列表
	 */
	public void sendBroadcast() {
		// Sent as a global broadcast; this activity's own filter does not include this action, so
		// only other receivers react to it.
		Intent mIntent = new Intent("com.syroto.yihome.neighbour.add.msg.UPDATE_UI");
		context.sendBroadcast(mIntent);
	}

	/**
	 * 群组事件listener
	 * 
	 */
	class MyGroupChangeListener implements EMGroupChangeListener {

		/**
		 * Records are keyed by group id here: any earlier record for the group is deleted through
		 * a fresh DAO, and the new one uses the group id as both from and groupId, so only the
		 * latest invitation per group remains.
		 */
		@Override
		public void onInvitationReceived(String groupId, String groupName, String inviter, String reason) {
			new InviteMessgeDao(context).deleteMessage(groupId);

			InviteMessage msg = new InviteMessage();
			msg.setFrom(groupId);
			msg.setTime(System.currentTimeMillis());
			msg.setGroupId(groupId);
			msg.setGroupName(groupName);
			msg.setReason(reason);
			msg.setGroupInviter(inviter);
			YHToastUtil.YIHOMEToast(context, "收到邀请加入群组");
			msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION);
			notifyNewInviteMessage(msg, 2);
			broadcastManager.sendBroadcast(new Intent("action_group_changed"));
			sendBroadcast();
		}

		/**
		 * A record is stored only when groupId matches a group already loaded by the chat SDK's
		 * group manager; for an unknown group the old record is still deleted but nothing replaces
		 * it and no broadcast is sent.
		 */
		@Override
		public void onInvitationAccepted(String groupId, String invitee, String reason) {
			new InviteMessgeDao(context).deleteMessage(groupId);
			boolean hasGroup = false;
			EMGroup _group = null;
			for (EMGroup group : EMClient.getInstance().groupManager().getAllGroups()) {
				if (group.getGroupId().equals(groupId)) {
					hasGroup = true;
					_group = group;
					break;
				}
			}
			if (hasGroup) {
				InviteMessage msg = new InviteMessage();
				msg.setFrom(groupId);
				msg.setTime(System.currentTimeMillis());
				msg.setGroupId(groupId);
				msg.setGroupName(_group == null ? groupId : _group.getGroupName());
				msg.setReason(reason);
				msg.setGroupInviter(invitee);
				YHToastUtil.YIHOMEToast(context, "接受加入群组" + (_group == null ? groupId : _group.getGroupName()));
				msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_ACCEPTED);
				notifyNewInviteMessage(msg, 2);
				broadcastManager.sendBroadcast(new Intent("action_group_changed"));
				sendBroadcast();
			}
		}

		/**
		 * Same rule as acceptance: the earlier record is always deleted, but a
		 * GROUPINVITATION_DECLINED record, toast and broadcasts follow only when the group is
		 * found locally.
		 */
		@Override
		public void onInvitationDeclined(String groupId, String invitee, String reason) {
			new InviteMessgeDao(context).deleteMessage(groupId);
			EMGroup group = null;
			for (EMGroup _group : EMClient.getInstance().groupManager().getAllGroups()) {
				if (_group.getGroupId().equals(groupId)) {
					group = _group;
					break;
				}
			}
			if (group != null) {
				InviteMessage msg = new InviteMessage();
				msg.setFrom(groupId);
				msg.setTime(System.currentTimeMillis());
				msg.setGroupId(groupId);
				msg.setGroupName(group.getGroupName());
				msg.setReason(reason);
				msg.setGroupInviter(invitee);
				YHToastUtil.YIHOMEToast(context, "收拒绝加入群组" + group.getGroupName());
				msg.setStatus(InviteMessage.InviteMesageStatus.GROUPINVITATION_DECLINED);
				notifyNewInviteMessage(msg, 2);
				broadcastManager.sendBroadcast(new Intent("action_group_changed"));
				sendBroadcast();
			}
		}

		/**
		 * Only group screens are told, through the local broadcast; no record or global broadcast
		 * is produced.
		 */
		@Override
		public void onUserRemoved(String groupId, String groupName) {
			broadcastManager.sendBroadcast(new Intent("action_group_changed"));
		}

		/**
		 * Sends both the local group broadcast and the global list refresh, with no stored record.
		 */
		@Override
		public void onGroupDestroyed(String groupId, String groupName) {
			broadcastManager.sendBroadcast(new Intent("action_group_changed"));
			sendBroadcast();
		}

		/**
		 * No earlier record is deleted here, so repeated applications from one user are each
		 * stored; the applicant name, not the group id, goes in from.
		 */
		@Override
		public void onApplicationReceived(String groupId, String groupName, String applyer, String reason) {
			InviteMessage msg = new InviteMessage();
			msg.setFrom(applyer);
			msg.setTime(System.currentTimeMillis());
			msg.setGroupId(groupId);
			msg.setGroupName(groupName);
			msg.setReason(reason);
			YHToastUtil.YIHOMEToast(context, "申请加入群组" + groupName);
			msg.setStatus(InviteMessage.InviteMesageStatus.BEAPPLYED);
			notifyNewInviteMessage(msg, 2);
			broadcastManager.sendBroadcast(new Intent("action_group_changed"));
			sendBroadcast();
		}

		/**
		 * Builds a received text message from accepter into the group conversation with a random
		 * UUID id and SUCCESS status, so it shows in the chat history once saved by the chat
		 * manager; the body is the accepter name, a space and a localized string.
		 */
		@Override
		public void onApplicationAccept(String groupId, String groupName, String accepter) {
			String st4 = context.getString(R.string.Agreed_to_your_group_chat_application);
			EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			msg.setChatType(EMMessage.ChatType.GroupChat);
			msg.setFrom(accepter);
			msg.setTo(groupId);
			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new EMTextMessageBody(accepter + " " + st4));
			msg.setStatus(EMMessage.Status.SUCCESS);
			// 保存同意消息
			EMClient.getInstance().chatManager().saveMessage(msg);
			// 提醒新消息
			EaseUI.getInstance().getNotifier().vibrateAndPlayTone(msg);

			broadcastManager.sendBroadcast(new Intent("action_group_changed"));
			sendBroadcast();
		}

		@Override
		public void onApplicationDeclined(String groupId, String groupName, String decliner, String reason) {
			// 此方法未实现
		}

		@Override
		public void onAutoAcceptInvitationFromGroup(String groupId, String inviter, String inviteMessage) {
			// Mirrors onApplicationAccept, but the saved group message is attributed to the
			// inviter and uses the invitation string resource.
			String st3 = context.getString(R.string.Invite_you_to_join_a_group_chat);
			EMMessage msg = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
			msg.setChatType(EMMessage.ChatType.GroupChat);
			msg.setFrom(inviter);
			msg.setTo(groupId);
			msg.setMsgId(UUID.randomUUID().toString());
			msg.addBody(new EMTextMessageBody(inviter + " " + st3));
			msg.setStatus(EMMessage.Status.SUCCESS);
			// 保存邀请消息
			EMClient.getInstance().chatManager().saveMessage(msg);
			// 提醒新消息
			EaseUI.getInstance().getNotifier().vibrateAndPlayTone(msg);

			broadcastManager.sendBroadcast(new Intent("action_group_changed"));
			sendBroadcast();
		}

	}

	/**
	 * The tab listener set here also fires when onActivityResult calls tabrb0.setChecked, not only
	 * on user taps.
	 */
	@Override
	@SuppressLint("NewApi")
	protected void initView() {

		// 初始化秒兜
		EltavexKeyAgent.init(this);

		// 初始化布局文件
		tabrb0 = (RadioButton) findViewById(R.id.tabrb0);
		tabrb1 = (RadioButton) findViewById(R.id.tabrb1);
		tabrb2 = (RadioButton) findViewById(R.id.tabrb2);
		tabrb3 = (RadioButton) findViewById(R.id.tabrb3);
		tabrb4 = (RadioButton) findViewById(R.id.tabrb4);
		rg = (RadioGroup) findViewById(R.id.main_rg);

		// 监听按钮组的选项-参数：当前组，组内id
		rg.setOnCheckedChangeListener(this);
	}

	@Override
	public void onDestroy() {
		// After the base teardown, every registration made by this activity is undone: the agent,
		// the global receiver and both chat SDK listeners, which are removed by the same instances
		// that were added.
		super.onDestroy();
		Log.d("gzf", "关闭-主界面");
		EltavexKeyAgent.unregisterEltavexAgent();
		context.unregisterReceiver(mBroadcastReceiver);
		EMClient.getInstance().contactManager().removeContactListener(contactListener);
		EMClient.getInstance().groupManager().removeGroupChangeListener(groupChangeListener);
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {

		
		// 添加并显示到容器-参数：fragment为Obj类型，需要强转，fragment的标签，当前的fragment是否加入后台栈
		manager.chReplaceFrag(indexFrag, "fragment01", false);
		// The personal badge query is sent only when logged in.
		if (YHConstant.isLogin) {
			postQueryPersonalMSG(mapParamNo);
		}

	}

	/**
	 * 按钮组监听方法-参数：分别为组，id
	 */
	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {

		// 判断选中的按钮
		switch (checkedId) {
		// Each tab case records its index in i before replacing the fragment, so a later return
		// from the login screen knows which fragment to show.
		case R.id.tabrb0:
			i = 0;
			// 添加并显示到容器-参数：fragment为Obj类型，需要强转，fragment的标签，当前的fragment是否加入后台栈
			manager.chReplaceFrag(indexFrag, "fragment01", false);
			if (YHConstant.isLogin) {
				postQueryPersonalMSG(mapParamNo);
			}
			break;
		case R.id.tabrb2:

			// Selecting the neighbour tab clears the stored NEIGHBOURNUM to "0" and restores the
			// plain icon; that is why onReceive skips badge updates while this tab is checked.
			i = 2;
			SharedPreferencesUtil.saveSharedPreferences(context, WelcomeAct.fileName, "NEIGHBOURNUM", "0");
			Drawable drawable = context.getResources().getDrawable(R.drawable.tab_neighbour_bg);
			tabrb2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
			// 添加并显示到容器-参数：fragment为Obj类型，需要强转，fragment的标签，当前的fragment是否加入后台栈
			manager.chReplaceFrag(neighbourFrag, "fragment03", false);
			if (YHConstant.isLogin) {
				postQueryPersonalMSG(mapParamNo);
			}
			break;
		// Three paths: already logged in shows the personal fragment at once; saved username and
		// password trigger a silent login through postLogin; otherwise LoginAct opens with request
		// code 10000.
		case R.id.tabrb4:
			i = 4;
			if (AppCom.isLogin(context)) {
				manager.chReplaceFrag(personalFrag, "fragment05", false);
			} else {

				username = SharedPreferencesUtil.readUserName(context, WelcomeAct.fileName, "username");
				password = SharedPreferencesUtil.readUserName(context, WelcomeAct.fileName, "password");
				if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) {
					TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
					// The SIM serial is the device number; when it is null or empty, a UUID is
					// stored in YHAppConfig.hashMap under "szImei" and reused on later attempts
					// while that entry is there.
					String szImei = TelephonyMgr.getSimSerialNumber();
					if (szImei == null || "".equals(szImei)) {
						if (YHAppConfig.hashMap.get("szImei") != null
								&& !"".equals(YHAppConfig.hashMap.get("szImei").toString())) {

							szImei = YHAppConfig.hashMap.get("szImei").toString();
						} else {
							UUID uuid = UUID.randomUUID();
							szImei = uuid.toString();
							YHAppConfig.hashMap.put("szImei", szImei);
						}
					}
					mySharedPreferences3 = getSharedPreferences("login_isJM_save", MODE_PRIVATE);
					isJM = mySharedPreferences3.getString("JM", "");
					mapParam.clear();
					mapParam.put("username", username);
					// Example: with a saved plain password and no JM flag, its MD5 value is sent;
					// after success postLogin saves that hashed value and sets JM to "Y", so the
					// next silent login sends the stored value unchanged.
					if (!isJM.equals("Y")) {
						password = MD5Util.getMd5Value(password);
					}
					mapParam.put("password", password);

					// Device model, OS release, fixed version "2.0" and osType "1" are sent with
					// each silent login.
					mapParam.put("deviceVersion", Build.MODEL + "");
					mapParam.put("osVersion", Build.VERSION.RELEASE + "");
					Log.d("gzf", Build.MODEL + "     " + Build.VERSION.RELEASE);
					mapParam.put("version", "2.0");
					mapParam.put("osType", "1");
					mapParam.put("deviceNum", szImei);
					postLogin(mapParam);
				} else {
					// With no saved credentials, the push alias for a leftover username is unbound
					// when not logged in, and isloginback is set before opening LoginAct.
					if (!YHConstant.isLogin && !TextUtils.isEmpty(username)) {
						PushManager.getInstance().unBindAlias(this, username, true);
					}
					YHConstant.isloginback = true;
					startAct(LoginAct.class, 10000);
				}

			}
			break;

		default:
			break;
		}
	};
	// 透传登录返回结果
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// For request 10000 the tab picked before login decides the fragment; e.g. i = 4 after a
		// successful login shows personalFrag. Without a login tabrb0 is checked, which runs
		// onCheckedChanged and shows the index fragment.
		super.onActivityResult(requestCode, resultCode, data);
		
		if(requestCode == 10000){
			if (AppCom.isLogin(context)) {
				switch (i) {
				case 0:
					manager.chReplaceFrag(indexFrag, "fragment01", false);
					break;
				case 2:
					manager.chReplaceFrag(neighbourFrag, "fragment03", false);
					break;
				case 4:
					manager.chReplaceFrag(personalFrag, "fragment05", false);
					break;

				default:
					break;
				}
			} else {
				tabrb0.setChecked(true);
			}
		}
		
	}
	/**
	 * Every failure path (network error, a result that is not a success, or an exception while
	 * parsing) sets isloginback and opens LoginAct with request code 10000, so onActivityResult
	 * finishes the tab switch either way.
	 */
	public void postLogin(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://server.example/user/login.htm", mapParam,
				new YHResultCallback<String>(context) {

					@Override
					public void onError(Request request, Exception e) {
						YHConstant.isloginback = true;
						MainAct.this.startAct(LoginAct.class, 10000);
					}

					@Override
					public void onBefore(Request request) {

					}

					@Override
					public void onResponse(String response) {

						try {
							Log.d("gzf", response + "---登录个人中心");
							UserInfo baseInfo = YHResponse.getResult(context, response, UserInfo.class);
							if (baseInfo.isSuccess()) {
								// On success the login flag, the user object and the sent
								// credentials are saved before the chat login starts, so the saved
								// password is the value actually sent.
								YHConstant.isLogin = true;
								ObjectSaveUtil.saveObject(context, baseInfo);
								SharedPreferencesUtil.saveSharedPreferences(context, WelcomeAct.fileName, "username",
										username);
								SharedPreferencesUtil.saveSharedPreferences(context, WelcomeAct.fileName, "password",
										password);
								// The chat login runs asynchronously with the MD5 of the password
								// field; only after it succeeds are groups and conversations
								// loaded, the current user name set and the contact list fetched.
								EMClient.getInstance().login(username, MD5Util.getMd5Value(password), new EMCallBack() {
									@Override
									public void onSuccess() {
										EMClient.getInstance().groupManager().loadAllGroups();
										EMClient.getInstance().chatManager().loadAllConversations();
										YHAppConfig.getInstance().setCurrentUserName(username);
										getFriends();
									}

									@Override
									public void onProgress(int progress, String status) {
									}

									@Override
									public void onError(int code, String message) {
										// A failed chat login clears the current user name, while
										// the app login above stays in effect.
										YHAppConfig.getInstance().setCurrentUserName("");
									}
								});
								PushManager.getInstance().bindAlias(MainAct.this, username);
								manager.chReplaceFrag(personalFrag, "fragment05", false);
								SharedPreferencesUtil.saveSharedPreferences(context, "login_isJM_save", "JM", "Y");

							} else {
								YHConstant.isloginback = true;
								MainAct.this.startAct(LoginAct.class, 10000);
							}
						} catch (Exception e) {
							e.printStackTrace();
							YHConstant.isloginback = true;
							MainAct.this.startAct(LoginAct.class, 10000);
						}
					}
				});

	}

	/**
	 * 获取所有联系人
	 */
	private void getFriends() {
		// Replaces the EaseUI contact list with one bare EaseUser per name from the server; on
		// HyphenateException the trace is printed and the existing list is left unchanged.
		try {
			List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
			Map<String, EaseUser> users = new HashMap<String, EaseUser>();
			for (String username : usernames) {
				EaseUser user = new EaseUser(username);
				users.put(username, user);
			}
			EaseUI.getInstance().setContactList(users);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}

	/**
	 * 个人消息提示的查询角标
	 * 
	 * @param mapParam
	 */
	public void postQueryPersonalMSG(ConcurrentHashMap<String, String> mapParam) {
		// Sets the personal tab icon from the summed unread count; network errors and parse
		// exceptions are ignored, leaving the icon as it was.
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://server.example/message/type/query_list.htm", mapParam,
				new YHResultCallback<String>(context) {

					@Override
					public void onError(Request request, Exception e) {

					}

					@Override
					public void onBefore(Request request) {

					}

					@Override
					public void onAfter() {

					}

					@Override
					public void onResponse(String response) {
						try {
							PersonalMsgMainBean bean = YHResponse.getResult(context, response,
									PersonalMsgMainBean.class);
							if (bean.isSuccess()) {
								int sum = getMSGCount(bean);
								if (sum > 0) {
									Drawable drawable = context.getResources().getDrawable(R.drawable.personal_msg);
									tabrb4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
								} else {

									Drawable drawable = context.getResources().getDrawable(R.drawable.tab_personal_bg);
									tabrb4.setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null);
								}
							}

						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});

	}

	private int getMSGCount(PersonalMsgMainBean bean) {
		int num = 0;
		// Sums noReadCnt over all rows; e.g. rows with 2, 0 and 3 give 5 and the marked icon,
		// while no rows give 0 and the plain icon.
		for (int i = 0; i < bean.getRows().size(); i++) {
			num = num + bean.getRows().get(i).getNoReadCnt();
		}
		return num;
	}

	/***
	 * 注册评论输入与消息提示的广播
	 */
	public void registerBoradcastReceiver() {

		// Registered globally through context rather than LocalBroadcastManager, so senders of
		// these four actions must use a global sendBroadcast to reach this receiver.
		IntentFilter myIntentFilter = new IntentFilter();

		myIntentFilter.addAction("com.syroto.yihome.neighbour.add.blog.comment.UPDATE_UI");
		myIntentFilter.addAction("com.syroto.yihome.neighbour.delete.blog.comment.main.UPDATE_UI");
		myIntentFilter.addAction("com.syroto.yihome.neighbour.new.NEW_UI");
		myIntentFilter.addAction("com.syroto.yihome.main.new.MSG");
		context.registerReceiver(mBroadcastReceiver, myIntentFilter);
	}

	public void postAddComment(ConcurrentHashMap<String, String> mapParam, final String beReplierId,
			final String beReplierName) {
		// The callbacks before onResponse only defer to the base YHResultCallback behaviour.
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://server.example/blog/comment/add.htm", mapParam,
				new YHResultCallback<String>(context) {

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							// data.id is read before success is checked, so a response without a
							// data object throws, is caught below, and shows neither toast.
							JSONObject jsonObjectNr = new JSONObject(response);
							JSONObject jsonObjectNrData = jsonObjectNr.getJSONObject("data");
							String blogCommentId = jsonObjectNrData.getString("id");

							BaseInfo info = YHResponse.getResult(context, response, BaseInfo.class);
							if (info.isSuccess()) {
								info.toastShow(context, "操作成功");
								YHAppConfig.hashMap.put("BlogComment", et_comment.getText().toString());
								YHAppConfig.hashMap.put("BlogCommentId", blogCommentId);

								// beReplierId1 and beReplierName1 are set only for replies, so a
								// plain comment leaves whatever values they held before.
								if (beReplierId != null && !"".equals(beReplierId)) {
									YHAppConfig.hashMap.put("beReplierId1", beReplierId);
									YHAppConfig.hashMap.put("beReplierName1", beReplierName);
								}
								// 发布更新新的评论界面
								layout_comment.setVisibility(View.GONE);
								rg.setVisibility(View.VISIBLE);
								et_comment.setText("");

								Intent mIntent = new Intent("com.syroto.yihome.neighbour.add.blog.comment.complete.UPDATE_UI");
								context.sendBroadcast(mIntent);

							} else {
								info.toastShow(context, "操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back while the comment bar is open only closes it; otherwise a HOME intent is started,
		// so the app moves to the background instead of this screen finishing.
		if (keyCode == KeyEvent.KEYCODE_BACK && isNeighbourComment) {

			isNeighbourComment = false;
			layout_comment.setVisibility(View.GONE);
			rg.setVisibility(View.VISIBLE);
		} else if (keyCode == KeyEvent.KEYCODE_BACK && !isNeighbourComment) {
			Intent i = new Intent(Intent.ACTION_MAIN);
			i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			i.addCategory(Intent.CATEGORY_HOME);
			startActivity(i);
		}
		// false is returned for every key, including the back presses handled above.
		return false;
	}

}
