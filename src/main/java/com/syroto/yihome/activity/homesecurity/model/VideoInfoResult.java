/*
 * Camera list result with its own state and message; camerainfo starts empty and is returned by
 * reference.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoInfoResult extends BaseInfo {

    private String state;
    private String msg;
    private List<VideoInfo> camerainfo = new ArrayList<VideoInfo>();

    public String getState() {
        return state;
    }

    /**
     * Overrides the inherited getMsg to return this class's own msg field.
     */
    @Override
    public String getMsg() {
        return msg;
    }

    public List<VideoInfo> getCamerainfo() {
        return camerainfo;
    }
}
