/*
 * Response model for notices. Each row has a title, content, creation time, message id, total
 * count and a read flag.
 */
package com.syroto.yihome.activity.myservice.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyServiceNoticeBean extends BaseInfo {
	private List<RowsEntity> rows = new ArrayList<RowsEntity>();

	public List<RowsEntity> getRows() {
		return rows;
	}

	/**
	 * Rows are Serializable, so a single row can be passed whole through Java serialization, for
	 * example as an Intent extra.
	 */
	public static class RowsEntity implements Serializable {
		/**
		 * 0：未读 1：已读
		 */
		private String isRead;
		private String title;
		private String createTime;
		private String messageId;
		private String content;
		private String totalCount;

		/**
		 * This is the row's only setter, so the read flag is the one field callers can change
		 * after the row is built; it takes the same 0 and 1 strings.
		 */
		public void setIsRead(String isRead) {
			this.isRead = isRead;
		}

		public String getTotalCount() {
			return totalCount;
		}

		public String getMessageId() {
			return messageId;
		}

		public String getTitle() {
			return title;
		}

		public String getContent() {
			return content;
		}

		public String getIsRead() {
			return isRead;
		}

		public String getCreateTime() {
			return createTime;
		}
	}
}
