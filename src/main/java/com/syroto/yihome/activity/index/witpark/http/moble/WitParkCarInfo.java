/*
 * Read-only model of a car record that also serves as a page wrapper: one instance's total and
 * rows describe a list, while each element of rows carries its own id, autoPay, carImg and carNum.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class WitParkCarInfo extends BaseInfo {

    private int total;
    /**
     * Starts as an empty list rather than null, so reading rows on an instance whose list was
     * never replaced gives zero elements.
     */
    private List<WitParkCarInfo> rows = new ArrayList<WitParkCarInfo>();
    private String id;
    private String autoPay;
    private String carImg;
    private String carNum;

    //get
    public int getTotal() {
        return total;
    }
    public List<WitParkCarInfo> getRows() {
        return rows;
    }
    public String getId() {
        return id;
    }
    public String getAutoPay() {
        return autoPay;
    }
    public String getCarImg() {
        return carImg;
    }
    public String getCarNum() {
        return carNum;
    }
}
