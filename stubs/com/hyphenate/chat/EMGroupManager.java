/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps conversations, contact requests and group settings in memory, per user of the run. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.hyphenate.EMGroupChangeListener;
import com.hyphenate.exceptions.HyphenateException;

public class EMGroupManager {
	private final List<EMGroup> groups = new ArrayList<EMGroup>();
	private final List<EMGroupChangeListener> listeners = new ArrayList<EMGroupChangeListener>();
	/** user + group id -> the user's settings of the group (message blocking) */
	private final Map<String, EMGroup> settings = new HashMap<String, EMGroup>();
	/** user -> group invitations waiting for him: {groupId, inviter} */
	private final Map<String, List<String[]>> invitations = new HashMap<String, List<String[]>>();

	public void loadAllGroups() {
	}

	public List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>(groups);
	}

	public void addGroupChangeListener(EMGroupChangeListener listener) {
		listeners.add(listener);
		List<String[]> waiting;
		synchronized (this) {
			waiting = invitations.remove(String.valueOf(EMClient.getInstance().getCurrentUser()));
		}
		if (waiting != null) {
			for (String[] i : waiting) {
				listener.onInvitationReceived(i[0], i[0], i[1], "");
			}
		}
	}

	public void removeGroupChangeListener(EMGroupChangeListener listener) {
		listeners.remove(listener);
	}

	/** The logged-in user's view of a group (the groups themselves are kept by the app's server). */
	public synchronized EMGroup getGroup(String groupId) {
		String key = EMClient.getInstance().getCurrentUser() + "/" + groupId;
		if (!settings.containsKey(key)) {
			settings.put(key, new EMGroup(groupId, groupId));
		}
		return settings.get(key);
	}

	public void blockGroupMessage(String groupId) throws HyphenateException {
		loggedIn();
		getGroup(groupId).setMsgBlocked(true);
	}

	public void unblockGroupMessage(String groupId) throws HyphenateException {
		loggedIn();
		getGroup(groupId).setMsgBlocked(false);
	}

	/** An application to join: taken when logged in; it reaches no owner (the groups' owners are kept by the app's server). */
	public synchronized void applyJoinToGroup(String groupId, String reason) throws HyphenateException {
		loggedIn();
	}


	/** Invites users: each gets the invitation when he is on line in this run. */
	public synchronized void addUsersToGroup(String groupId, String[] newmembers) throws HyphenateException {
		String inviter = loggedIn();
		for (String user : newmembers) {
			if (!invitations.containsKey(user)) {
				invitations.put(user, new ArrayList<String[]>());
			}
			invitations.get(user).add(new String[] { groupId, inviter });
		}
	}


	private String loggedIn() throws HyphenateException {
		String user = EMClient.getInstance().getCurrentUser();
		if (user == null) {
			throw new HyphenateException("not logged in");
		}
		return user;
	}
}
