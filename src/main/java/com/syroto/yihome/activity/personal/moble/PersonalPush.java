/*
 * Models a push message: an int flag for whether to notify, title and content, a PushInfo payload,
 * class names for Android and iOS targets, and a type key. Only getters are given.
 */
package com.syroto.yihome.activity.personal.moble;

import norrira.com.cn.zhxq.activity.PushInfo;

import com.syroto.yihome.http.model.BaseInfo;

public class PersonalPush extends BaseInfo {
	private int isNotification;
	private String title;
	private String content;
	private PushInfo data;
	/**
	 * androidClass and iosClass are kept as plain text; the code that reads them decides what each
	 * one opens.
	 */
	private String androidClass;
	private String iosClass;
	private String typeKey;

	public String getContent() {
		return content;
	}

	public String getTitle() {
		return title;
	}

	public int getIsNotification() {
		return isNotification;
	}

	public String getIosClass() {
		return iosClass;
	}

	public PushInfo getData() {
		return data;
	}

	public String getAndroidClass() {
		return androidClass;
	}

	public String getTypeKey() {
		return typeKey;
	}
}
