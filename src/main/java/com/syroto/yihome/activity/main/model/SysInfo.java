/*
 * Carries version details for the app as twelve read-only string fields: version numbers, download
 * link, upgrade and tip flags, terminal type, a picture and its size. No setter or constructor
 * fills them, so each stays null unless the field is written directly.
 */
package com.syroto.yihome.activity.main.model;

import com.syroto.yihome.http.model.BaseInfo;

public class SysInfo extends BaseInfo {
    private String createTime; /*创建时间*/
    private String versionId;
    private String contentPic;
    private String versionNum;
    private String downloadUrl;
    /**
     * This flag is text, not a boolean, as isShowTip below is too, so callers must compare its
     * string value.
     */
    private String isForceUpgrade;
    private String description;
    private String isShowTip;
    private String terminalType;
    private String minVersionNum;
    /**
     * Width and height are also text and must be parsed before any size calculation.
     */
    private String picWidth;
    private String picHeight;

    public String getVersionId() {
        return versionId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getContentPic() {
        return contentPic;
    }

    public String getVersionNum() {
        return versionNum;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    public String getIsForceUpgrade() {
        return isForceUpgrade;
    }

    public String getDescription() {
        return description;
    }

    public String getIsShowTip() {
        return isShowTip;
    }

    public String getTerminalType() {
        return terminalType;
    }

    public String getMinVersionNum() {
        return minVersionNum;
    }

    public String getPicWidth() {
        return picWidth;
    }

    public String getPicHeight() {
        return picHeight;
    }
}
