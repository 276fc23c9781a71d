/* Stand-in for the Hyphenate IM SDK (com.hyphenate): no chat server here; it keeps the logged-in user and empty contact and group lists. */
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

	public static EMMessage createReceiveMessage(Type type) {
		EMMessage message = new EMMessage();
		message.type = type;
		return message;
	}

	public void setChatType(ChatType chatType) {
		this.chatType = chatType;
	}

	public void setFrom(String from) {
		this.from = from;
	}

	public void setTo(String to) {
		this.to = to;
	}

	public void setMsgId(String msgId) {
		this.msgId = msgId;
	}

	public void addBody(EMMessageBody body) {
		this.body = body;
	}

	public void setStatus(Status status) {
		this.status = status;
	}
}
