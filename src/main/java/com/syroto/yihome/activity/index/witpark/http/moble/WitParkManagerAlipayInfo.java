/*
 * Read-only model of payment request parameters such as seller, partner, trade number, amount and
 * charset. The type nests itself through data, so values may sit on the outer object or on the one
 * returned by getData, and callers pick the level. No field has a setter, so the class only hands
 * back what was loaded into it.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

public class WitParkManagerAlipayInfo extends BaseInfo {

    private WitParkManagerAlipayInfo data;
    private String seller;
    /**
     * amount is text, not a number; converting it is left to the caller and fails on null or
     * non-numeric input.
     */
    private String amount;
    private String partner;
    private String tradeNO;
    private String service;
    private String notifyUrl;
    private String inputCharset;
    private String showUrl;
    private String productDescription;
    private String productName;
    /**
     * itBPay and paydate are kept exactly as received, with no format check.
     */
    private String itBPay;
    private String paydate;
    private String description;
    private String paymentType;

    //get
    public WitParkManagerAlipayInfo getData() {
        return data;
    }
    public String getSeller() {
        return seller;
    }
    public String getAmount() {
        return amount;
    }
    public String getPartner() {
        return partner;
    }
    public String getTradeNO() {
        return tradeNO;
    }
    public String getService() {
        return service;
    }
    public String getNotifyUrl() {
        return notifyUrl;
    }
    public String getInputCharset() {
        return inputCharset;
    }
    public String getShowUrl() {
        return showUrl;
    }
    public String getProductDescription() {
        return productDescription;
    }
    public String getProductName() {
        return productName;
    }
    public String getPaymentType() {
        return paymentType;
    }
    public String getItBPay() {
        return itBPay;
    }
    public String getPaydate() {
        return paydate;
    }
    public String getDescription() {
        return description;
    }
}
