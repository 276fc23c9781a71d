/*
 * Two-level phone directory model read by MyServicePhoneAdapter. Each row is a call type, shown as
 * one group, and its data list holds the name and number entries shown under it.
 */
package com.syroto.yihome.activity.myservice.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系电话
 */
public class MyServicePhoneBean extends BaseInfo {
	private List<InfoEntity> rows = new ArrayList<InfoEntity>();

	public List<InfoEntity> getRows() {
		return rows;
	}

	public static class InfoEntity {
		private String calltype;
		/**
		 * Starts empty, so in a new instance a call type with no entries gives a group with zero
		 * children rather than a null list.
		 */
		private List<DataEntity> data = new ArrayList<DataEntity>();

		public String getCalltype() {
			return calltype;
		}

		public List<DataEntity> getData() {
			return data;
		}

		public static class DataEntity {
			private String username;
			private String phonenum;

			public String getUsername() {
				return username;
			}

			public String getPhonenum() {
				return phonenum;
			}
		}

	}
}
