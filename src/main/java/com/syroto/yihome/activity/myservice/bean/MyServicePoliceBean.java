/*
 * Response model for police contacts. Each row holds ids, a name, station, community, phone,
 * WeiXin, area code and picture, plus zan and cai values with their flag fields and a count in
 * cnt.
 */
package com.syroto.yihome.activity.myservice.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class MyServicePoliceBean extends BaseInfo {
	private List<RowsEntity> rows = new ArrayList<RowsEntity>();

	public List<RowsEntity> getRows() {
		return rows;
	}

	/**
	 * Every field is a String, including counts such as cnt, zan and cai, so callers must parse
	 * any numbers themselves.
	 */
	public static class RowsEntity {
		private String policeId;
		private String policeName;
		private String gardenId;
		private String station;
		private String community;
		private String phoneNum;
		private String weiXin;
		private String areaCode;
		private String picurl;
		private String zan;
		private String cai;
		private String flagZan;
		private String flagCai;
		
		private String cnt;//点赞数
				
		

		public String getPoliceId() {
			return policeId;
		}

		public String getPoliceName() {
			return policeName;
		}

		public String getGardenId() {
			return gardenId;
		}

		public String getStation() {
			return station;
		}

		public String getCommunity() {
			return community;
		}

		public String getPhoneNum() {
			return phoneNum;
		}

		public String getWeiXin() {
			return weiXin;
		}

		public String getAreaCode() {
			return areaCode;
		}

		public String getPicurl() {
			return picurl;
		}

		public String getZan() {
			return zan;
		}

		public String getCai() {
			return cai;
		}

		public String getFlagZan() {
			return flagZan;
		}

		public String getFlagCai() {
			return flagCai;
		}
		
		public String getCnt() {
			return cnt;
		}
	}
}
