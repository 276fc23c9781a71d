/*
 * Response model for repair or cleaning details. Each row carries the user's name, phone and
 * address, the garden phone and service time, the company name, and a service begin and end time.
 */
package com.syroto.yihome.activity.myservice.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

//维修 保洁详情
public class MyServiceRepairData extends BaseInfo {
	private List<RowsEntity> rows = new ArrayList<RowsEntity>();

	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity {
		private String userName;
		private String gardenPhone;
		private String userPhone;
		private String gardenServiceTime;
		private String userAddr;
		private String companyName;
		private String serviceTimeBegin;
		/**
		 * Begin and end times are plain strings; nothing in this class parses or orders them.
		 */
		private String serviceTimeEnd;

		public String getGardenPhone() {
			return gardenPhone;
		}

		public String getGardenServiceTime() {
			return gardenServiceTime;
		}

		public String getUserName() {
			return userName;
		}

		public String getUserPhone() {
			return userPhone;
		}

		public String getUserAddr() {
			return userAddr;
		}

		public String getCompanyName() {
			return companyName;
		}

		public String getServiceTimeBegin() {
			return serviceTimeBegin;
		}

		public String getServiceTimeEnd() {
			return serviceTimeEnd;
		}

	}
}
