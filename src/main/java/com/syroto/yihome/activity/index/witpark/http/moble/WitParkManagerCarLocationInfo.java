/*
 * Read-only model of a car's position and trip statistics that nests itself three ways: data,
 * statisticsInfo and currGPS each return another instance of this type. Coordinates and statistics
 * can therefore sit at different depths, e.g. getData().getCurrGPS().getLatitude() versus
 * getData().getStatisticsInfo().getAvgSpeed(); each link is null when that level was not filled.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

public class WitParkManagerCarLocationInfo extends BaseInfo {

    /**
     * All measures are strings, so units and number format are whatever was received.
     */
    private String longitude;
    private String latitude;
    private String totalFuelConsumption;
    private String avgSpeed;
    private String avgFuelConsumption;
    private String totalTripMileage;
    private String totalTripSecondTime;
    private WitParkManagerCarLocationInfo data;
    private WitParkManagerCarLocationInfo statisticsInfo;
    private WitParkManagerCarLocationInfo currGPS;

    //get
    public String getLongitude() {
        return longitude;
    }
    public String getLatitude() {
        return latitude;
    }
    public WitParkManagerCarLocationInfo getData() {
        return data;
    }

    public WitParkManagerCarLocationInfo getStatisticsInfo() {
        return statisticsInfo;
    }
    public WitParkManagerCarLocationInfo getCurrGPS() {
        return currGPS;
    }
    public String getTotalFuelConsumption() {
        return totalFuelConsumption;
    }
    public String getAvgSpeed() {
        return avgSpeed;
    }
    public String getAvgFuelConsumption() {
        return avgFuelConsumption;
    }
    public String getTotalTripMileage() {
        return totalTripMileage;
    }
    public String getTotalTripSecondTime() {
        return totalTripSecondTime;
    }
}
