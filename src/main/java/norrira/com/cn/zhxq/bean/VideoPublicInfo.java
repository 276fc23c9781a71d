/*
 * Holds one public video entry parsed from XML: its id, display name, an open-type flag and an
 * index, all optional strings. The no-argument constructor lets Simple XML build the object before
 * setting its fields.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class VideoPublicInfo implements Serializable {
    private static final long serialVersionUID = 1L;

    @Element(required = false)
    private String PublicVideoId;

    @Element(required = false)
    private String VideoName;
    /**
     * The value is stored as text and never checked, so a code outside the four listed ones passes
     * through unchanged.
     */
    @Element(required = false)
    private String FlagOpen;//1、公众号打开小视频，2、小区公告打开小区大视频 3、小区宣传广告 4、城区公共视频
    @Element(required = false)
    private String idx;


    public VideoPublicInfo() {
    }

    public String getIdx() {
        return idx;
    }

    public void setIdx(String idx) {
        this.idx = idx;
    }

    public String getPublicVideoId() {
        return PublicVideoId;
    }

    public void setPublicVideoId(String publicVideoId) {
        PublicVideoId = publicVideoId;
    }

    public String getVideoName() {
        return VideoName;
    }

    public void setVideoName(String videoName) {
        VideoName = videoName;
    }


    public String getFlagOpen() {
        return FlagOpen;
    }

    public void setFlagOpen(String flagOpen) {
        FlagOpen = flagOpen;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
