/*
 * Carries a coupon detail reply as a list of RowsEntity records. Unlike most beans in this
 * package, rows has no initial value and has a setter, so it stays null until it is set or filled.
 * Each record holds the coupon name, state and state name, expiry, use principle, product limit,
 * use rule, terminal and operation method, serial number and password, amounts, payment flag and
 * date, create time, and shop address, phone and category.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.List;

public class PersonalCouponInfoBean extends BaseInfo {
	private List<RowsEntity> rows;

	public List<RowsEntity> getRows() {
		return rows;
	}

	public void setRows(List<RowsEntity> rows) {
		this.rows = rows;
	}

	public static class RowsEntity {
		private String discountId;
		/**
		 * Several fields start with a capital letter (DiscountName, Expiry, UseRule, SerialNo and
		 * others) while their getters use normal camel case; anything that fills fields by name
		 * has to match these exact spellings.
		 */
		private String DiscountName;
		private String state;
		private String statename;
		private String Expiry;
		private String UsePrinciple;
		private String ProductLimit;
		private String UseRule;
		private String CouponTerminal;
		private String OperationMethod;
		private String SerialNo;
		private String PassWD;
		private String FlagShow;
		private String SendPhone;
		private String createTime;
		private String Amt;
		private String PayAmt;
		private String FlagPay;
		private String PayDate;
		private String addr;
		private String tel;
		private String catego;

		public String getDiscountId() {
			return discountId;
		}

		public String getDiscountName() {
			return DiscountName;
		}

		public String getState() {
			return state;
		}

		public String getStatename() {
			return statename;
		}

		public String getExpiry() {
			return Expiry;
		}

		public String getUsePrinciple() {
			return UsePrinciple;
		}

		public String getProductLimit() {
			return ProductLimit;
		}

		public String getUseRule() {
			return UseRule;
		}

		public String getCouponTerminal() {
			return CouponTerminal;
		}

		public String getOperationMethod() {
			return OperationMethod;
		}

		public String getSerialNo() {
			return SerialNo;
		}

		public String getPassWD() {
			return PassWD;
		}

		public String getFlagShow() {
			return FlagShow;
		}

		public String getSendPhone() {
			return SendPhone;
		}

		public String getCreateTime() {
			return createTime;
		}

		public String getAmt() {
			return Amt;
		}

		public String getPayAmt() {
			return PayAmt;
		}

		public String getFlagPay() {
			return FlagPay;
		}

		public String getPayDate() {
			return PayDate;
		}

		public String getAddr() {
			return addr;
		}

		public String getTel() {
			return tel;
		}

		public String getCatego() {
			return catego;
		}

		/**
		 * setCatego is the only setter in the record, so category is the one value this class lets
		 * callers change after the record is filled.
		 */
		public void setCatego(String catego) {
			this.catego = catego;
		}
	}
}
