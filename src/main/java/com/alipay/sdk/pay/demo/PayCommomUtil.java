package com.alipay.sdk.pay.demo;

/**
 * 支付宝商户参数：合作者身份ID、卖家账号由服务器下单返回后设置
 */
public class PayCommomUtil {
	// 合作者身份ID
	public static String PARTNER = "";
	// 卖家支付宝账号
	public static String SELLER = "";
	// 商户私钥
	public static String RSA_PRIVATE = "PRIVATE_KEY_PLACEHOLDER";
}
