/*
 * A page of AlarmInfo rows; getRows hands out the list itself, so edits made through it change
 * this result.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class AlarmInfoResult extends BaseInfo{

    
    /**
     * Starts as an empty list rather than null, so iterating it needs no null check unless
     * something replaces it.
     */
    private List<AlarmInfo> rows = new ArrayList<AlarmInfo>();

    public List<AlarmInfo> getRows() {
        return rows;
    }

    private String total;


}
