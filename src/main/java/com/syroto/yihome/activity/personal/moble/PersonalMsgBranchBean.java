package com.syroto.yihome.activity.personal.moble;

import java.util.List;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 某类消息的列表
 */
public class PersonalMsgBranchBean extends BaseInfo {
	private static final long serialVersionUID = 1L;

	private List<RowsEntity> rows;

	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity {
		private String title;
		private String createTime;
		private String content;
		private int isRead;
		private String customParam;

		public String getTitle() {
			return title;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getContent() {
			return content;
		}

		public int getIsRead() {
			return isRead;
		}

		public void setIsRead(int isRead) {
			this.isRead = isRead;
		}

		public String getCustomParam() {
			return customParam;
		}
	}
}
