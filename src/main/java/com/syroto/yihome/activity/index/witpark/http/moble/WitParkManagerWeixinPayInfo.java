/*
 * Read-only holder of payment request parameters, with data giving the nested instance whose sign,
 * timestamp, noncestr, appid, prepayid, partnerid and package values are read through getters. All
 * are strings, returned exactly as loaded.
 */
package com.syroto.yihome.activity.index.witpark.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

public class WitParkManagerWeixinPayInfo extends BaseInfo {

    private static final long serialVersionUID = 1L;
    private String sign;
    private String timestamp;
    private String noncestr;
    private String appid;
    private String prepayid;
    private String money;
    private String notify_url;
    private String partnerid;
    /**
     * Carries a leading underscore because package is a Java keyword and cannot name a field; its
     * getter is get_package.
     */
    private String _package;

    //第二层
    private WitParkManagerWeixinPayInfo data;

    //get
    public String getSign() {
        return sign;
    }
    public String getTimestamp() {
        return timestamp;
    }
    public String getNoncestr() {
        return noncestr;
    }
    public String getAppid() {
        return appid;
    }
    public String getPrepayid() {
        return prepayid;
    }
    public String getMoney() {
        return money;
    }
    public String getNotify_url() {
        return notify_url;
    }
    public String getPartnerid() {
        return partnerid;
    }
    public String get_package() {
        return _package;
    }
    public WitParkManagerWeixinPayInfo getData() {
        return data;
    }
    public static long getSerialversionuid() {
        return serialVersionUID;
    }
}
