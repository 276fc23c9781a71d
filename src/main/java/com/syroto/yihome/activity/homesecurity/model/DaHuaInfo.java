/*
 * Describes one monitor as nineteen private string fields: identity, a password, several
 * access-control values, a default picture, public and share flags, four if-flags and a son begin
 * and end time. Every field has a getter, but only the name, password, firstUser, the four
 * if-flags and the two son times have setters, so the rest stay fixed once the object is filled.
 * No value is parsed or checked, so flags and times remain raw text.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

public class DaHuaInfo extends BaseInfo {

    private String monitorType;

    private String monitorName;

    private String monitorId;

    private String monitorCuid;

    private String monitorPassword;

    /**
     * The ACL values are exposed only through getters, so nothing in this class changes
     * permissions after loading.
     */
    private String passwordAcl;

    private String firstUser;

    private String wifiAcl;

    private String alarmPlanAcl;

    private String cloudStorageAcl;

    private String defaultPic;

    private String isPublic;

    private String shareAcl;

    private String ifMms;

    private String ifSon;

    private String ifSms;

    private String ifIvr;

    /**
     * sonBeginTime and sonEndTime are stored independently; nothing here checks that begin
     * precedes end or that either is well formed.
     */
    private String sonBeginTime;

    private String sonEndTime;

    public String getShareAcl() {
        return shareAcl;
    }

    public String getMonitorType() {
        return monitorType;
    }

    public String getMonitorId() {
        return monitorId;
    }

    public String getMonitorPassword() {
        return monitorPassword;
    }

    /**
     * Stores the password exactly as given, with no trimming and no check for null or empty.
     */
    public void setMonitorPassword(String monitorPassword) {
        this.monitorPassword = monitorPassword;
    }

    public String getPasswordAcl() {
        return passwordAcl;
    }

    public String getFirstUser() {
        return firstUser;
    }

    public void setFirstUser(String firstUser) {
        this.firstUser = firstUser;
    }

    public String getMonitorName() {
        return monitorName;
    }

    public void setMonitorName(String monitorName) {
        this.monitorName = monitorName;
    }

    public String getMonitorCuid() {
        return monitorCuid;
    }

    public String getAlarmPlanAcl() {
        return alarmPlanAcl;
    }

    public String getWifiAcl() {
        return wifiAcl;
    }

    public String getCloudStorageAcl() {
        return cloudStorageAcl;
    }

    public String getIfMms() {
        return ifMms;
    }

    /**
     * The four if-flag setters accept any string; callers decide which values mean on and off.
     */
    public void setIfMms(String ifMms) {
        this.ifMms = ifMms;
    }

    public String getIfSon() {
        return ifSon;
    }

    public void setIfSon(String ifSon) {
        this.ifSon = ifSon;
    }

    public String getIfSms() {
        return ifSms;
    }

    public void setIfSms(String ifSms) {
        this.ifSms = ifSms;
    }

    public String getIfIvr() {
        return ifIvr;
    }

    public void setIfIvr(String ifIvr) {
        this.ifIvr = ifIvr;
    }

    public String getSonBeginTime() {
        return sonBeginTime;
    }

    public void setSonBeginTime(String sonBeginTime) {
        this.sonBeginTime = sonBeginTime;
    }

    public String getSonEndTime() {
        return sonEndTime;
    }

    public void setSonEndTime(String sonEndTime) {
        this.sonEndTime = sonEndTime;
    }

    public String getIsPublic() {
        return isPublic;
    }

    public String getDefaultPic() {
        return defaultPic;
    }
}
