/*
 * One public video entry with an index, id, name and open flag, all read-only strings,
 * serializable with a fixed serialVersionUID of 1.
 */
package com.syroto.yihome.activity.homesecurity.model;

import java.io.Serializable;

public class VideoPublicInfo implements Serializable {

	private static final long serialVersionUID = 1L;
    private String idx;
    private String PublicVideoId;
    private String VideoName;
    private String FlagOpen;

    public String getIdx() {
        return idx;
    }
    public String getPublicVideoId() {
        return PublicVideoId;
    }

    public String getVideoName() {
        return VideoName;
    }

    /**
     * FlagOpen is text, so callers compare its string value.
     */
    public String getFlagOpen() {
        return FlagOpen;
    }

    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
