/*
 * Playback result that implements Serializable itself instead of extending BaseInfo, holding a
 * state, message, video name, app url, a camera rtsp string and a list of VideoPlayInfo entries.
 * The fixed serialVersionUID keeps the serialized class identity stable when compatible fields are
 * added.
 */
package com.syroto.yihome.activity.homesecurity.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class VideoPlayInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
    private String state;
    private String msg;
    private String videoname;
    private String appurl;
    private String camerartsp;
    private List<VideoPlayInfo> adinfo = new ArrayList<VideoPlayInfo>();

    public String getState() {
        return state;
    }
    public String getMsg() {
        return msg;
    }

    public String getCamerartsp() {
        return camerartsp;
    }

    public List<VideoPlayInfo> getAdinfo() {
        return adinfo;
    }
    public String getVideoname() {
        return videoname;
    }
    public String getAppurl() {
        return appurl;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
