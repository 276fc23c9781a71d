/*
 * Response model for a list of description entries, each with an id, a title and a creation time,
 * all as strings.
 */
package com.syroto.yihome.activity.myservice.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyServiceStyleBean extends BaseInfo {
	private List<RowsEntity> rows = new ArrayList<RowsEntity>();

	public List<RowsEntity> getRows() {
		return rows;
	}

	/**
	 * Rows are Serializable, so a single entry can be passed whole through Java serialization, for
	 * example inside an Intent extra.
	 */
	public static class RowsEntity implements Serializable{
		private String descriptionId;
		private String title;
		private String createTime;

		public String getCreateTime() {
			return createTime;
		}

		public String getTitle() {
			return title;
		}

		public String getDescriptionId() {
			return descriptionId;
		}

	}
}
