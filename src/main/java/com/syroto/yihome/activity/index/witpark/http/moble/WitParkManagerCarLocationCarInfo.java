/*
 * Car number list model: total and rows describe a list of plain strings, while carNum is supplied
 * at construction.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.List;

public class WitParkManagerCarLocationCarInfo extends BaseInfo {

    private static final long serialVersionUID = 1L;
    private int total;
    /**
     * Unlike the other rows fields here, this one starts as null, so guard against null before
     * iterating.
     */
    private List<String> rows;
    private String carNum;

    //构造函数
    public WitParkManagerCarLocationCarInfo(String carNum) {
        this.carNum = carNum;
    }

    //get
    public int getTotal() {
        return total;
    }
    public List<String> getRows() {
        return rows;
    }
    public String getCarNum() {
        return carNum;
    }
}
