/*
 * Describes one status entry of an order: status text, note, order ids and creation time. rows
 * holds a list of such entries.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class MerchantOrderFormDesContinueInfo extends BaseInfo {
    /**
     * A long, unlike the String times in other beans, so it is a number that must be formatted
     * before display. It reads 0 when unset.
     */
    private long createTime;
    private String orderId;
    private String orderInfoId;
    private String statusInfo;
    private String note;
    private List<MerchantOrderFormDesContinueInfo> rows = new ArrayList<>();

    public long getCreateTime() {
        return createTime;
    }

    public String getOrderInfoId() {
        return orderInfoId;
    }

    public String getNote() {
        return note;
    }

    public String getStatusInfo() {
        return statusInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public List<MerchantOrderFormDesContinueInfo> getRows() {
        return rows;
    }
}
