/*
 * Holds a list of record rows on top of the BaseInfo fields. Each row carries display strings such
 * as names, phones, picture links and a creation time, all starting as empty strings rather than
 * null.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 接单记录实体
 */
public class PersonalRD_Record extends BaseInfo {
	/**
	 * Starts as an empty list, so getRows returns null only after setRows is given null.
	 */
	private List<RowsEntity> rows;

	public PersonalRD_Record() {
		rows = new ArrayList<>();
	}

	/**
	 * Stores the given list reference itself, so later changes the caller makes to that list show
	 * through getRows.
	 */
	public void setRows(List<RowsEntity> rows) {
		this.rows = rows;
	}

	public List<RowsEntity> getRows() {
		return rows;
	}

	/**
	 * Has getters only; no method in this class assigns its fields after the constructor.
	 */
	public static class RowsEntity {
		private String logTitle;
		private String sendAdminName;
		private String repairAdminName;
		private String repairAdminPhone;
		private String logContent;
		private String picurl1;
		private String picurl2;
		private String picurl3;
		private String createTime;
		private String companyName;
		private String gardenPhone;
		private String gardenServiceTime;

		/**
		 * Empty-string defaults let callers use any getter's result without a null check, unless a
		 * field is later set to null from outside.
		 */
		public RowsEntity() {
			logTitle = "";
			sendAdminName = "";
			repairAdminName = "";
			repairAdminPhone = "";
			logContent = "";
			picurl1 = "";
			picurl2 = "";
			picurl3 = "";
			createTime = "";
			companyName = "";
			gardenPhone = "";
			gardenServiceTime = "";
		}

		public String getSendAdminName() {
			return sendAdminName;
		}

		public String getRepairAdminName() {
			return repairAdminName;
		}

		public String getRepairAdminPhone() {
			return repairAdminPhone;
		}

		public String getLogContent() {
			return logContent;
		}

		public String getPicurl1() {
			return picurl1;
		}

		public String getPicurl2() {
			return picurl2;
		}

		/**
		 * The three picture fields are fixed slots, so one row holds at most three picture links.
		 */
		public String getPicurl3() {
			return picurl3;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getLogTitle() {
			return logTitle;
		}

		public String getCompanyName() {
			return companyName;
		}

		public String getGardenPhone() {
			return gardenPhone;
		}

		public String getGardenServiceTime() {
			return gardenServiceTime;
		}
	}
}
