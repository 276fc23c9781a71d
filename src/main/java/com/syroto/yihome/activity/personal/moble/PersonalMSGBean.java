/*
 * Holds a message list reply: a total count and RowsEntity rows, each with a sequence number, type
 * key, read status, id, custom parameter, title, content and creation time text. rows starts
 * empty, and only getters are given.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonalMSGBean extends BaseInfo {
	private int total;
	private List<RowsEntity> rows = new ArrayList<PersonalMSGBean.RowsEntity>();

	public int getTotal() {
		return total;
	}

	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity {


		private int rn;
		private String typeKey;
		private String readStatus;
		private String id;
		private String customParam;
		private String title;
		private String content;
		private String createTimeStr;

		public String getId() {
			return id;
		}

		public String getReadStatus() {
			return readStatus;
		}

		/**
		 * getCreateTime returns createTimeStr, so the getter name differs from the field it reads,
		 * and the value is already formatted text.
		 */
		public String getCreateTime() {
			return createTimeStr;
		}

		public String getCustomParam() {
			return customParam;
		}

		public String getContent() {
			return content;
		}

		public String getTitle() {
			return title;
		}

		public int getRn() {
			return rn;
		}

		public String getTypeKey() {
			return typeKey;
		}

	}
}
