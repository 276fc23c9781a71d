/*
 * Read-only two-level holder: an outer instance wraps an inner one through data, and maxBindNum is
 * an int that reads 0 when never set.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

public class WitParkCarMaxNumInfo extends BaseInfo {

    private WitParkCarMaxNumInfo data;
    private int maxBindNum;

    //get
    public WitParkCarMaxNumInfo getData() {
        return data;
    }
    public int getMaxBindNum() {
        return maxBindNum;
    }
}
