/*
 * Read-only record of a car, a park and a startDate to endDate range, which also serves as the
 * list wrapper through rows.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class WitParkManagerMonthInfo extends BaseInfo {

    private String parkId;
    /**
     * createTime is a long and reads 0 when missing, unlike the date strings beside it.
     */
    private long createTime;
    private String startDate;
    private String parkName;
    private String endDate;
    private String status;
    private String carId;
    private String id;
    /**
     * type is an int here while status, startDate and endDate are strings; an unset type reads 0.
     */
    private int type;
    private String carNum;
    private List<WitParkManagerMonthInfo> rows = new ArrayList<WitParkManagerMonthInfo>();

    //get
    public String getParkId() {
        return parkId;
    }
    public String getCarId() {
        return carId;
    }
    public String getId() {
        return id;
    }
    public int getType() {
        return type;
    }
    public long getCreateTime() {
        return createTime;
    }
    public String getStartDate() {
        return startDate;
    }
    public String getParkName() {
        return parkName;
    }
    public String getStatus() {
        return status;
    }
    public String getCarNum() {
        return carNum;
    }
    public List<WitParkManagerMonthInfo> getRows() {
        return rows;
    }
    public String getEndDate() {
        return endDate;
    }
}
