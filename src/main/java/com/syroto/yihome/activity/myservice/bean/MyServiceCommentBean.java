/*
 * Response model for a list of comments. Each row holds a nickname, creation time, comment text,
 * icon, comment id and a total count, all as strings.
 */
package com.syroto.yihome.activity.myservice.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class MyServiceCommentBean extends BaseInfo {
	/**
	 * Starts empty, so a new instance returns an empty list, not null. getRows hands out this same
	 * list rather than a copy.
	 */
	private List<RowsEntity> rows = new ArrayList<RowsEntity>();

	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity {
		private String nickname;
		private String createTime;
		private String comment;
		private String f_icon;
		private String totalCount;
		private String commentId;

		public String getTotalCount() {
			return totalCount;
		}

		public String getCommentId() {
			return commentId;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getComment() {
			return comment;
		}

		public String getNickname() {
			return nickname;
		}

		public String getF_icon() {
			return f_icon;
		}
	}
}
