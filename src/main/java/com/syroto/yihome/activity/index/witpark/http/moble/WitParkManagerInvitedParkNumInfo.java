/*
 * Read-only two-level holder of totalNum and freeNum, both strings, so any difference such as
 * total minus free ("10" and "3" give 7) needs parsing first.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

public class WitParkManagerInvitedParkNumInfo extends BaseInfo {

    private WitParkManagerInvitedParkNumInfo data;
    private String totalNum;
    private String freeNum;

    //get
    public WitParkManagerInvitedParkNumInfo getData() {
        return data;
    }
    public String getTotalNum() {
        return totalNum;
    }
    public String getFreeNum() {
        return freeNum;
    }
}
