/*
 * Models a coupon list in which each PersonalCouponBean can be either the container or a coupon
 * row, with rows holding nested coupons. A coupon carries shop address, phone and category, its
 * use rule, serial number and password, amount and paid amount, payment flag and date, expiry,
 * state, picture and total count. Every value is text, and only getters are provided.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonalCouponBean extends BaseInfo {
	
	private String addr;
	private String tel;
	private String catego;
	private String useRule;
	private String passWD;
	private String discountName;
	private String sendPhone;
	private String flagShow;
	private String flagPay;
	private String payDate;
	private String amt;
	private String payAmt;
	private String userId;
	private String discountId;
	private String totalCount;
	private String serialNo;
	private String expiry;
	private String state;
	private String picUrl;
	/**
	 * rows is set to an empty list here, so getRows returns an empty list rather than null until
	 * something replaces it.
	 */
	private List<PersonalCouponBean> rows = new ArrayList<PersonalCouponBean>();
	
	public List<PersonalCouponBean> getRows() {
		return rows;
	}

	

	public String getUseRule() {
		return useRule;
	}



	public String getSendPhone() {
		return sendPhone;
	}



	public String getPicUrl() {
		return picUrl;
	}



	public String getTel() {
		return tel;
	}



	public String getDiscountName() {
		return discountName;
	}



	public String getState() {
		return state;
	}



	public String getAddr() {
		return addr;
	}

	public String getExpiry() {
		return expiry;
	}

	public String getCatego() {
		return catego;
	}

	public String getSerialNo() {
		return serialNo;
	}

	public String getAmt() {
		return amt;
	}

	public String getFlagShow() {
		return flagShow;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public String getPayAmt() {
		return payAmt;
	}

	public String getFlagPay() {
		return flagPay;
	}

	public String getUserId() {
		return userId;
	}

	public String getPassWD() {
		return passWD;
	}

	public String getPayDate() {
		return payDate;
	}

	public String getDiscountId() {
		return discountId;
	}
}
