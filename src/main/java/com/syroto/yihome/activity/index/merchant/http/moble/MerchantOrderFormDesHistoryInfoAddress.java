/*
 * Delivery address attached to an order detail: contact name, phone and address text, none with a
 * setter.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 订单详情地址信息
 */

public class MerchantOrderFormDesHistoryInfoAddress extends BaseInfo{
    private String contactPhone;
    private String address;
    private String contactName;

    public String getContactPhone() {
        return contactPhone;
    }

    public String getAddress() {
        return address;
    }

    public String getContactName() {
        return contactName;
    }
}
