/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps conversations, contact requests and group settings in memory, per user of the run. */
package com.hyphenate.chat;

import java.io.InputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import norrira.com.cn.net.ServerSetting;

public class EMChatManager {
	/** user -> (other user or group id -> conversation) */
	private final Map<String, Map<String, EMConversation>> conversations = new HashMap<String, Map<String, EMConversation>>();

	public void loadAllConversations() {
	}

	/** The conversations of the logged-in user. */
	public synchronized Map<String, EMConversation> getAllConversations() {
		return new Hashtable<String, EMConversation>(of(EMClient.getInstance().getCurrentUser()));
	}

	public synchronized EMConversation getConversation(String id, boolean group) {
		return conversation(EMClient.getInstance().getCurrentUser(), id, group);
	}

	/** A message received: kept in the logged-in user's conversation with its sender (or group). */
	public synchronized void saveMessage(EMMessage message) {
		boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
		conversation(EMClient.getInstance().getCurrentUser(), group ? message.getTo() : message.getFrom(), group).add(message);
	}

	/** Sent: kept in the sender's conversation, and delivered to the other user's conversation of this run (a group message: to each other member's). */
	public synchronized void sendMessage(EMMessage message) {
		boolean group = message.getChatType() == EMMessage.ChatType.GroupChat;
		message.setFrom(EMClient.getInstance().getCurrentUser());
		message.setStatus(EMMessage.Status.SUCCESS);
		conversation(message.getFrom(), message.getTo(), group).add(message);
		if (!group && !message.getTo().equals(message.getFrom())) {
			conversation(message.getTo(), message.getFrom(), false).add(message);
		} else if (group) {
			for (String member : members(message.getTo())) {
				if (!member.equals(message.getFrom())) {
					conversation(member, message.getTo(), true).add(message);
				}
			}
		}
	}

	/** The members of a group as the app's server keeps them (its /huanxin/ member list); none when it can't be asked. */
	private static List<String> members(String groupId) {
		List<String> names = new ArrayList<String>();
		try {
			URL url = new URL(ServerSetting.resolve("https://www.service-host.example/huanxin/query_im_chat_groups_member.htm")
					+ "?groupId=" + URLEncoder.encode(groupId, "UTF-8"));
			InputStream in = url.openStream();
			JSONArray rows = new JSONObject(new String(in.readAllBytes(), "UTF-8")).getJSONArray("rows");
			in.close();
			for (int i = 0; i < rows.length(); i++) {
				names.add(rows.getJSONObject(i).getString("userName"));
			}
		} catch (Exception e) {
		}
		return names;
	}

	public synchronized boolean deleteConversation(String id, boolean deleteMessages) {
		return of(EMClient.getInstance().getCurrentUser()).remove(id) != null;
	}

	private Map<String, EMConversation> of(String user) {
		Map<String, EMConversation> map = conversations.get(String.valueOf(user));
		if (map == null) {
			map = new HashMap<String, EMConversation>();
			conversations.put(String.valueOf(user), map);
		}
		return map;
	}

	private EMConversation conversation(String user, String id, boolean group) {
		EMConversation c = of(user).get(id);
		if (c == null) {
			c = new EMConversation(id, group);
			of(user).put(id, c);
		}
		return c;
	}
}
