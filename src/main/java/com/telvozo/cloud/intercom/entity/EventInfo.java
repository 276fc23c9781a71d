/*
 * Serializable data holder for one intercom signalling event, used for both requests and replies;
 * every field is public and mutable, so callers fill and read it directly. toString writes out
 * every field for logging.
 */
package com.telvozo.cloud.intercom.entity;

import com.telvozo.cloud.intercom.common.IntercomDeviceType;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape and adding or removing
 * a field changes it, which breaks reading objects serialized by the earlier shape.
 */
public class EventInfo implements Serializable {

    /**
     * 事件请求，为true表示请求，false表示应答
     */
    public boolean isRequest;
    /**
     * 事件类型，表示事件序号，用于区分事件
     */
    public int eventType;
    /**
     * from后面的字段
     */
    public String from;
    /**
     * to后面的字段
     */
    public String to;
    public int cmdType;
    /**
     * 呼叫id，每次呼叫的话，这个id需要保持一致
     */
    public String cid;
    public String rid;
    /**
     * 设备号，格式：device type(两个字节) + deviceno(16进制表示，8个字节) + 校验码（一个字节）
     */
    public String did;
    public int videoOpen;
    public boolean cameraOnline;
    public String reason;
    public long accountId;
    public String deviceMark;
    public String sn;
    public int channel;
    public String deviceName;
    public int timeOut;
    public int runTime;
    public String deviceNo;
    public String houseNo;
    public String neighNo;
    public String neighStructure;
    /**
     * Defaults to DEVICE_TYPE_HOST_TUTK, the same code IntercomDeviceType.getDeviceTypeByDid
     * returns for any id it does not recognise as a TUTK manager device.
     */
    public int deviceType = IntercomDeviceType.DEVICE_TYPE_HOST_TUTK;
    public String transfer;
    public String authorizedId;
    /**
     * 呼叫的设备号
     */
    public String dstDid;
    /**
     * 呼叫的记录id
     */
    public String recordID;
    /**
     * 物业呼叫音频
     */
    public String audio;
    /**
     * 视频两种值，full:全屏lock:锁屏
     */
    public String video;
    /**
     * 主被叫帧率默认为6帧,高级版本为15帧
     */
    public String fps;
    /**
     * 呼叫号码
     */
    public String dstNo;
    /**
     * 电池锁信息
     */
    public String lockList;

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, so a null prints as 'null' while an empty
        // string prints as ''; cmdType and deviceType come first, ahead of declaration order.
        return "EventInfo{" +
                "cmdType=" + cmdType +
                ", deviceType=" + deviceType +
                ", isRequest=" + isRequest +
                ", eventType=" + eventType +
                ", cid='" + cid + '\'' +
                ", rid='" + rid + '\'' +
                ", from='" + from + '\'' +
                ", to='" + to + '\'' +
                ", did='" + did + '\'' +
                ", videoOpen=" + videoOpen +
                ", cameraOnline=" + cameraOnline +
                ", reason='" + reason + '\'' +
                ", accountId=" + accountId +
                ", deviceMark='" + deviceMark + '\'' +
                ", sn='" + sn + '\'' +
                ", channel=" + channel +
                ", deviceName='" + deviceName + '\'' +
                ", timeOut=" + timeOut +
                ", runTime=" + runTime +
                ", deviceNo='" + deviceNo + '\'' +
                ", houseNo='" + houseNo + '\'' +
                ", neighStructure='" + neighStructure + '\'' +
                ", neighNo='" + neighNo + '\'' +
                ", transfer='" + transfer + '\'' +
                ", authorizedId='" + authorizedId + '\'' +
                ", dstDid='" + dstDid + '\'' +
                ", recordID='" + recordID + '\'' +
                ", audio='" + audio + '\'' +
                ", video='" + video + '\'' +
                ", fps='" + fps + '\'' +
                ", dstNo='" + dstNo + '\'' +
                ", lockList='" + lockList + '\'' +
                '}';
    }
}
