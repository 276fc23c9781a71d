/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps conversations, contact requests and group settings in memory, per user of the run. */
package com.hyphenate.chat;

public class EMGroup {
	private final String groupId;
	private final String groupName;
	private boolean msgBlocked;

	public EMGroup(String groupId, String groupName) {
		this.groupId = groupId;
		this.groupName = groupName;
	}

	public String getGroupId() {
		return groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public boolean isMsgBlocked() {
		return msgBlocked;
	}

	void setMsgBlocked(boolean msgBlocked) {
		this.msgBlocked = msgBlocked;
	}
}
