/*
 * Read-only pair of accessUrl and fileKey, with data nesting a second instance of the same type,
 * so callers read the pair from whichever level was filled.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

public class WitParkManagerCarAddPictureInfo extends BaseInfo {

    private static final long serialVersionUID = 1L;
    private String accessUrl;
    private String fileKey;
    private WitParkManagerCarAddPictureInfo data;

    //get
    public String getAccessUrl() {
        return accessUrl;
    }
    public String getFileKey() {
        return fileKey;
    }
    public WitParkManagerCarAddPictureInfo getData() {
        return data;
    }
}
