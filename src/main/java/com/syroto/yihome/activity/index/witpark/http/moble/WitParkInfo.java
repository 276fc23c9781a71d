/*
 * Read-only model of a parking lot entry, also used as the list wrapper whose rows hold further
 * entries of the same type. Every field except rows is a String, so numeric values such as
 * coordinates, counts and distances reach callers as text and must be parsed before any
 * arithmetic.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class WitParkInfo extends BaseInfo {

    private static final long serialVersionUID = 1L;

    /**
     * Initialized to an empty list, so an instance used as a single entry still returns a
     * non-null, zero-length rows.
     */
    private List<WitParkInfo> rows = new ArrayList<WitParkInfo>();

    private String rn;
    private String autoPay;
    private String address;
    /**
     * Latitude and longitude are strings; turning them into coordinates with Double.parseDouble
     * throws on null or non-numeric text.
     */
    private String latitude;
    private String longitude;//经度
    private String priceIntroduction;
    private String weight;
    private String isOwner;
    private String platformId;
    private String type;
    private String workTime;
    private String platformKey;
    private String totalNum;
    /**
     * distance and distanceStr are separate fields, and nothing here derives one from the other.
     */
    private String distance;
    private String distanceStr;
    private String id;
    private String name;
    private String freeNum;
    private String tel;
    private String invite;

    //get
    public String getDistanceStr() {
        return distanceStr;
    }
    public String getDistance() {
        return distance;
    }
    public List<WitParkInfo> getRows() {
        return rows;
    }
    /**
     * Static accessor that returns the constant 1L and reads no instance state.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
    public String getAutoPay() {
        return autoPay;
    }
    public String getAddress() {
        return address;
    }
    public String getLatitude() {
        return latitude;
    }
    public String getPriceIntroduction() {
        return priceIntroduction;
    }
    public String getWeight() {
        return weight;
    }
    public String getPlatformId() {
        return platformId;
    }
    public String getType() {
        return type;
    }
    public String getWorkTime() {
        return workTime;
    }
    public String getPlatformKey() {
        return platformKey;
    }
    public String getTotalNum() {
        return totalNum;
    }
    public String getIsOwner() {
        return isOwner;
    }
    public String getName() {
        return name;
    }
    public String getFreeNum() {
        return freeNum;
    }
    public String getTel() {
        return tel;
    }
    public String getId() {
        return id;
    }
    public String getInvite() {
        return invite;
    }
    public String getRn() {
        return rn;
    }
    public String getLongitude() {
        return longitude;
    }
}
