/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps conversations, contact requests and group settings in memory, per user of the run. */
package com.hyphenate.chat;

public class EMMessage {
	public enum Type {
		TXT
	}

	public enum ChatType {
		Chat, GroupChat
	}

	public enum Status {
		SUCCESS, FAIL, INPROGRESS, CREATE
	}

	private Type type;
	private ChatType chatType = ChatType.Chat;
	private Status status = Status.CREATE;
	private String from;
	private String to;
	private String msgId;
	private EMMessageBody body;
	private final long msgTime = System.currentTimeMillis();

	public static EMMessage createReceiveMessage(Type type) {
		EMMessage message = new EMMessage();
		message.type = type;
		return message;
	}

	/** A text message to a user or group, sent with EMChatManager.sendMessage. */
	public static EMMessage createTxtSendMessage(String content, String to) {
		EMMessage message = new EMMessage();
		message.type = Type.TXT;
		message.to = to;
		message.body = new EMTextMessageBody(content);
		return message;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public ChatType getChatType() {
		return chatType;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public String getFrom() {
		return from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public String getTo() {
		return to;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void addBody(EMMessageBody body) {
		this.body = body;
	}

	public EMMessageBody getBody() {
		return body;
	}

	public void setStatus(Status status) {
		this.status = status;
	}

	public long getMsgTime() {
		return msgTime;
	}
}
