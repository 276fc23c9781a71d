package com.syroto.yihome.activity.openclose.bean;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 领取现金红包的结果
 */
public class IndexHRedYBean extends BaseInfo {
	private static final long serialVersionUID = 1L;

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private String detail;

		public String getDetail() {
			return detail;
		}
	}
}
