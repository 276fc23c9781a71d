/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps conversations, contact requests and group settings in memory, per user of the run. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.hyphenate.EMContactListener;
import com.hyphenate.exceptions.HyphenateException;

public class EMContactManager {
	private final List<String> contacts = new ArrayList<String>();
	/** user -> friend requests waiting for him: {from, reason} */
	private final Map<String, List<String[]>> requests = new HashMap<String, List<String[]>>();
	private EMContactListener listener;

	public List<String> getAllContactsFromServer() throws HyphenateException {
		if (EMClient.getInstance().getCurrentUser() == null) {
			throw new HyphenateException("not logged in");
		}
		return new ArrayList<String>(contacts);
	}

	/** A friend request: handed to the other user's contact listener when he is on line in this run. */
	public synchronized void addContact(String username, String reason) throws HyphenateException {
		String from = EMClient.getInstance().getCurrentUser();
		if (from == null) {
			throw new HyphenateException("not logged in");
		}
		if (!requests.containsKey(username)) {
			requests.put(username, new ArrayList<String[]>());
		}
		requests.get(username).add(new String[] { from, reason });
	}


	public void setContactListener(EMContactListener listener) {
		this.listener = listener;
		List<String[]> waiting;
		synchronized (this) {
			waiting = requests.remove(String.valueOf(EMClient.getInstance().getCurrentUser()));
		}
		if (waiting != null) {
			for (String[] r : waiting) {
				listener.onContactInvited(r[0], r[1]);
			}
		}
	}

	public void removeContactListener(EMContactListener listener) {
		if (this.listener == listener) {
			this.listener = null;
		}
	}
}
