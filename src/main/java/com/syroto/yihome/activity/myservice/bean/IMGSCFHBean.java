/*
 * Response model for a file result; its data entry carries a file key and an access URL, both read
 * through getters.
 */
package com.syroto.yihome.activity.myservice.bean;

import com.syroto.yihome.http.model.BaseInfo;

public class IMGSCFHBean extends BaseInfo {
	private DataEntity data;
	public DataEntity getData() {
		return data;
	}
	public static class DataEntity {
		private String fileKey;
		private String accessUrl;
		public String getAccessUrl() {
			return accessUrl;
		}
		public String getFileKey() {
			return fileKey;
		}
	}
}
