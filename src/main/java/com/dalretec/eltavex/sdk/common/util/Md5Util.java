package com.dalretec.eltavex.sdk.common.util;

import java.security.MessageDigest;

/**
 * 描述: MD5 摘要，32 位小写十六进制.
 */
public class Md5Util {

    public static String md5_encrypt(String str) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }
}
