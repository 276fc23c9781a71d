package app.intercom.sdk.core.net;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

/**
 * 登录密码摘要：MD5，32位小写十六进制（TCP 登录包按32字节写入）
 */
public class PasswordHasher {

    public static String hash(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
