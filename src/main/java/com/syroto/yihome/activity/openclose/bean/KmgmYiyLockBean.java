package com.syroto.yihome.activity.openclose.bean;

import java.util.List;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 用户的电子钥匙（蓝牙门禁）列表
 */
public class KmgmYiyLockBean extends BaseInfo {
	private static final long serialVersionUID = 1L;

	private List<RowsEntity> rows;

	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity implements java.io.Serializable {
		private String f_keyname;
		private String f_user_id;
		private String f_community;
		private String f_keyno;
		private String f_eltavex_id;
		private String f_eltavex_name;
		private String f_flagshared;

		public String getF_keyname() {
			return f_keyname;
		}

		public String getF_user_id() {
			return f_user_id;
		}

		public String getF_community() {
			return f_community;
		}

		public String getF_keyno() {
			return f_keyno;
		}

		public String getF_eltavex_id() {
			return f_eltavex_id;
		}

		public String getF_eltavex_name() {
			return f_eltavex_name;
		}

		public String getF_flagshared() {
			return f_flagshared;
		}
	}
}
