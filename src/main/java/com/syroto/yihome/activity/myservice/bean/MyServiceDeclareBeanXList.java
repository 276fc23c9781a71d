/*
 * Response model like the order repair list but without a picture: each row carries only a repair
 * id and its content.
 */
package com.syroto.yihome.activity.myservice.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class MyServiceDeclareBeanXList extends BaseInfo {
	private List<RowsEntity> rows = new ArrayList<RowsEntity>();

	public List<RowsEntity> getRows(){
		return rows;
	}
	public static class RowsEntity {
		private String repairInfoId;
		private String repairContent;

		public String getRepairInfoId() {
			return repairInfoId;
		}

		public String getRepairContent() {
			return repairContent;
		}
	}
}
