package com.dalretec.eltavex.sdk.core.api;

import com.dalretec.eltavex.sdk.common.util.KeyUtil;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * 描述: 手机发往锁的数据包.
 * 明文 = 操作码(2) + 随机码(4) + 字段，用通信密钥 AES/ECB/PKCS5 加密（长度为 16 的倍数，BLE 按 16 字节分包发送）。
 * 经典蓝牙帧 = 4 位十六进制长度 + 密文 + "95B4"；BLE 回包每包末尾 2 位包号，"FF"/"03" 为最后一包。
 */
public class NewKeyPacket {

    public static final String TAIL = "95B4";

    private final String fourChars;
    private final String aesKey;

    public NewKeyPacket(String fourChars, String aesKey) {
        this.fourChars = fourChars;
        this.aesKey = aesKey;
    }

    /** 开门：md5(server_id+id2) + id2 + 有效期 + 数据密码 */
    public byte[] getOpenPacket(String md5, String id2, String time, String dataPassword) {
        return encrypt("1C" + fourChars + md5 + id2 + time + dataPassword);
    }

    public byte[] getBindPacket(String community, String code, String noticeKey, String equipmentno) {
        return encrypt("1A" + fourChars + code + noticeKey + equipmentno + community);
    }

    public byte[] getBindStatusPacket(int state) {
        return encrypt("1B" + fourChars + state);
    }

    public byte[] getAddTimePacket(String server_id, String id2, String time) {
        return encrypt("1F" + fourChars + server_id + id2 + time);
    }

    public byte[] getQueryPacket() {
        return encrypt("1D" + fourChars);
    }

    public byte[] getDiscPacket() {
        return encrypt("1E" + fourChars);
    }

    private byte[] encrypt(String plain) {
        try {
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(aesKey.getBytes(StandardCharsets.US_ASCII), "AES"));
            return cipher.doFinal(plain.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            return null;
        }
    }

    /** 经典蓝牙帧 */
    public static byte[] createPacket(byte[] data) {
        byte[] head = String.format("%04X", data.length).getBytes(StandardCharsets.US_ASCII);
        return KeyUtil.add(KeyUtil.add(head, data), TAIL.getBytes(StandardCharsets.US_ASCII));
    }

    /** BLE 第 i 包（16 字节） */
    public static byte[] createPerPacket(byte[] all, int i) {
        return KeyUtil.subBytes(all, i * 16, 16);
    }

    /** BLE 回包拼接（去掉包号） */
    public static byte[] appendPacket(byte[] buffer, byte[] packet) {
        if (packet == null || packet.length < 2) {
            return buffer;
        }
        return KeyUtil.add(buffer, KeyUtil.subBytes(packet, 0, packet.length - 2));
    }

    /** BLE 回包包号 */
    public static String parsePacketNumberTair(byte[] packet) {
        if (packet == null || packet.length < 2) {
            return null;
        }
        return new String(KeyUtil.subBytes(packet, packet.length - 2, 2), StandardCharsets.US_ASCII);
    }
}
