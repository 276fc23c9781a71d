/*
 * Groups one merchant's part of an order: merchant id and name, delivery, product and total
 * amounts, product lines and coupons, plus a locally held int coupon. The amounts default to "0"
 * and both lists start empty.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class MerchantOrders extends BaseInfo {
    private String merchantId;
    private String merchantName;
    private String deliveryAmount = "0";
    private String productAmount = "0";
    private String totalAmt = "0";
    private String productsId;
    private String productNum;
    private String couponIconUri;
    /**
     * The lists start empty, so getProducts and getCoupons never return null before assignment.
     * Both getters return the stored list itself.
     */
    private List<Products> products = new ArrayList<>();
    private List<Coupons> coupons = new ArrayList<>();

    /**
     * Starts at 0 and is the only field here with a setter, so it can change after creation. It is
     * kept apart from the coupons list.
     */
    private int coupon = 0;


    public String getMerchantName() {
        return merchantName;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public String getDeliveryAmount() {
        return deliveryAmount;
    }

    public String getProductAmount() {
        return productAmount;
    }

    public String getTotalAmt() {
        return totalAmt;
    }

    public String getProductsId() {
        return productsId;
    }

    public List<Products> getProducts() {
        return products;
    }

    public List<Coupons> getCoupons() {
        return coupons;
    }

    public int getCoupon() {
        return coupon;
    }

    public void setCoupon(int coupon) {
        this.coupon = coupon;
    }

    public String getProductNum() {
        return productNum;
    }

    public String getCouponIconUri() {
        return couponIconUri;
    }
}
