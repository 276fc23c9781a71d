/*
 * Holds a list of repair requests. Each RowsEntity records when and where the request was made,
 * the contact and phone, up to three picture URLs, the repair type and content, the status and its
 * name, a voice recording URL and length, an id, and comment and reminder flags. rows starts
 * empty, and only getters are given.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonalDetailBean extends BaseInfo {
	private List<RowsEntity> rows = new ArrayList<PersonalDetailBean.RowsEntity>();

	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity {

		private String createTime;
		private String addr;
		private String contact;
		private String phone;
		private String picurl1;
		private String picurl2;
		private String picurl3;
		private String repairType;
		private String repairContent;
		/**
		 * status and voiceTime default to an empty string, and isComment and isReminder default to
		 * "0", so their getters return these values rather than null when no value is set.
		 */
		private String status = "";
		private String userRepairId;
		private String voiceUrl;
		private String statusName;
		private String voiceTime = "";
		private String isComment = "0";
		private String isReminder = "0";

		public String getCreateTime() {
			return createTime;
		}

		public String getPhone() {
			return phone;
		}

		public String getPicurl2() {
			return picurl2;
		}

		public String getPicurl1() {
			return picurl1;
		}

		public String getStatusName() {
			return statusName;
		}

		public String getPicurl3() {
			return picurl3;
		}

		public String getVoiceUrl() {
			return voiceUrl;
		}

		public String getRepairContent() {
			return repairContent;
		}

		public String getUserRepairId() {
			return userRepairId;
		}

		public String getAddr() {
			return addr;
		}

		public String getContact() {
			return contact;
		}

		public String getRepairType() {
			return repairType;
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

		public String getVoiceTime() {
			return voiceTime;
		}

	}
}
