package com.hyphenate.litedemo.db;

import java.io.Serializable;

/**
 * 环信联系人
 */
public class EaseUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;

	public EaseUser(String username) {
		this.userName = username;
	}

	public String getUserName() {
		return userName;
	}
}
