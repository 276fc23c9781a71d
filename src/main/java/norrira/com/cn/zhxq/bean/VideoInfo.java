/*
 * Describes one camera entry parsed from XML: the city and menu type it belongs to, the road with
 * its id and index, the camera id, name and coordinates, a state value and an open flag. Fields
 * map to elements with exactly the same capitalised names, all optional, so a missing element
 * leaves null. The explicit no-argument constructor lets Simple XML create an instance before
 * filling its fields.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 单个视频信息属性
 */
@Root
public class VideoInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Element(required = false)
    private String CityId;
    @Element(required = false)
    private String CityName;

    @Element(required = false)
    private String MenuType;
    @Element(required = false)
    private String RoadId;
    /**
     * RoadIdx is a separate element from RoadId; each is read on its own and neither is derived
     * from the other.
     */
    @Element(required = false)
    private String RoadIdx;

    @Element(required = false)
    private String RoadName;
    @Element(required = false)
    private String CameraId;
    @Element(required = false)
    private String CameraName;
    @Element(required = false)
    private String State;//输出参数
    /**
     * Coordinates are strings; map or distance code must parse them and handle null or non-numeric
     * text.
     */
    @Element(required = false)
    private String CameraLat;
    @Element(required = false)
    private String CameraLng;

    /**
     * Kept as the raw string from the reply; no mapping to a boolean happens here, so callers
     * compare the text themselves.
     */
    @Element(required = false)
    private String IfOpen;//是否开启

    public VideoInfo() {
    }

    public String getCityId() {
        return CityId;
    }

    public void setCityId(String cityId) {
        CityId = cityId;
    }

    public String getCityName() {
        return CityName;
    }

    public void setCityName(String cityName) {
        CityName = cityName;
    }

    public String getMenuType() {
        return MenuType;
    }

    public void setMenuType(String menuType) {
        MenuType = menuType;
    }

    public String getRoadId() {
        return RoadId;
    }

    public void setRoadId(String roadId) {
        RoadId = roadId;
    }

    public String getRoadIdx() {
        return RoadIdx;
    }

    public void setRoadIdx(String roadIdx) {
        RoadIdx = roadIdx;
    }

    public String getRoadName() {
        return RoadName;
    }

    public void setRoadName(String roadName) {
        RoadName = roadName;
    }

    public String getCameraId() {
        return CameraId;
    }

    public void setCameraId(String cameraId) {
        CameraId = cameraId;
    }

    public String getCameraName() {
        return CameraName;
    }

    public void setCameraName(String cameraName) {
        CameraName = cameraName;
    }

    public String getState() {
        return State;
    }

    public void setState(String state) {
        State = state;
    }

    public String getCameraLat() {
        return CameraLat;
    }

    public void setCameraLat(String cameraLat) {
        CameraLat = cameraLat;
    }

    public String getCameraLng() {
        return CameraLng;
    }

    public void setCameraLng(String cameraLng) {
        CameraLng = cameraLng;
    }

    public String getIfOpen() {
        return IfOpen;
    }

    public void setIfOpen(String ifOpen) {
        IfOpen = ifOpen;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
