/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps the logged-in user and empty contact and group lists. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

import com.hyphenate.EMGroupChangeListener;

public class EMGroupManager {
	private final List<EMGroup> groups = new ArrayList<EMGroup>();
	private final List<EMGroupChangeListener> listeners = new ArrayList<EMGroupChangeListener>();

	public void loadAllGroups() {
	}

	public List<EMGroup> getAllGroups() {
		return new ArrayList<EMGroup>(groups);
	}

	public void addGroupChangeListener(EMGroupChangeListener listener) {
		listeners.add(listener);
	}
}
