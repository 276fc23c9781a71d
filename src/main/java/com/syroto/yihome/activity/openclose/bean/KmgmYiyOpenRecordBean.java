package com.syroto.yihome.activity.openclose.bean;

import java.util.List;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 开门记录（按天分组）
 */
public class KmgmYiyOpenRecordBean extends BaseInfo {
	private static final long serialVersionUID = 1L;

	private List<InfoEntity> info;

	public List<InfoEntity> getInfo() {
		return info;
	}

	public static class InfoEntity {
		private List<DataEntity> data;

		public List<DataEntity> getData() {
			return data;
		}
	}

	public static class DataEntity {
		private String delDate;
		private String msg;
		private String createtime;

		public String getDelDate() {
			return delDate;
		}

		public String getMsg() {
			return msg;
		}

		public String getCreatetime() {
			return createtime;
		}
	}
}
