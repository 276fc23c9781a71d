package com.syroto.yihome.activity.openclose.bean;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 红包活动详情
 */
public class IndexHRedBean extends BaseInfo {
	private static final long serialVersionUID = 1L;

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private String startTime;
		private String description;
		private String note;
		/** 1：活动进行中，可以参与 */
		private int isActivating;

		public String getStartTime() {
			return startTime;
		}

		public String getDescription() {
			return description;
		}

		public String getNote() {
			return note;
		}

		public int getIsActivating() {
			return isActivating;
		}
	}
}
