package com.dalretec.eltavex.sdk.core.protocol;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dalretec.eltavex.sdk.common.util.AppUtil;
import com.dalretec.eltavex.sdk.common.util.BlzxException;
import com.dalretec.eltavex.sdk.common.util.KeyUtil;
import com.dalretec.eltavex.sdk.common.util.Logger;
import com.dalretec.eltavex.sdk.common.util.Md5Util;
import com.dalretec.eltavex.sdk.core.api.NewKeyPacket;
import com.dalretec.eltavex.sdk.core.http.SocketClient;
import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

/**
 * 描述: MDKeyProtocol.
 */
public class MDKeyProtocol {
    private static final String TAG = Logger.makeLogTag("KeyProtocol");

    private static MDKeyProtocol instance;

    private MDKeyProtocol() {
    }

    /**
     * Gets instance.
     *
     * @return the instance
     */
    public static MDKeyProtocol getInstance() {
        if (instance == null) {
            instance = new MDKeyProtocol();
        }
        return instance;
    }

    /**
     * 获取绑定设备请求的数据.
     *
     * @param server_id   锁的id
     * @param community   小区编码
     * @param code        手机随机验证码
     * @param noticeKey   通知钥匙
     * @param equipmentno the equipment number
     * @return data 返回给设备的数据
     */
    public byte[] getRequestForBind(String server_id, String community, String code, String noticeKey, String equipmentno) {
        String aesKeyForNew = KeyUtil.getAESKeyForNew(server_id);
        NewKeyPacket newKeyPacket = new NewKeyPacket(KeyUtil.getFourChars(), aesKeyForNew);
        return newKeyPacket.getBindPacket(community, code, noticeKey, equipmentno);
    }

    /**
     * 绑定状态上传加密.
     */
    public byte[] getRequestForBindStatus(String server_id, int state) {
        String aesKeyForNew = KeyUtil.getAESKeyForNew(server_id);
        NewKeyPacket newKeyPacket = new NewKeyPacket(KeyUtil.getFourChars(), aesKeyForNew);
        return newKeyPacket.getBindStatusPacket(state);
    }

    /**
     * 获取增加钥匙请求的数据.
     *
     * @param server_id the server_id of vt
     * @param key       the vt
     * @return data 返回给设备的数据
     */
    public byte[] getRequestForAddTime(String server_id, MDVirtualKey key) {
        String aesKeyForNew = KeyUtil.getAESKeyForNew(server_id);
        NewKeyPacket newKeyPacket = new NewKeyPacket(KeyUtil.getFourChars(), aesKeyForNew);
        return newKeyPacket.getAddTimePacket(key.server_id, key.id2, key.time);
    }

    /**
     * 获取打开锁请求的数据.
     *
     * @param key the vt
     * @return data 返回给设备的数据
     */
    public byte[] getRequestForOpen(MDVirtualKey key) {
        String md5 = Md5Util.md5_encrypt(key.server_id + key.id2);
        String aesKeyForNew = KeyUtil.getAESKeyForNew(key.server_ssid);
        NewKeyPacket newKeyPacket = new NewKeyPacket(KeyUtil.getFourChars(), aesKeyForNew);

        return newKeyPacket.getOpenPacket(md5, key.id2, key.time, key.dataPassword);
    }

    /**
     * 获取询问锁请求的数据.
     *
     * @param key the vt
     * @return the request for ask
     */
    public byte[] getRequestForAsk(MDVirtualKey key) {
        String aesKeyForNew = KeyUtil.getAESKeyForNew(key.server_ssid);
        NewKeyPacket newKeyPacket = new NewKeyPacket(KeyUtil.getFourChars(), aesKeyForNew);

        return newKeyPacket.getQueryPacket();
    }

    /**
     * Gets request for dis connect.
     *
     * @param key the vt
     * @return the request for dis connect
     */
    public byte[] getRequestForDisConnect(MDVirtualKey key) {
        String aesKeyForNew = KeyUtil.getAESKeyForNew(key.server_ssid);
        NewKeyPacket newKeyPacket = new NewKeyPacket(KeyUtil.getFourChars(), aesKeyForNew);
        return newKeyPacket.getDiscPacket();
    }

    private SocketClient getSocketClient() {
        return new SocketClient("192.168.1.1", 3161);
    }

    /**
     * 解析绑定设备的时间反馈.
     *
     * @param responseStr 返回数据
     * @param server_ssid the ssid
     * @return Msg 字符串
     */
    public String parseAddTime(byte[] responseStr, String server_ssid) {
        String data = getData(responseStr, server_ssid, "1F", "");
        if (AppUtil.isNotEmpty(data) && data.substring(0, 1).equals("0")) {
            return data.substring(9, 17);
        } else {
            return null;
        }
    }

