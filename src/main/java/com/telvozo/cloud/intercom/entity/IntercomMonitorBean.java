package com.telvozo.cloud.intercom.entity;

import java.io.Serializable;

/**
 * 可监视的门口机
 */
public class IntercomMonitorBean implements Serializable {
    public String neighNo;
    public String deviceNo;
    public String deviceName;
    public long deviceId;
    public int isOpened;
    public String sn;
    public String deviceMark;
}
