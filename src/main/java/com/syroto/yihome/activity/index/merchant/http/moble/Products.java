/*
 * One product line: id, count, price, description, name, discount and picture, all as text.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

public class Products extends BaseInfo {
    private String productId;
    /**
     * num and price are Strings, so "2" and "9.90" must be parsed before a line total such as 2 ×
     * 9.90 = 19.80 can be computed.
     */
    private String num;
    private String price;
    private String productInfo;
    private String productName;
    private String discount;
    private String picUrl;

    public String getNum() {
        return num;
    }

    public String getPrice() {
        return price;
    }

    public String getProductInfo() {
        return productInfo;
    }

    public String getProductName() {
        return productName;
    }

    public String getDiscount() {
        return discount;
    }

    public String getProductId() {
        return productId;
    }

    public String getPicUrl() {
        return picUrl;
    }
}
