package com.dalretec.eltavex.sdk.common.util;

/**
 * 描述: 钥匙记录字段解密（AES/ECB/PKCS5 + Base64，密钥见 MDVirtualKey.getDBKey）.
 */
public class NativeCryptUtil {

    public static String decrypt(String key, String cipherText) {
        return EncryptTool.getDecryptedContent(key.getBytes(), cipherText);
    }
}
