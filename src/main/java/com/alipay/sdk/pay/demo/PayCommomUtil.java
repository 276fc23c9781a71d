package com.alipay.sdk.pay.demo;

/**
 * 支付宝商户信息（由服务器下单接口返回后设置）
 */
public class PayCommomUtil {
	// 商户PID
	public static String PARTNER = "";
	// 商户收款账号
	public static String SELLER = "";
}
