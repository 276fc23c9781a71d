package norrira.com.cn.zhxq.activity.zntc;

import java.security.MessageDigest;

/**
 * LEBO 停车接口的 MD5 校验值（32 位小写十六进制）
 */
public class LeboParkMD5 {

	public static String GetMD5Code(String str) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(str.getBytes("UTF-8"));
			StringBuilder sb = new StringBuilder();
			for (byte b : digest) {
				sb.append(String.format("%02x", b & 0xff));
			}
			return sb.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
