/*
 * Holds message categories: a total count and one RowsEntity per category with its name and id,
 * picture, last message and its time, and an unread count. Unlike the read-only beans here, every
 * field has a setter, so the list and each entry can be changed in place after loading. rows
 * starts as an empty list and noReadCnt starts at 0.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonalMsgMainBean extends BaseInfo {
	private int total;
	private List<RowsEntity> rows = new ArrayList<PersonalMsgMainBean.RowsEntity>();

	public void setTotal(int total) {
		this.total = total;
	}

	/**
	 * setRows replaces the list outright, and passing null makes getRows return null.
	 */
	public void setRows(List<RowsEntity> rows) {
		this.rows = rows;
	}

	public int getTotal() {
		return total;
	}

	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity {

		private String lastDateTime;
		private String picUrl;
		private String categoName;
		private String categoId;
		private String lastMessage;
		private int noReadCnt = 0;

		public String getLastDateTime() {
			return lastDateTime;
		}

		public void setLastDateTime(String lastDateTime) {
			this.lastDateTime = lastDateTime;
		}

		public String getPicUrl() {
			return picUrl;
		}

		public void setPicUrl(String picUrl) {
			this.picUrl = picUrl;
		}

		public String getCategoName() {
			return categoName;
		}

		public void setCategoName(String categoName) {
			this.categoName = categoName;
		}

		public String getCategoId() {
			return categoId;
		}

		public void setCategoId(String categoId) {
			this.categoId = categoId;
		}

		public int getNoReadCnt() {
			return noReadCnt;
		}

		/**
		 * No range check is made, so the unread count holds whatever value is set.
		 */
		public void setNoReadCnt(int noReadCnt) {
			this.noReadCnt = noReadCnt;
		}

		public String getLastMessage() {
			return lastMessage;
		}

		public void setLastMessage(String lastMessage) {
			this.lastMessage = lastMessage;
		}
	}
}
