/*
 * Read-only two-level result holding two flags; the outer instance's data points to an inner one
 * of the same type.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

public class WitParkManagerCarAddCarNumInfo extends BaseInfo {

    private static final long serialVersionUID = 1L;
    private WitParkManagerCarAddCarNumInfo data;
    private boolean isBinded;
    private boolean isBindedSelf;

    //get
    public WitParkManagerCarAddCarNumInfo getData() {
        return data;
    }
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    /**
     * Both flags are primitive booleans, so an unset value reads as false rather than null.
     */
    public boolean isBinded() {
        return isBinded;
    }
    public boolean isBindedSelf() {
        return isBindedSelf;
    }
}
