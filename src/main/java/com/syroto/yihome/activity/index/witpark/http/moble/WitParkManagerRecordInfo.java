/*
 * Model of parking records that also serves as the list wrapper through rows; each record holds
 * the park, car number and money amounts as strings, and in, out, current and creation times as
 * longs. createTime is the only writable field.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class WitParkManagerRecordInfo extends BaseInfo {

    private List<WitParkManagerRecordInfo> rows = new ArrayList<WitParkManagerRecordInfo>();

    private long createTime;
    private String parkName;
    private String cashPay;
    private String realPay;
    /**
     * Time fields are primitive longs, so a missing outTime reads 0, and a duration computed as
     * outTime - inTime comes out negative in that case.
     */
    private long inTime;
    private String carNum;
    private long currTime;
    private String rn;
    private String id;
    private String onlinePay;
    private long outTime;
    private String wholeMoney;

    //get
    public List<WitParkManagerRecordInfo> getRows() {
        return rows;
    }
    public long getInTime() {
        return inTime;
    }
    public String getCashPay() {
        return cashPay;
    }
    public String getRealPay() {
        return realPay;
    }
    public String getParkName() {
        return parkName;
    }
    public long getCreateTime() {
        return createTime;
    }
    public String getCarNum() {
        return carNum;
    }
    public long getCurrTime() {
        return currTime;
    }
    public String getId() {
        return id;
    }
    public String getRn() {
        return rn;
    }
    public String getOnlinePay() {
        return onlinePay;
    }
    public long getOutTime() {
        return outTime;
    }
    public String getWholeMoney() {
        return wholeMoney;
    }

    //set
    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
