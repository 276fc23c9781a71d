/*
 * Public video list result with a state, a message and an info list that starts empty and is
 * returned by reference.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoPublicInfoResult extends BaseInfo {

    private String state;
    private String msg;
    private List<VideoPublicInfo> info = new ArrayList<VideoPublicInfo>();

    public String getState() {
        return state;
    }

    /**
     * Returns this class's msg field instead of the inherited implementation.
     */
    @Override
    public String getMsg() {
        return msg;
    }

    public List<VideoPublicInfo> getInfo() {
        return info;
    }
}
