/*
 * Read-only list model where the outer instance gives total and rows, and each row carries id,
 * parkId, type and amount as strings.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class WitParkManagerMonthNewInfo extends BaseInfo {

    /**
     * An int that reads 0 when unset and is not derived from rows.size(), so the two can differ.
     */
    private int total;
    private String parkId;
    private List<WitParkManagerMonthNewInfo> rows = new ArrayList<WitParkManagerMonthNewInfo>();
    private String type;
    private String id;
    private String amount;

    //get
    public int getTotal() {
        return total;
    }
    public List<WitParkManagerMonthNewInfo> getRows() {
        return rows;
    }
    public String getAmount() {
        return amount;
    }
    public String getId() {
        return id;
    }
    public String getParkId() {
        return parkId;
    }
    public String getType() {
        return type;
    }
}
