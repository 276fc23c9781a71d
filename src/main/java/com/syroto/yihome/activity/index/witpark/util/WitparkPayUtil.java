package com.syroto.yihome.activity.index.witpark.util;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

import android.util.Base64;

import com.alipay.sdk.pay.demo.PayCommomUtil;

/**
 * 支付宝订单信息与签名
 */
public class WitparkPayUtil {
	/** 商户私钥（pkcs8 格式），由商户在支付宝签约后配置 */
	public static String RSA_PRIVATE = "";

	/** 创建订单信息 */
	public static String getOrderInfo(String subject, String body, String price, String tradeNO, String notifyUrl) {
		String orderInfo = "partner=" + "\"" + PayCommomUtil.PARTNER + "\"";
		orderInfo += "&seller_id=" + "\"" + PayCommomUtil.SELLER + "\"";
		orderInfo += "&out_trade_no=" + "\"" + tradeNO + "\"";
		orderInfo += "&subject=" + "\"" + subject + "\"";
		orderInfo += "&body=" + "\"" + body + "\"";
		orderInfo += "&total_fee=" + "\"" + price + "\"";
		orderInfo += "&notify_url=" + "\"" + notifyUrl + "\"";
		orderInfo += "&service=\"mobile.securitypay.pay\"";
		orderInfo += "&payment_type=\"1\"";
		orderInfo += "&_input_charset=\"utf-8\"";
		orderInfo += "&it_b_pay=\"30m\"";
		return orderInfo;
	}

	/** RSA 签名；没有配置私钥时为空串 */
	public static String sign(String content) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA")
					.generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(RSA_PRIVATE, Base64.DEFAULT)));
			java.security.Signature signature = java.security.Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return Base64.encodeToString(signature.sign(), Base64.NO_WRAP);
		} catch (Exception e) {
			return "";
		}
	}

	/** 签名方式 */
	public static String getSignType() {
		return "sign_type=\"RSA\"";
	}
}
