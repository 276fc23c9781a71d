/*
 * Read-only coupon model that also acts as the list wrapper, with rows holding coupons of the same
 * type. All values, including amount, dates and the used state, are strings, so comparisons and
 * date checks need parsing by the caller.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class WitParkManagerCouponInfo extends BaseInfo {

    private String parkName;
    private String amount;
    private String createTime;
    private String startDate;
    private String parkCouponId;
    private String rn;
    private String description;
    private String endDate;
    /**
     * used is text, not a boolean, so test it by its string value; null means it was never filled.
     */
    private String used;
    private String id;
    private List<WitParkManagerCouponInfo> rows = new ArrayList<WitParkManagerCouponInfo>();

    //get
    public String getParkName() {
        return parkName;
    }
    public String getAmount() {
        return amount;
    }
    public String getCreateTime() {
        return createTime;
    }
    public String getStartDate() {
        return startDate;
    }
    public String getParkCouponId() {
        return parkCouponId;
    }
    public String getRn() {
        return rn;
    }
    public String getDescription() {
        return description;
    }
    public String getEndDate() {
        return endDate;
    }
    public String getUsed() {
        return used;
    }
    public String getId() {
        return id;
    }
    public List<WitParkManagerCouponInfo> getRows() {
        return rows;
    }
}
