/*
 * Carries one coupon: its id, amount, serial number, end date, note, instructions, title and
 * picture, plus a local selection flag. Each value except the flag is a String, so any sum over
 * couponAmt has to be parsed by the caller first.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

public class Coupons extends BaseInfo {
    private String couponId;
    private String couponAmt;
    private String serialNo;
    private String endDate;
    private String note;
    private String instructions;
    private String title;
    private String picUrl;
    /**
     * Starts false. Together with picUrl it is one of only two fields with a setter, so it can be
     * flipped after the object is built.
     */
    private boolean selection = false;

    public String getSerialNo() {
        return serialNo;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getCouponAmt() {
        return couponAmt;
    }

    public String getCouponId() {
        return couponId;
    }

    public String getNote() {
        return note;
    }

    public boolean isSelection() {
        return selection;
    }

    public void setSelection(boolean selection) {
        this.selection = selection;
    }

    public String getPicUrl() {
        return picUrl;
    }

    public void setPicUrl(String picUrl) {
        this.picUrl = picUrl;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getTitle() {
        return title;
    }
}
