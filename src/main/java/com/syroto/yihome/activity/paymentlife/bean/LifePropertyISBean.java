package com.syroto.yihome.activity.paymentlife.bean;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 是否设置了支付密码
 */
public class LifePropertyISBean extends BaseInfo {
	private static final long serialVersionUID = 1L;

	private DataEntity data;

	public DataEntity getData() {
		return data;
	}

	public static class DataEntity {
		private boolean hasPayPassword;

		public boolean isHasPayPassword() {
			return hasPayPassword;
		}
	}
}
