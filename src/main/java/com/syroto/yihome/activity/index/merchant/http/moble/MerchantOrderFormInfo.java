/*
 * Describes one row of the merchant order list: shop, logo, creation time, amounts, delivery,
 * status code and name, reason, comment flag and order number. rows holds further rows, so one
 * instance can carry the whole list. Every value is text, including the amounts and createTime.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家订单列表信息
 */

public class MerchantOrderFormInfo extends BaseInfo{

    private String shopName;
    private String shopId;
    /**
     * Starts empty, so getRows is not null before assignment.
     */
    private List<MerchantOrderFormInfo> rows = new ArrayList<>();
    private String createTime;
    private String logoPic;
    private String totalAmt;
    private String deliveryBy;
    private String orderStatus;
    private String orderId;
    /**
     * reason, rn, reasonId, orderStatusName and orderNo default to "", while the String fields
     * above them default to null, so those still need null checks.
     */
    private String reason = "";
    private String isCommented;
    private String realAmt;
    private String rn = "";
    private String reasonId = "";
    private String orderStatusName = "";
    private String orderNo = "";

    public String getShopId() {
        return shopId;
    }

    public List<MerchantOrderFormInfo> getRows() {
        return rows;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getShopName() {
        return shopName;
    }

    public String getLogoPic() {
        return logoPic;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public String getDeliveryBy() {
        return deliveryBy;
    }

    public String getOrderStatus() {
        return orderStatus;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getReason() {
        return reason;
    }

    public String getIsCommented() {
        return isCommented;
    }

    public String getRealAmt() {
        return realAmt;
    }

    public String getRn() {
        return rn;
    }

    public String getReasonId() {
        return reasonId;
    }

    public String getOrderStatusName() {
        return orderStatusName;
    }

    public String getOrderNo() {
        return orderNo;
    }
}
