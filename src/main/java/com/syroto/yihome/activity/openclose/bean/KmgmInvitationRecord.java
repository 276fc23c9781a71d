package com.syroto.yihome.activity.openclose.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.List;

/**
 * 访客二维码邀请记录.
 */
public class KmgmInvitationRecord extends BaseInfo {

	private List<RowsEntity> rows;

	public List<RowsEntity> getRows() {
		return rows;
	}

	public void setRows(List<RowsEntity> rows) {
		this.rows = rows;
	}

	public static class RowsEntity {
		private String F_invite_id;
		private String F_visitor_name;
		private String F_valid_time;
		private String F_code;

		public String getF_invite_id() {
			return F_invite_id;
		}

		public void setF_invite_id(String f_invite_id) {
			F_invite_id = f_invite_id;
		}

		public String getF_visitor_name() {
			return F_visitor_name;
		}

		public void setF_visitor_name(String f_visitor_name) {
			F_visitor_name = f_visitor_name;
		}

		public String getF_valid_time() {
			return F_valid_time;
		}

		public void setF_valid_time(String f_valid_time) {
			F_valid_time = f_valid_time;
		}

		public String getF_code() {
			return F_code;
		}
	}
}
