package com.syroto.yihome.activity.openclose.bean;

/**
 * 本地保存、待上传的开门记录（表 t_users）
 */
public class KmgmJLkmBean {
	private int id;
	private String uid;
	private String miaodouid;
	private String categoid;
	private String msg;
	private String phone;
	private String timeStr;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getMiaodouid() {
		return miaodouid;
	}

	public void setMiaodouid(String miaodouid) {
		this.miaodouid = miaodouid;
	}

	public String getCategoid() {
		return categoid;
	}

	public void setCategoid(String categoid) {
		this.categoid = categoid;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getTimeStr() {
		return timeStr;
	}

	public void setTimeStr(String timeStr) {
		this.timeStr = timeStr;
	}
}
