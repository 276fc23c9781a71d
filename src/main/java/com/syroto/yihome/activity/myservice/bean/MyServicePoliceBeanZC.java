/*
 * Response model whose rows each carry a code, a message, and zan and cai values, all as strings
 * read through getters.
 */
package com.syroto.yihome.activity.myservice.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class MyServicePoliceBeanZC extends BaseInfo {
	private List<RowsEntity> rows = new ArrayList<RowsEntity>();

	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity {
		private String code;
		private String msg;
		private String zan;
		private String cai;

		public String getCode() {
			return code;
		}

		public String getMsg() {
			return msg;
		}

		public String getZan() {
			return zan;
		}

		public String getCai() {
			return cai;
		}
	}
}
