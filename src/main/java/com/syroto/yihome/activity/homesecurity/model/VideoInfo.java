/*
 * One camera entry with city, road and camera identifiers, a state, coordinates and an open flag,
 * all strings. Only IfOpen has a setter, so it is the one value callers can change after loading.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

public class VideoInfo extends BaseInfo {

	private static final long serialVersionUID = 1L;
    private String CityId;
    private String CityName;
    private String MenuType;
    private String RoadId;
    private String RoadIdx;
    private String RoadName;
    private String CameraId;
    private String CameraName;
    private String State;
    /**
     * Latitude and longitude are text, so map code must parse them before use.
     */
    private String CameraLat;
    private String CameraLng;
    private String IfOpen;

    public String getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public String getMenuType() {
        return MenuType;
    }

    public String getRoadId() {
        return RoadId;
    }

    public String getRoadIdx() {
        return RoadIdx;
    }

    public String getRoadName() {
        return RoadName;
    }

    public String getCameraId() {
        return CameraId;
    }

    public String getCameraName() {
        return CameraName;
    }

    public String getState() {
        return State;
    }

    public String getCameraLat() {
        return CameraLat;
    }

    public String getCameraLng() {
        return CameraLng;
    }

    public String getIfOpen() {
        return IfOpen;
    }

    public void setIfOpen(String ifOpen) {
        IfOpen = ifOpen;
    }

    /**
     * Static accessor that returns the fixed value 1.
     */
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
