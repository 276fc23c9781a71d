/*
 * Carries a user's repair list as rows. Each row holds the creation time, a status code and its
 * name, the repair content, an id, a type, an address, and comment and reminder flags. The list
 * starts empty and has no setter, so within this class it is always the list made in the
 * constructor.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 用户报修列表
 *
 */
public class PersonalRepairBean extends BaseInfo {
	private List<RowsEntity> rows;

	public PersonalRepairBean() {
		rows = new ArrayList<>();
	}

	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity {
		private String createTime;
		private String statusName;
		private String status;
		private String repairContent;
		private String userRepairId;
		private String repairType;
		private String addr;
		private String isComment;
		private String isReminder;

		/**
		 * isComment and isReminder start as "0" rather than "", so a row whose flags are never
		 * filled still reads as the "0" state. Every other field starts empty.
		 */
		public RowsEntity() {
			createTime = "";
			statusName = "";
			status = "";
			repairContent = "";
			userRepairId = "";
			repairType = "";
			addr = "";
			isComment = "0";
			isReminder = "0";
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getStatusName() {
			return statusName;
		}

		public String getRepairContent() {
			return repairContent;
		}

		public String getUserRepairId() {
			return userRepairId;
		}

		public String getRepairType() {
			return repairType;
		}

		public String getAddr() {
			return addr;
		}

		public String getStatus() {
			return status;
		}

		public String getIsComment() {
			return isComment;
		}

		public String getIsReminder() {
			return isReminder;
		}
	}
}
