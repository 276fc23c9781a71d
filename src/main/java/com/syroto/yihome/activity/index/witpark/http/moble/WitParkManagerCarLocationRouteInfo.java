/*
 * Read-only model of trip history: the outer instance gives total and a rows list of trips, and
 * statisticsInfo points to another instance carrying the overall fuel, speed, mileage and time
 * figures. Each trip row has start and end times, mileage, duration and fuel as strings, and start
 * and end coordinates as doubles.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class WitParkManagerCarLocationRouteInfo extends BaseInfo {

    private List<WitParkManagerCarLocationRouteInfo> rows = new ArrayList<WitParkManagerCarLocationRouteInfo>();
    private int total;
    private WitParkManagerCarLocationRouteInfo statisticsInfo;
    /**
     * TripStartTime, TripEndTime, TripMileage, TripTime and FuelConsumption keep capitalized field
     * names, while their getters use the usual getTripStartTime form.
     */
    private String TripStartTime;
    private String TripEndTime;
    private String TripMileage;
    private String TripTime;
    private String totalFuelConsumption;
    private String avgSpeed;
    private String avgFuelConsumption;
    private String totalTripMileage;
    private String totalTripSecondTime;
    /**
     * Coordinates are primitive doubles, so a trip without them reads 0.0 rather than null; a row
     * lacking longitude_end still returns 0.0 from getLongitude_end.
     */
    private double longitude_start;
    private double latitude_start;
    private double longitude_end;
    private double latitude_end;
    private String FuelConsumption;

    //get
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
    public List<WitParkManagerCarLocationRouteInfo> getRows() {
        return rows;
    }
    public int getTotal() {
        return total;
    }
    public WitParkManagerCarLocationRouteInfo getStatisticsInfo() {
        return statisticsInfo;
    }
    public String getTripStartTime() {
        return TripStartTime;
    }
    public String getTripEndTime() {
        return TripEndTime;
    }
    public String getTripMileage() {
        return TripMileage;
    }
    public String getTripTime() {
        return TripTime;
    }
    public double getLongitude_start() {
        return longitude_start;
    }
    public double getLatitude_start() {
        return latitude_start;
    }
    public double getLongitude_end() {
        return longitude_end;
    }
    public double getLatitude_end() {
        return latitude_end;
    }
    public String getFuelConsumption() {
        return FuelConsumption;
    }
}
