/*
 * Response model for a list of comment records, each with a repair id, a star rating, comment
 * text, a label and a time. Unlike its sibling models, it can replace its whole row list through
 * setRows.
 */
package com.syroto.yihome.activity.myservice.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class MyServiceDeclareBean extends BaseInfo {
	private List<RowsEntity> rows = new ArrayList<RowsEntity>();

	public void setRows(List<RowsEntity> rows) {
		this.rows = rows;
	}

	public List<RowsEntity> getRows() {
		return rows;
	}

	/**
	 * Rows extend BaseInfo themselves, so each row carries whatever fields BaseInfo declares.
	 */
	public static class RowsEntity extends BaseInfo {
		private String userRepairId;
		private int star;
		private String commentContent;
		private String createTime;
		private String commentLable;

		public String getUserRepairId() {
			return userRepairId;
		}

		public String getCommentLable() {
			return commentLable;
		}

		public int getStar() {
			return star;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getCommentContent() {
			return commentContent;
		}

	}
}
