package com.syroto.yihome.activity.openclose.bean;

import java.util.List;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 开门页广告与优惠券
 */
public class KmgmYiyGGBean extends BaseInfo {
	private static final long serialVersionUID = 1L;

	private List<RowsEntity> rows;

	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity {
		private String pic;
		private int categoId;
		private String customParam;
		private String url;
		private String status;
		private String couponName;
		private String couponAmt;
		private String useRule;
		private String expiry;

		public String getPic() {
			return pic;
		}

		public int getCategoId() {
			return categoId;
		}

		public String getCustomParam() {
			return customParam;
		}

		public String getUrl() {
			return url;
		}

		public String getStatus() {
			return status;
		}

		public String getCouponName() {
			return couponName;
		}

		public String getCouponAmt() {
			return couponAmt;
		}

		public String getUseRule() {
			return useRule;
		}

		public String getExpiry() {
			return expiry;
		}
	}
}
