/*
 * Holds a list of Alarms rows that starts empty and is returned by reference from getRows, so
 * callers change it in place.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class AlarmsResult extends BaseInfo{

    private List<Alarms> rows = new ArrayList<Alarms>();

    public List<Alarms> getRows() {
        return rows;
    }

    private String total;


}
