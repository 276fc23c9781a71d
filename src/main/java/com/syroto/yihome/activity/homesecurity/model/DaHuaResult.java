/*
 * Result of a monitor query: a list of DaHuaInfo rows plus a monitor type and an existence flag,
 * all read-only through getters.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class DaHuaResult extends BaseInfo {

    /**
     * Starts as an empty list, and getRows returns the list itself rather than a copy.
     */
    private List<DaHuaInfo> rows = new ArrayList<DaHuaInfo>();

    private String monitorType;

    /**
     * 监控是否存在
     */
    private String monitorExists;

    private String total;



    public List<DaHuaInfo> getRows() {
        return rows;
    }

    public String getMonitorType() {
        return monitorType;
    }

    public String getMonitorExists() {
        return monitorExists;
    }


}
