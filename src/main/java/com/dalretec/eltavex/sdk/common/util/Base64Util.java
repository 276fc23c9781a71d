/*
 * Converts strings and byte arrays to and from Base64 text with Apache Commons Codec. It also
 * turns Java-serializable objects into Base64 text and back, by serializing to bytes and then
 * encoding them. The three codec methods return null for null input, and also return null when the
 * codec throws. objectToString returns an empty string when serialization fails, and
 * stringToObject returns null when the input is empty or cannot be read.
 */
package com.dalretec.eltavex.sdk.common.util;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

import org.apache.commons.codec.binary.Base64;

public class Base64Util {

	/**
	 * BASE64编码
	 * 
	 * @param str
	 * @return String
	 */
	public static String encodeBASE64(String str) {

		// Stays null when the input is null or when encoding throws, so callers must check the
		// result for null.
		String result = null;
		if (str != null) {
			try {
				// str.getBytes() uses the platform default charset, so decoding back to the same
				// text relies on both sides sharing that charset.
				result = new String(Base64.encodeBase64(str.getBytes()));
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * BASE64编码
	 * 
	 * @param bs
	 * @return String
	 */
	public static String encodeBASE64(byte[] bs) {

		String result = null;
		if (bs != null) {
			try {
				result = new String(Base64.encodeBase64(bs));
			} catch (Exception e) {
			}
		}

		return result;
	}

	/**
	 * BASE64解码
	 * 
	 * @param str
	 * @return byte[]
	 */
	public static byte[] decodeBASE64(String str) {

		byte[] result = null;
		if (str != null) {
			try {
				result = Base64.decodeBase64(str.getBytes());
			} catch (Exception e) {
			}
		}
		return result;
	}

	/**
	 * Object 转为String
	 * 
	 * @param object
	 * @return String
	 */
	public static String objectToString(Object object) {
		String objectBase64 = "";
		// 实例化一个ByteArrayOutputStream对象，用来装载序列化后的字节。
		ByteArrayOutputStream bos;
		// writeObject throws NotSerializableException, which is an IOException, for an object that
		// is not Serializable; it lands in the catch below and leaves the empty-string default.
		try {
			bos = new ByteArrayOutputStream();
			// 然后将得到的字符数据装载到ObjectOutputStream
			ObjectOutputStream oos = new ObjectOutputStream(bos);
			// writeObject 方法负责写入特定类的对象的状态，以便相应的 readObject 方法可以还原它
			oos.writeObject(object);
			// 最后，用Base64.encode将字节文件转换成Base64编码保存在String中
			objectBase64 = Base64Util.encodeBASE64(bos.toByteArray());
		} catch (IOException e) {
			e.printStackTrace();
			AppUtil.printLog("error", e.getMessage());
		}
		return objectBase64;
	}

	/**
	 * String 转Object 封装app实体类型
	 * 
	 * @param objectStr
	 * @return Object
	 */
	public static Object stringToObject(String objectStr) {
		Object object = null;
		try {
			// Empty or null text skips decoding entirely, so the method returns null.
			if (AppUtil.isNotEmpty(objectStr)) {
				byte[] base64 = Base64Util.decodeBASE64(objectStr);
				ByteArrayInputStream bais = new ByteArrayInputStream(base64);
				// The constructor reads the serialization stream header, so bytes that were not
				// produced by objectToString fail here with StreamCorruptedException.
				ObjectInputStream ois = new ObjectInputStream(bais);
				// The object's class must be on the classpath, or readObject throws
				// ClassNotFoundException. Every caught failure returns null, and callers cast the
				// result themselves.
				object = ois.readObject();
			}
		} catch (StreamCorruptedException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (ClassNotFoundException e) {
			e.printStackTrace();
		}
		return object;
	}

}
