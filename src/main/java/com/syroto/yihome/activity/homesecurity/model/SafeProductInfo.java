/*
 * One product's details as ten read-only strings; price, discount, praise rate and the counts are
 * kept as text, so callers must parse them and handle null or non-numeric values.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

public class SafeProductInfo extends BaseInfo{

    private String productId;

    private String productName;

    private String productInfo;

    private String discount ;

    private String monthSalesCount;

    private String price;

    private String praiseRate;

    private String downCount;

    private String upCount;

    private String picUrl;


    public String getPicUrl() {
        return picUrl;
    }

    public String getDownCount() {
        return downCount;
    }

    public String getPraiseRate() {
        return praiseRate;
    }

    public String getProductId() {
        return productId;
    }

    public String getPrice() {
        return price;
    }

    public String getUpCount() {
        return upCount;
    }

    public String getDiscount() {
        return discount;
    }

    public String getMonthSalesCount() {
        return monthSalesCount;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductInfo() {
        return productInfo;
    }
}
