/*
 * Result of an open-shop request: the shop's id and name, found either on this object or on the
 * nested same-type data.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 申请开店返回的
 */

public class MerchantMainOpenShopAddInfo extends BaseInfo{

    private String shopId;
    private String shopName;
    private MerchantMainOpenShopAddInfo data;


    public String getShopId() {
        return shopId;
    }

    public String getShopName() {
        return shopName;
    }

    public MerchantMainOpenShopAddInfo getData() {
        return data;
    }
}
