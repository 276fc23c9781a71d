/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps the logged-in user and empty contact and group lists. */
package com.hyphenate.chat;

public class EMGroup {
	private final String groupId;
	private final String groupName;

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
}
