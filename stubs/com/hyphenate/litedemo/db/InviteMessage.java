/* Stand-in for Hyphenate's EaseUI demo library (InviteMessage): a friend or group invitation message. */
package com.hyphenate.litedemo.db;

/**
 * 好友/群组邀请消息
 */
public class InviteMessage {
	private static int lastId = 0;
	private final int id = ++lastId;
	private String from;
	private long time;
	private String reason;
	private InviteMesageStatus status;
	private String groupId;
	private String groupName;
	private String groupInviter;

	public enum InviteMesageStatus {
		BEINVITEED, BEREFUSED, BEAGREED, BEAPPLYED, AGREED, REFUSED, GROUPINVITATION, GROUPINVITATION_ACCEPTED, GROUPINVITATION_DECLINED
	}

	public int getId() {
		return id;
	}

	public String getFrom() {
		return from;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getReason() {
		return reason;
	}

	public void setReason(String reason) {
		this.reason = reason;
	}

	public InviteMesageStatus getStatus() {
		return status;
	}

	public void setStatus(InviteMesageStatus status) {
		this.status = status;
	}

	public String getGroupId() {
		return groupId;
	}

	public void setGroupId(String groupId) {
		this.groupId = groupId;
	}

	public String getGroupName() {
		return groupName;
	}

	public void setGroupName(String groupName) {
		this.groupName = groupName;
	}

	public String getGroupInviter() {
		return groupInviter;
	}

	public void setGroupInviter(String groupInviter) {
		this.groupInviter = groupInviter;
	}
}
