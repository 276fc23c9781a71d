package com.syroto.yihome.http.model;

/**
 * 账号是否已存在
 */
public class RegistExistInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;

	private String isExists;

	public String getIsExists() {
		return isExists;
	}
}
