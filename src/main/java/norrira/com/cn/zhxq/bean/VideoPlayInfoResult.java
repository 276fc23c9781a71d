/*
 * Holds a parsed reply for playing a video: a status and message, a list of VideoPlayInfo entries,
 * a stream address, a video name and an app link. Scalar elements are optional and matched by
 * field name, so absent ones are null.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class VideoPlayInfoResult implements Serializable {
    private static final long serialVersionUID = 1L;

    @Element(required = false)
    private String state;
    @Element(required = false)
    private String msg;
    /**
     * Entries become VideoPlayInfo objects; the list starts empty, so a reply without this list
     * gives an empty list rather than null.
     */
    @ElementList(required = false, type = VideoPlayInfo.class)
    private List<VideoPlayInfo> adinfo = new ArrayList<VideoPlayInfo>();
    @Element(required = false)
    private String camerartsp;

    @Element(required = false)
    private String videoname;

    @Element(required = false)
    private String appurl;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }


    public String getCamerartsp() {
        return camerartsp;
    }

    public void setCamerartsp(String camerartsp) {
        this.camerartsp = camerartsp;
    }

    public List<VideoPlayInfo> getAdinfo() {
        return adinfo;
    }

    /**
     * Keeps the caller's list reference without copying; passing null makes getAdinfo return null.
     */
    public void setAdinfo(List<VideoPlayInfo> adinfo) {
        this.adinfo = adinfo;
    }

    public String getVideoname() {
        return videoname;
    }

    public void setVideoname(String videoname) {
        this.videoname = videoname;
    }

    public String getAppurl() {
        return appurl;
    }

    public void setAppurl(String appurl) {
        this.appurl = appurl;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
