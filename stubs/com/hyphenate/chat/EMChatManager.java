/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps the logged-in user and empty contact and group lists. */
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMChatManager {
	private final List<EMMessage> messages = new ArrayList<EMMessage>();

	public void loadAllConversations() {
	}

	public void saveMessage(EMMessage message) {
		messages.add(message);
	}
}
