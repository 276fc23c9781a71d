/*
 * Holds one coupon's data as strings: amount, name, serial number, password, display flag,
 * transfer details, state, validity, usage rules and payment fields. It implements Serializable,
 * so instances can be written and read with Java serialization. No field has an initializer or a
 * setter, so every getter returns null until a value is written by some other means.
 */
package com.syroto.yihome.activity.personal.moble;

import java.io.Serializable;

/**
 * 优惠券信息
 *
 */
public class YhqInfo implements Serializable {

	/**
	 * A fixed version id. Changing it makes previously serialized instances fail to deserialize
	 * against this class.
	 */
	private static final long serialVersionUID = 1L;

	// 金额
	private String Amt;
	// 优惠券，名称
	private String DiscountName;
	// 流水号
	private String SerialNo;
	// 密码
	private String PassWD;
	// 是否显示，0，在优惠券可用时可显示，1不显示，需要到APP订单查询才显示可用
	private String FlagShow;
	// 转入日
	private String logtime;
	// 转入手机号
	private String SendPhone;
	// 状态 2 不可用 1 可用 3 使用中
	private String state;
	// 状态名称
	private String statename;
	// 优惠券，有效期 格式：2013-08-05 22:55|2013-08-05 22:55
	private String Expiry;
	// 使用原则,0：优惠在商品总金额基础上进行
	// 1：优惠在商品总金额基础上再打折 2：优惠在品类商品金额基础上进行
	private String UsePrinciple;
	// 商品限制,0：无限制 1：按品类限制
	private String ProductLimit;
	// 优惠券是否可叠加使用，0：可使用 1：不可使用 M：人民币
	private String UseRule;
	// 终端类型,0：全部 1：门店 2APP 3微信
	private String CouponTerminal;
	// 0：全部 1手机客户端 2手机浏览器 3wap网页 4pc客户端 5pc浏览器 6WEB门户
	private String OperationMethod;

	/**
	 * These payment fields have no comments and, like the rest, start as null.
	 */
	private String PDId;
	private String PayAmt;
	private String FlagPay;

	private String PayDate;

	public String getAmt() {
		return Amt;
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

	/**
	 * A static accessor for the serialization version constant. It is not tied to any instance.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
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

	public String getLogtime() {
		return logtime;
	}

	public String getPDId() {
		return PDId;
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

}
