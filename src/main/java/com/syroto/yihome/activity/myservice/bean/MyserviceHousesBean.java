/*
 * Response model for house verification pictures: a list of rows, each holding a single image URL
 * string.
 */
package com.syroto.yihome.activity.myservice.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

//房屋认证图片
public class MyserviceHousesBean  extends BaseInfo {
	private List<RowsEntity> rows = new ArrayList<RowsEntity>();

	public List<RowsEntity> getRows() {
		return rows;
	}
	public static class RowsEntity {
		private String url;

		public String getUrl() {
			return url;
		}
	}
}
