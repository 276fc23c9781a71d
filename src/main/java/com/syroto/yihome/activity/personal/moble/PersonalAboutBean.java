/*
 * Carries an about-page reply as a list of entries, each with a version number and an about URL.
 * The data list starts empty, so reading its first element needs a size check.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonalAboutBean extends BaseInfo {
	private List<DataEntity> data = new ArrayList<PersonalAboutBean.DataEntity>();

	public List<DataEntity> getData() {
		return data;
	}

	public static class DataEntity {
		private String versionNum;
		private String aboutUrl;

		public String getVersionNum() {
			return versionNum;
		}

		public String getAboutUrl() {
			return aboutUrl;
		}
	}
}
