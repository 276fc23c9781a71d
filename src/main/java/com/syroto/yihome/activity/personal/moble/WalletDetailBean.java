/*
 * Describes one balance transaction: trade number, money, creation time, recharge way,
 * description, status, linked object type and id, and rn. It also has a total string and a rows
 * list of the same type, so one instance can be the list container and its rows the entries. Only
 * rows starts non-null.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 余额明细BEAN
 * 
 */
public class WalletDetailBean extends BaseInfo {

	private String tradeNo;
	/**
	 * Unlike the other fields, createTime is a long, so a missing value reads as 0 rather than
	 * null.
	 */
	private long createTime;
	private String rechargeWay;
	private String description;
	private String status;
	private String objectType;
	private String objectId;
	private String rn;
	private String money;
	private String total;
	private List<WalletDetailBean> rows;

	public WalletDetailBean() {
		rows = new ArrayList<>();
	}

	public String getTotal() {
		return total;
	}

	public String getTradeNo() {
		return tradeNo;
	}

	public String getMoney() {
		return money;
	}

	public long getCreateTime() {
		return createTime;
	}

	public String getRechargeWay() {
		return rechargeWay;
	}

	public String getDescription() {
		return description;
	}

	public String getRn() {
		return rn;
	}

	public String getObjectId() {
		return objectId;
	}

	public String getObjectType() {
		return objectType;
	}

	public String getStatus() {
		return status;
	}

	public List<WalletDetailBean> getRows() {
		return rows;
	}

}
