/*
 * Models a property-bill response: the house address at the top level, a list of bill rows with
 * amounts, times and paid status, and a list of living-payment coupons. Amounts are kept as
 * strings, so any arithmetic on them has to parse them first. Bill rows and coupons each carry a
 * boolean flag that starts true, and setBoolean is the only setter on either class.
 */
package com.syroto.yihome.activity.paymentlife.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class LifePropertyBean extends BaseInfo {
	private String houseAddr;
	public String getHouseAddr() {
		return houseAddr;
	}

	/**
	 * Both lists start empty rather than null, so getRows and getLivingPayCoupons can be iterated
	 * even when nothing replaces them.
	 */
	private List<RowsEntity> rows = new ArrayList<RowsEntity>();
	private List<CouponsRow> livingPayCoupons = new ArrayList<CouponsRow>();


	public List<RowsEntity> getRows() {
		return rows;
	}
	public List<CouponsRow> getLivingPayCoupons() {
		return livingPayCoupons;
	}


	public static class CouponsRow  {
		/** 优惠卷名称*/
		private String couponName;
		/** 优惠卷金额*/
		private String couponAmt;
		/**优惠卷Id */
		private String couponId;
		public String getCouponName() {
			return couponName;
		}
		private String userId;
		/**
		 * Defaults to true for each new coupon; setBoolean is the only way to change it.
		 */
		private boolean isBoolean = true;

		public String getCouponAmt() {
			return couponAmt;
		}

		public String getCouponId() {
			return couponId;
		}
		public String getUserId() {
			return userId;
		}

		public boolean isBoolean() {
			return isBoolean;
		}

		public void setBoolean(boolean isBoolean) {
			this.isBoolean = isBoolean;
		}
	}


	public static class RowsEntity {
		/**
		 * @Fields payId :缴费类型Id
		 */

		private String payId;



		/**
		 * @Fields payTypeName:name
		 */
		private String payTypeName;

		/**
		 * @Fields createTime: 创建时间
		 */

		private String createTime;

		/**
		 * @Fields payTime: 缴费时间
		 */
		private String payTime;




		/**
		 * @Fields isPay:1是 0否
		 */
		private String isPay;
		/**
		 * @Fields payAmt： 代缴费用
		 */
		private String payAmt;
		/**
		 * @Fields realPayAmt： 实付费用
		 */
		private String realPayAmt = "0";
		/**
		 * @Fields integralAmt:优惠
		 */

		private String integralAmt = "0";
		/**
		 * @Fields payContent:缴费内容
		 */

		private String payContent;
		/**
		 * @Fields myMoney：卡上我的昱币,可用 积分
		 */

		private String myMoney;
		/**
		 * @Fields houseAddr:房屋地址
		 */
		private String houseAddr;
		/**
		 * @Fields totalAmt: 总金额
		 */

		private String totalAmt;
		/**
		 * @Fields period:账单周期
		 */

		private String period;
		/**
		 * Like the coupon flag, this starts true for every bill row and changes only through
		 * setBoolean.
		 */
		private boolean isBoolean = true;

		public String getPayId() {
			return payId;
		}

		public String getPayTypeName() {
			return payTypeName;
		}

		public String getPayAmt() {
			return payAmt;
		}




		public String getPayContent() {
			return payContent;
		}

		public String getPayTime() {
			return payTime;
		}

		public String getIsPay() {
			return isPay;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getMyMoney() {
			return myMoney;
		}

		public String getHouseAddr() {
			return houseAddr;
		}

		public String getTotalAmt() {
			return totalAmt;
		}

		public String getPeriod() {
			return period;
		}
		public String getIntegralAmt() {
			return integralAmt;
		}
		public boolean isBoolean() {
			return isBoolean;
		}

		public void setBoolean(boolean isBoolean) {
			this.isBoolean = isBoolean;
		}
		/**
		 * Returns "0" until the parsed data supplies a value, as getIntegralAmt does, so a bill
		 * with no recorded payment or discount reads as zero instead of null.
		 */
		public String getRealPayAmt() {
			return realPayAmt;
		}
	}

}
