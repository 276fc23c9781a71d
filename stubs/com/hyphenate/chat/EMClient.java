/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps conversations, contact requests and group settings in memory, per user of the run. */
package com.hyphenate.chat;

import com.hyphenate.EMCallBack;

public class EMClient {
	private static final EMClient INSTANCE = new EMClient();
	private final EMGroupManager groupManager = new EMGroupManager();
	private final EMChatManager chatManager = new EMChatManager();
	private final EMContactManager contactManager = new EMContactManager();
	private String currentUser;

	public static EMClient getInstance() {
		return INSTANCE;
	}

	/** The IM account is the app account: the log-in is taken as given. */
	public void login(String username, String password, EMCallBack callback) {
		currentUser = username;
		callback.onSuccess();
	}

	public int logout(boolean unbindToken) {
		currentUser = null;
		return 0;
	}

	public String getCurrentUser() {
		return currentUser;
	}

	public EMGroupManager groupManager() {
		return groupManager;
	}

	public EMChatManager chatManager() {
		return chatManager;
	}

	public EMContactManager contactManager() {
		return contactManager;
	}
}
