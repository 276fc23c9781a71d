package com.syroto.yihome.activity.openclose.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.List;

/**
 * 开门记录：按天分组（info），每天若干条（data）.
 */
public class KmgmYiyOpenRecordBean extends BaseInfo {

	private List<InfoEntity> info;

	public List<InfoEntity> getInfo() {
		return info;
	}

	public void setInfo(List<InfoEntity> info) {
		this.info = info;
	}

	public static class InfoEntity {
		private String date;
		private List<DataEntity> data;

		public String getDate() {
			return date;
		}

		public void setDate(String date) {
			this.date = date;
		}

		public List<DataEntity> getData() {
			return data;
		}

		public void setData(List<DataEntity> data) {
			this.data = data;
		}
	}

	public static class DataEntity {
		private String eltavexName;
		private String msg;
		private String createtime;
		private String delDate;

		public String getEltavexName() {
			return eltavexName;
		}

		public void setEltavexName(String eltavexName) {
			this.eltavexName = eltavexName;
		}

		public String getMsg() {
			return msg;
		}

		public void setMsg(String msg) {
			this.msg = msg;
		}

		public String getCreatetime() {
			return createtime;
		}

		public void setCreatetime(String createtime) {
			this.createtime = createtime;
		}

		public String getDelDate() {
			return delDate;
		}

		public void setDelDate(String delDate) {
			this.delDate = delDate;
		}
	}
}