    /**
     * Parse bind mdVirtualKey.
     *
     * @param responseStr   the response str
     * @param requestStatus the request status
     * @param bindStatus    the bind status
     * @return the mdVirtualKey
     */
    private MDVirtualKey parseBind(String responseStr, String requestStatus, int bindStatus) {
        MDVirtualKey key = new MDVirtualKey();
        key.id = responseStr.substring(1, 9).toUpperCase();
        key.time = responseStr.substring(9, 17);
        int length = responseStr.length() - 1 - 8 - 8 - 32 - 8 - 32;
        String ssid = responseStr.substring(17, 17 + length);
        String[] mac = ssid.split("_");
        if (mac.length > 3) {
            key.server_ssid = mac[0] + "_" + mac[1] + "_" + mac[2];
            key.address = mac[3];
            if (key.address.equals("XXXXXXXXXXXX")) {
                key.address = "";
            }
            if (mac.length >= 5) {
                key.name = mac[4];
            }
        } else {
            key.server_ssid = ssid;
        }
        key.server_id = responseStr.substring(17 + length,
                17 + length + 32);
        key.dataPassword = responseStr.substring(
                17 + length + 32, 17 + length + 32 + 8);
        key.id2 = key.getID2();
        key.community = responseStr.substring(17 + length + 32 + 8);

        switch (bindStatus) {
            case 8:
            case 9:
                key.type = MDVirtualKey.BLE_TYPE_CJ;
                break;
            case 6:
            case 7:
                key.type = MDVirtualKey.BLE_TYPE_NONE;
                if (AppUtil.isNotEmpty(requestStatus)) {
                    if (requestStatus.equals("1")) {
                        key.type = MDVirtualKey.BLE_TYPE_CSR;
                    }
                }
                break;
            case 4:
            case 5:
                key.type = MDVirtualKey.BLE_TYPE_NONE;
                if (AppUtil.isNotEmpty(requestStatus)) {
                    if (requestStatus.equals("1")) {
                        key.type = MDVirtualKey.BLE_TYPE_NRF;
                    }
                }
                break;
            default:
                break;
        }
        return key;
    }

    /**
     * 解析打开锁的结果.
     *
     * @param responseStr 返回数据
     * @param key         the vt
     * @return Msg字符串 msg string
     */
    public String parseOpen(byte[] responseStr, MDVirtualKey key) {
        String data = getData(responseStr, key.server_ssid, "1C", key.dataPassword);
        if (AppUtil.isNotEmpty(data)) {
            return data.substring(0, 1);
        } else {
            return null;
        }
    }

    /**
     * 解析询问锁的返回数据.
     *
     * @param responseStr 返回数据
     * @param server_ssid pwd
     * @return Msg字符串 string
     */
    public String parseAsk(byte[] responseStr, String server_ssid) {
        String data = getData(responseStr, server_ssid, "1D", "");
        if (AppUtil.isNotEmpty(data) && data.substring(0, 1).equals("0")) {
            return data.substring(1, 2);
        } else {
            return null;
        }
    }

    /**
     * 解析断开设备返回数据.
     *
     * @param responseStr 接受的数据
     * @param key         the vt
     * @return boolean 是否成功 boolean
     */
    public boolean parseDisconnect(byte[] responseStr, MDVirtualKey key) {
        String data = getData(responseStr, key.server_ssid, "1E", "");
        return AppUtil.isNotEmpty(data) && data.substring(0, 1).equals("0");

    }

    /**
     * 解析增加钥匙信息反馈.
     *
     * @param responseStr 接受的数据
     * @param key         the vt
     * @param server_ssid the ssid
     * @return the mdVirtualKey
     */
    public MDVirtualKey parseAddTime(byte[] responseStr, MDVirtualKey key, String server_ssid) {
        String data = getData(responseStr, server_ssid, "1F", "");

        if (AppUtil.isNotEmpty(data) && data.substring(0, 1).equals("0")) {
            key.id = data.substring(1, 9);
            key.time = data.substring(9, 17);
        } else {
            key = null;
        }
        return key;
    }

    /**
     * 检查锁是否使用.
     *
     * @param server_ssid pwd
     * @param resultMsg   the result msg
     * @return int返回使用的vt的entry int
     * @throws BlzxException the blzx exception
     */
    public int getUsefulItem(String server_ssid, byte[] resultMsg) throws BlzxException {
        String data = getData(resultMsg, server_ssid, "1D", "");
        if (AppUtil.isNotEmpty(data)) {

            for (int i = 0; i < EltavexKeyAgent.keyList.size(); i++) {
                if (data.substring(0, 1).equals("0")) {
                    if (EltavexKeyAgent.keyList.get(i)
                            .server_id.equals(data.substring(2, 34))) {
                        return i;
                    }
                }
            }
        }
        return -1;
    }

    /**
     * 获取设备是否被使用.
     *
     * @param key         the vt
     * @param server_ssid pwd
     * @param resultMsg   the result msg
     * @return boolean 是否成功 boolean
     * @throws BlzxException the blzx exception
     */
    public boolean getUsefulItem(MDVirtualKey key, String server_ssid, byte[] resultMsg) throws BlzxException {
        String data = getData(resultMsg, server_ssid, "1D", "");
        return AppUtil.isNotEmpty(data) && data.substring(0, 1).equals("0") && key.server_id
                .equals(data.substring(2, 34));
    }

    /**
     * Gets data.
     *
     * @param responseData the responseData
     * @param server_ssid  the ssid
     * @param opCode       the operation op_code
     * @param data_password the data_password
     * @return the data
     */
    public String getData(byte[] responseData, String server_ssid, String opCode,
                          String data_password) {
        String data;
        if (responseData == null) {
            Logger.LOGE("KeyProtocol", "target device response null");
            data = null;
        } else {
            byte[] rawData = parseNativeOpenData(responseData, responseData.length, server_ssid, opCode, data_password);
            if (rawData != null) {
                data = new String(rawData);
                Logger.LOGD(TAG, "nativeParseOpenData = |" + data + "|");
            } else {
                data = null;
                Logger.LOGE(TAG, "parse response error");
            }
        }
        return data;
    }

    private native byte[] parseNativeOpenData(byte[] responseData, int length, String server_ssid, String opCode, String data_password);
}
