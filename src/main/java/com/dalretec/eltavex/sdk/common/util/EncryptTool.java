/*
 * Encrypts a string with AES into Base64 text, and decrypts such Base64 text back into a string.
 * Both directions use ECB mode with PKCS5 padding and the raw key bytes as the key. Failures are
 * printed and do not propagate: encryption returns null, and decryption returns its input
 * unchanged.
 */
package com.dalretec.eltavex.sdk.common.util;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

public class EncryptTool {
	/** 
	 * 加密 
	 *  
	 * @param content 需要加密的内容 
	 * @param password  加密密码 
	 * @return 
	 */  
	@SuppressWarnings("static-access")
	public static  String encryptAES(String content, String password) {  
		String result=null;
		try {  
			// The password bytes become the key directly, so their length must be a valid AES key
			// length (16, 24 or 32 bytes). Any other length makes init throw, and the method
			// returns null.
			SecretKey secretKey = new SecretKeySpec(password.getBytes(), "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.ENCRYPT_MODE, secretKey); 
			byte[] byteContent = content.getBytes("utf-8"); 
			// PKCS5 always adds padding up to the next 16-byte block. For example, 20 plaintext
			// bytes give 32 ciphertext bytes, which encode to 44 Base64 characters.
			byte[] byteRresult = cipher.doFinal(byteContent); 
			result=Base64Util.encodeBASE64(byteRresult);
		} catch (Exception e) {  
			e.printStackTrace();
        }  
        return result;  
    }  

	public static String getDecryptedContent(byte[] aesKey, String strContent) {
		// Null or empty input is returned as is, without being decoded.
		if (AppUtil.isEmpty(strContent)) {
			return strContent;
		}
		byte[] BytesEn = Base64Util.decodeBASE64(strContent);
		try {
			SecretKey secretKey = new SecretKeySpec(aesKey, "AES");
			Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
			cipher.init(Cipher.DECRYPT_MODE, secretKey);
			cipher.getBlockSize();

			// If decryption fails, for example with a wrong key or bad padding, strContent keeps
			// the original Base64 text, and the caller gets that text back.
			strContent = new String(cipher.doFinal(BytesEn));

		} catch (Exception e) {
			e.printStackTrace();
		}
		return strContent;
	}
}
