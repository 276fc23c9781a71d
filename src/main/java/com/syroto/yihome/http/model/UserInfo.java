package com.syroto.yihome.http.model;

/**
 * 登录用户信息（登录接口的返回）
 */
public class UserInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;

	private String id;
	private String username;
	private String nickname;
	private String iconUrl;
	private String sign;
	private String token;
	private String loginToken;
	private String usingGardenId;
	private String usingGardenName;
	private String usingHouseId;

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getNickname() {
		return nickname;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getSign() {
		return sign;
	}

	public String getToken() {
		return token;
	}

	public String getLoginToken() {
		return loginToken;
	}

	public String getUsingGardenId() {
		return usingGardenId;
	}

	public void setUsingGardenId(String usingGardenId) {
		this.usingGardenId = usingGardenId;
	}

	public String getUsingGardenName() {
		return usingGardenName;
	}

	public void setUsingGardenName(String usingGardenName) {
		this.usingGardenName = usingGardenName;
	}

	public String getUsingHouseId() {
		return usingHouseId;
	}

	public void setUsingHouseId(String usingHouseId) {
		this.usingHouseId = usingHouseId;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public void setSign(String sign) {
		this.sign = sign;
	}
}
