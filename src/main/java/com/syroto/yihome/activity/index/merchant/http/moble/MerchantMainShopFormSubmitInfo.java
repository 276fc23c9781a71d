/*
 * Result of submitting a merchant order: order id, order type, and the total, order and real
 * amounts as text. These are read here or on the nested same-type data.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 商家订单提交
 */

public class MerchantMainShopFormSubmitInfo extends BaseInfo{

    private MerchantMainShopFormSubmitInfo data;
    /**
     * Each value starts as "", so getters return empty text rather than null. Amounts stay strings
     * and need parsing before any arithmetic.
     */
    private String totalAmt = "";
    private String orderId = "";
    private String orderAmount = "";
    private String orderType = "";
    private String realAmt = "";


    public String getTotalAmt() {
        return totalAmt;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderAmount() {
        return orderAmount;
    }

    public String getRealAmt() {
        return realAmt;
    }

    public MerchantMainShopFormSubmitInfo getData() {
        return data;
    }

    public String getOrderType() {
        return orderType;
    }
}
