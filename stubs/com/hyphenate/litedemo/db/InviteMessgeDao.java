/* Stand-in for Hyphenate's EaseUI demo library (InviteMessgeDao): keeps the invitation messages in memory instead of its SQLite database. */
package com.hyphenate.litedemo.db;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import android.content.ContentValues;
import android.content.Context;

/**
 * 邀请消息的保存（type 1：好友，2：群组）
 */
public class InviteMessgeDao {
	private static final List<InviteMessage> messages = new ArrayList<InviteMessage>();
	private static final Map<InviteMessage, Integer> types = new HashMap<InviteMessage, Integer>();
	private static final Map<Integer, Integer> unread = new HashMap<Integer, Integer>();

	public InviteMessgeDao(Context context) {
	}

	public synchronized void saveMessage(InviteMessage message, int type) {
		messages.add(0, message);
		types.put(message, type);
	}

	public synchronized List<InviteMessage> getMessagesList(int type) {
		List<InviteMessage> list = new ArrayList<InviteMessage>();
		for (InviteMessage message : messages) {
			if (types.get(message) == type) {
				list.add(message);
			}
		}
		return list;
	}

	/** 删除来自 from（用户名或群组ID）的邀请 */
	public synchronized void deleteMessage(String from) {
		for (InviteMessage message : new ArrayList<InviteMessage>(messages)) {
			if (from.equals(message.getFrom()) || from.equals(message.getGroupId())) {
				messages.remove(message);
				types.remove(message);
			}
		}
	}

	public synchronized void saveUnreadMessageCount(int count, int type) {
		unread.put(type, count);
	}

	public synchronized int getUnreadMessagesCount(int type) {
		Integer count = unread.get(type);
		return count == null ? 0 : count;
	}

	/** 更新邀请消息（status：InviteMesageStatus 的序号） */
	public synchronized void updateMessage(int msgId, ContentValues values) {
		for (InviteMessage message : messages) {
			if (message.getId() == msgId && values.containsKey("status")) {
				message.setStatus(InviteMessage.InviteMesageStatus.values()[values.getAsInteger("status")]);
			}
		}
	}
}
