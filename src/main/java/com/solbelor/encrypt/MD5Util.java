package com.solbelor.encrypt;

import java.security.MessageDigest;

public class MD5Util {
	/** 32 位小写 MD5 */
	public static String getMd5Value(String sSecret) {
		try {
			byte[] digest = MessageDigest.getInstance("MD5").digest(sSecret.getBytes("UTF-8"));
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
