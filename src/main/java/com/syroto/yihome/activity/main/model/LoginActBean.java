package com.syroto.yihome.activity.main.model;

/**
 * 登录过的账号
 */
public class LoginActBean {
	private String username;

	public LoginActBean(String username) {
		this.username = username;
	}

	public String getUsername() {
		return username;
	}
}
