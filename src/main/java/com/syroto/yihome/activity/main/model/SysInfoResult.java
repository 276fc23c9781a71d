/*
 * Wraps one SysInfo, which starts as an empty object rather than null.
 */
package com.syroto.yihome.activity.main.model;

import com.syroto.yihome.http.model.BaseInfo;

public class SysInfoResult extends BaseInfo {

    private SysInfo data = new SysInfo();

    public SysInfo getData() {
        return data;
    }
}
