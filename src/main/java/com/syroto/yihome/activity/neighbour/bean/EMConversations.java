/*
 * Mutable holder pairing a chat conversation with a type flag, a count, a time and reson.
 */
package com.syroto.yihome.activity.neighbour.bean;

import com.hyphenate.chat.EMConversation;

/**
 * 群聊列表对象
 *
 */

public class EMConversations {
	public EMConversation eMConversation;
	public long type = 1;// 0:APP群，1:邻居
	public long num = 0;// 新朋友数量
	public long time;
	public String reson = "";
}
