/*
 * Device type codes for intercom endpoints, plus helpers that derive a type code from a device id
 * string and extract the lowest byte of a type code. getDeviceType chooses the parsing rule by id
 * length and hands long ids to getDeviceTypeByDid, which can only return one of two TUTK codes.
 */
package com.telvozo.cloud.intercom.common;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class IntercomDeviceType {

    /**
     * 服务器端
     */
    public static final int DEVICE_TYPE_SERVER = 0x0000;

    /**
     * App端
     */
    public static final int DEVICE_TYPE_APP = 0x0001;
    /**
     * 物业中心端
     */
    public static final int DEVICE_TYPE_PROPERTY = 2;

    /**
     * 二线网关端
     */
    public static final int DEVICE_TYPE_TWO_LINE_GW = 0x0201;
    public static final int DEVICE_TYPE_FOUR_LINE_GW = 0x0202;
    /**
     * wifi 网关端
     */
    public static final int DEVICE_TYPE_WIFI_GW = 0x0203;

    /**
     * 棒槌机
     */
    public static final int DEVICE_TYPE_WALL_DONG = 0x0302;
    /**
     * 室内机1
     */
    public static final int DEVICE_TYPE_HOST_DONG = 0x0303;

    /**
     * 外机类型sip
     */
    public static final int DEVICE_TYPE_EXT_SIP = 0x0101;
    /**
     * Wi-Fi门口机
     */
    public static final int DEVICE_TYPE_EXT_WIFI = 0x0102;
    /**
     * 4G门口机 棒槌加网关
     */
    public static final int DEVICE_TYPE_EXT_DONG = 0x0103;
    /**
     * tutk门口机
     */
    public static final int DEVICE_TYPE_EXT_TUTK = 0x0104;

    /**
     * DoorWorld 设备
     */
    public static final int DEVICE_TYPE_DR_DENG = 0x8001;

    /**
     * 魔镜
     */
    public static final int DEVICE_TYPE_MAGIC_MIRROR = 0x8101;

    public static final int DEVICE_TYPE_HOST_TUTK = 0x0304;
    public static final int DEVICE_TYPE_WALL_TUTK = 0x0305;
    public static final int DEVICE_TYPE_MGR_TUTK = 0x0306;

    /**
     * getDeviceTypeByDid compares id digits against DEVICE_TYPE_MGR_TUTK_PA and maps a match to
     * DEVICE_TYPE_MGR_TUTK instead of returning the PA code itself.
     */
    public static final int DEVICE_TYPE_HOST_TUTK_PA = 0x1001;
    public static final int DEVICE_TYPE_MGR_TUTK_PA = 0x1004;

    public static int getDeviceType(String did) {

        // Ids of 20 or more characters carry the type in characters 5 to 8; shorter ids carry it
        // in the first four hex characters, e.g. an id starting with "0302" parses to 0x0302, the
        // wall dongle code. Ids shorter than four characters throw
        // StringIndexOutOfBoundsException, and non-hex characters throw NumberFormatException.
        if (did.length() >= 20) {
            return getDeviceTypeByDid(did);
        }

        return Integer.valueOf(did.substring(0, 4), 16);

    }

    /**
     * 根据 did 第5至8位（16进制）判断设备类型
     * */
    public static int getDeviceTypeByDid(String did) {
        // Only the value 0x1004 in these four characters yields DEVICE_TYPE_MGR_TUTK; every other
        // value, including codes of non-TUTK devices, falls back to DEVICE_TYPE_HOST_TUTK.
        return (Integer.valueOf(did.substring(4, 8), 16) == IntercomDeviceType.DEVICE_TYPE_MGR_TUTK_PA)
                ? DEVICE_TYPE_MGR_TUTK
                : DEVICE_TYPE_HOST_TUTK;
    }

    /**
     * 获取设备类型的最低字节
     * */
    public static int getDeviceTypeTail(int deviceType) {

        try {
            ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(outputStream);
            // writeInt emits four big-endian bytes, so index 3 is the least significant byte:
            // 0x0203 becomes 00 00 02 03 and the result is 3. Java bytes are signed, so a low byte
            // from 0x80 to 0xFF comes back negative.
            dataOutputStream.writeInt(deviceType);
            byte[] bytes = outputStream.toByteArray();

            return bytes[3];

        } catch (IOException e) {
            e.printStackTrace();
        }

        // Returned only when writing to the stream throws.
        return -1;
    }

}
