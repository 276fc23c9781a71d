/* Stand-in for Hyphenate's EaseUI demo library (EaseUser): a chat contact (the neighbour profile the /huanxin/ routes return). */
package com.hyphenate.litedemo.db;

import java.io.Serializable;

/**
 * 环信联系人（由 /huanxin/ 接口返回的邻居资料）
 */
public class EaseUser implements Serializable {
	private static final long serialVersionUID = 1L;

	private String userName;
	private String nickName;
	private String alias;
	private String icon;
	private String userId;
	private String age;
	private String gender;
	private String signInfo;
	private String isMyFriend;
	private String isChecked;
	/** 选择联系人时是否选中 */
	public boolean bool = false;

	public EaseUser(String username) {
		this.userName = username;
	}

	public String getUserName() {
		return userName;
	}

	public String getNickName() {
		return nickName;
	}

	public String getAlias() {
		return alias;
	}

	public String getIcon() {
		return icon;
	}

	public String getUserId() {
		return userId;
	}

	public String getAge() {
		return age;
	}

	public String getGender() {
		return gender;
	}

	public String getSignInfo() {
		return signInfo;
	}

	public String getIsMyFriend() {
		return isMyFriend;
	}

	public String getIsChecked() {
		return isChecked;
	}
}
