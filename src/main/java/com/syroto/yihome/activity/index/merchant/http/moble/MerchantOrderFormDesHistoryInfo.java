/*
 * Describes an order's detail: shop, order number, status, payment way, delivery, creation time,
 * amounts, remark and address. The same class also stands for the order's product lines in
 * orderProducts, its promotions in orderActives, and the wrapped reply in data.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 订单详情
 */

public class MerchantOrderFormDesHistoryInfo extends BaseInfo{

    /**
     * Nested instance of the same class, null until written.
     */
    private MerchantOrderFormDesHistoryInfo data;
    private String amt;
    private String activeId;
    /**
     * num is an int and price, realAmt and totalAmt are doubles, so they read as 0 when unset. amt
     * and discount stay text.
     */
    private int num;
    private double price;
    private String ruleName;
    private String productName;
    private String discount;
    private double realAmt;
    private double totalAmt;
    private String orderNo;
    private long createTime;
    private String deliveryBy;
    private String shopName;
    private String payWay;
    /**
     * Both lists start empty, so getOrderProducts and getOrderActives are non-null unless the
     * fields are written with null.
     */
    private List<MerchantOrderFormDesHistoryInfo> orderProducts = new ArrayList<>();
    private List<MerchantOrderFormDesHistoryInfo> orderActives = new ArrayList<>();
    private String orderId;
    /**
     * Separate address object, null until written, so check it before reading contact fields.
     */
    private MerchantOrderFormDesHistoryInfoAddress address;
    private int orderStatus;
    private String remark;
    private String result;
    private int categoId;
    private String activeName;
    private String shopId;
    private String icon;

    /**
     * The only constructor takes result, categoId and activeName, so code that builds an instance
     * sets just these three values. Every other field keeps null, 0 or its empty list.
     */
    public MerchantOrderFormDesHistoryInfo(String result, int categoId, String activeName) {
        this.result = result;
        this.categoId = categoId;
        this.activeName = activeName;
    }

    public String getResult() {
        return result;
    }

    public String getActiveId() {
        return activeId;
    }

    public int getCategoId() {
        return categoId;
    }

    public String getActiveName() {
        return activeName;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getAmt() {
        return amt;
    }

    public int getNum() {
        return num;
    }

    public double getPrice() {
        return price;
    }

    public String getRuleName() {
        return ruleName;
    }

    public String getProductName() {
        return productName;
    }

    public String getDiscount() {
        return discount;
    }

    public double getRealAmt() {
        return realAmt;
    }

    public double getTotalAmt() {
        return totalAmt;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getDeliveryBy() {
        return deliveryBy;
    }

    public String getShopName() {
        return shopName;
    }

    public String getPayWay() {
        return payWay;
    }

    public MerchantOrderFormDesHistoryInfo getData() {
        return data;
    }

    public List<MerchantOrderFormDesHistoryInfo> getOrderProducts() {
        return orderProducts;
    }

    public List<MerchantOrderFormDesHistoryInfo> getOrderActives() {
        return orderActives;
    }

    public MerchantOrderFormDesHistoryInfoAddress getAddress() {
        return address;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getRemark() {
        return remark;
    }

    public String getShopId() {
        return shopId;
    }

    public String getIcon() {
        return icon;
    }
}
