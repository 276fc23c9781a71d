/*
 * One user a device is shared with, holding an id, phone, nickname and a videoPlay value, all
 * read-only strings.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

public class ShareInfo extends BaseInfo {

    private String userId ;

    private String phone;

    private String nickName ;

    private String videoPlay;

    public String getPhone() {
        return phone;
    }

    public String getNickName() {
        return nickName;
    }

    public String getUserId() {
        return userId;
    }

    public String getVideoPlay() {
        return videoPlay;
    }
}
