package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Read-only list of route points: rows holds instances of this type, each with latitude and
 * longitude as doubles.
 */
public class WitParkManagerCarLocationRouteDesInfo extends BaseInfo {

    /**
     * Primitive doubles default to 0.0, so a point at 0.0, 0.0 cannot be told apart from a missing
     * one.
     */
    private double Latitude;
    private double Longitude;
    private List<WitParkManagerCarLocationRouteDesInfo> rows = new ArrayList<WitParkManagerCarLocationRouteDesInfo>();

    //get
    public List<WitParkManagerCarLocationRouteDesInfo> getRows() {
        return rows;
    }
    public double getLatitude() {
        return Latitude;
    }
    public double getLongitude() {
        return Longitude;
    }
}
