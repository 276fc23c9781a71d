/*
 * Read-only two-level holder of one binding flag; isBinded is a primitive boolean, so it reads
 * false when never set.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

public class WitParkManagerCarEditOBDInfo extends BaseInfo {

    private WitParkManagerCarEditOBDInfo data;
    private boolean isBinded;

    //get
    public WitParkManagerCarEditOBDInfo getData() {
        return data;
    }
    public boolean isBinded() {
        return isBinded;
    }
}
