package com.dalretec.eltavex.sdk.common.util;

import com.dalretec.eltavex.sdk.core.model.MDVirtualKey;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 描述: 钥匙工具（有效期、字节处理、通信密钥）.
 */
public class KeyUtil {

    private static final String CHARS = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ";
    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * 钥匙是否过期：time 为 8 位有效期 yyyyMMdd，今天晚于有效期即过期；无法识别的有效期按过期处理.
     */
    public static boolean isDelay(MDVirtualKey key) {
        if (key == null || key.time == null || !key.time.matches("\\d{8}")) {
            return true;
        }
        String today = new SimpleDateFormat("yyyyMMdd", Locale.CHINA).format(new Date());
        return today.compareTo(key.time) > 0;
    }

    public static byte[] subBytes(byte[] src, int begin, int count) {
        if (src == null || begin < 0 || count < 0 || begin + count > src.length) {
            return null;
        }
        byte[] bs = new byte[count];
        System.arraycopy(src, begin, bs, 0, count);
        return bs;
    }

    public static byte[] add(byte[] a, byte[] b) {
        if (a == null) {
            return b;
        }
        if (b == null) {
            return a;
        }
        byte[] all = new byte[a.length + b.length];
        System.arraycopy(a, 0, all, 0, a.length);
        System.arraycopy(b, 0, all, a.length, b.length);
        return all;
    }

    /**
     * 由锁的 ssid（或 server_id）得出 16 位 AES 通信密钥.
     */
    public static String getAESKeyForNew(String ssid) {
        return Md5Util.md5_encrypt(String.valueOf(ssid)).substring(0, 16).toUpperCase(Locale.US);
    }

    /**
     * 4 位随机字符，每个请求一个.
     */
    public static String getFourChars() {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 4; i++) {
            sb.append(CHARS.charAt(RANDOM.nextInt(CHARS.length())));
        }
        return sb.toString();
    }
}
