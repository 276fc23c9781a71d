/*
 * One alarm record with nine public string fields, including three image slots and a click flag.
 * The fields are public and can be written directly; the getters only read them and do no
 * conversion.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

public class AlarmInfoTutk extends BaseInfo{
    public String sid;

    public String type;

    public String time;

    public String cuid;

    public String localid;

    public String img1;

    public String img2;

    public String img3;

    /**
     * hasClick is a string, not a boolean, so callers compare its text and must handle null.
     */
    public String hasClick;


    public String getCuid() {
        return cuid;
    }

    public String getType() {
        return type;
    }

    public String getTime() {
        return time;
    }

    public String getLocalid() {
        return localid;
    }

    public String getImg1() {
        return img1;
    }

    public String getImg2() {
        return img2;
    }

    public String getImg3() {
        return img3;
    }

    public String getHasClick() {
        return hasClick;
    }

    public String getSid() {
        return sid;
    }
}
