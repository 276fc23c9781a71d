/*
 * Read-only account model: balance and payment fields as strings, plus rows, a list of Card
 * entries. The constructor creates an empty rows list, so getRows returns an empty list rather
 * than null until rows is replaced.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;

public class WitParkManagerInfo extends BaseInfo {

	private WitParkManagerInfo data;
	private String balance;
	private String paydate;
	private String amount;
	private String customerId;
	private String tradeNO;
	private ArrayList<Card> rows;

	public WitParkManagerInfo() {
		rows = new ArrayList<Card>();
	}

	// get
	public String getBalance() {
		return balance;
	}

	public WitParkManagerInfo getData() {
		return this.data;
	}

	public ArrayList<Card> getRows() {
		return this.rows;
	}

	public String getPaydate() {
		return paydate;
	}

	public String getAmount() {
		return amount;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getTradeNO() {
		return tradeNO;
	}

	/**
	 * Card is an inner, non-static class, so each Card is tied to an enclosing WitParkManagerInfo
	 * and cannot be created without one.
	 */
	public class Card extends BaseInfo {

		private String plantBankId;
		private String bankType;
		private String accNo; // 银行卡卡号
		private String plantId;
		private String telephone; // 手机号码
		private String OpenId;

		/**
		 * bool is the only public, writable field and starts false; nothing here reads it, so its
		 * meaning comes from the code that sets it.
		 */
		public boolean bool = false;

		// get
		public String getPlantBankId() {
			return plantBankId;
		}

		public String getBankType() {
			return bankType;
		}

		public String getAccNo() {
			return accNo;
		}

		public String getPlantId() {
			return plantId;
		}

		public String getTelephone() {
			return telephone;
		}

		public String getOpenId() {
			return OpenId;
		}
	}
}
