/*
 * Response model for the repairs linked to an order. Each row holds a repair id, its content and a
 * picture URL, all as strings.
 */
package com.syroto.yihome.activity.myservice.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单关联的报修
 */
public class MyServiceDeclareBeanList extends BaseInfo {
	/**
	 * getRows returns this same list, so every caller shares it.
	 */
	private List<RowsEntity> rows = new ArrayList<RowsEntity>();

	public List<RowsEntity> getRows(){
		return rows;
	}
	public static class RowsEntity {
		private String repairInfoId;
		private String repairContent;
		private String picurl;

		public String getRepairInfoId() {
			return repairInfoId;
		}

		public String getRepairContent() {
			return repairContent;
		}

		public String getPicurl() {
			return picurl;
		}
	}
}
