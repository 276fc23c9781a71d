/*
 * Response model for WeChat login set-up; its data list holds entries that each carry a code and
 * an APPID string, read through getters.
 */
package com.syroto.yihome.activity.myservice.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 微信登陆
 */
public class MyServiceWXAPPID extends BaseInfo {
	private List<DataEntity> data = new ArrayList<DataEntity>();

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity {
		private String code;
		private String APPID;

		public String getCode() {
			return code;
		}

		public String getAPPID() {
			return APPID;
		}
	}
}
