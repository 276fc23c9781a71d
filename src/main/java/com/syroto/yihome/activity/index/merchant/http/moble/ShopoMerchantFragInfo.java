/*
 * Describes a shop's detail: delivery info, name, phone, coordinates, address, business info and
 * hours. The same class also stands for each promotion in actives, which uses result, activeName,
 * categoId, condition and discount, and for the wrapped reply in data. Fields start null, except
 * categoId at 0 and actives as an empty list.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家详情信息
 */

public class ShopoMerchantFragInfo extends BaseInfo {

    private String deliveryBy;
    private String shopName;
    private String deliveryTime;
    private String tel;
    /**
     * latitude and longitude are text, so they need parsing before any numeric use.
     */
    private String longitude;
    private String latitude;
    private String busInfo;
    private String openTime;
    private String deliveryAmt;
    private String addr;
    /**
     * getActives returns this stored list itself, so changes made through it alter this object.
     */
    private List<ShopoMerchantFragInfo> actives = new ArrayList<>();
    /**
     * Nested instance of the same class, null until written, so check it before reading through
     * getData.
     */
    private ShopoMerchantFragInfo data;
    private String result;
    private String activeName;
    private int categoId;
    private String condition;
    private String discount;


    public String getOpenTime() {
        return openTime;
    }

    public String getDeliveryBy() {
        return deliveryBy;
    }

    public String getDeliveryTime() {
        return deliveryTime;
    }

    public String getDeliveryAmt() {
        return deliveryAmt;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTel() {
        return tel;
    }

    public String getAddr() {
        return addr;
    }

    public String getBusInfo() {
        return busInfo;
    }

    public String getLongitude() {
        return longitude;
    }

    public List<ShopoMerchantFragInfo> getActives() {
        return actives;
    }

    public String getResult() {
        return result;
    }

    public String getActiveName() {
        return activeName;
    }

    public int getCategoId() {
        return categoId;
    }

    public String getCondition() {
        return condition;
    }

    public String getDiscount() {
        return discount;
    }

    public ShopoMerchantFragInfo getData() {
        return data;
    }
}
