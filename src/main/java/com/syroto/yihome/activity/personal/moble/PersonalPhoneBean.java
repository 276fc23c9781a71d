/*
 * Carries a phone reply whose data holds a holder flag and a mobile section string. data has no
 * default, so it is null until filled, while isHolder defaults to false.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

public class PersonalPhoneBean extends BaseInfo{
	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private boolean isHolder = false;
		private String mobileSection;

		public String getMobileSection() {
			return mobileSection;
		}

		public boolean isHolder() {
			return isHolder;
		}

	}
}
