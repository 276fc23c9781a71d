/*
 * Read-only two-level holder of a single amount string, with data pointing to a nested instance of
 * the same type.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

public class WitParkManagerFpInfo extends BaseInfo {

    private WitParkManagerFpInfo data;
    private String amount;

    //get
    public WitParkManagerFpInfo getData() {
        return data;
    }
    public String getAmount() {
        return amount;
    }
}
