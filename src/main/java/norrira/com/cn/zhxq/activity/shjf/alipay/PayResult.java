package norrira.com.cn.zhxq.activity.shjf.alipay;

import java.security.KeyFactory;
import java.security.PublicKey;
import java.security.Signature;
import java.security.spec.X509EncodedKeySpec;

/**
 * 支付宝返回结果：resultStatus={..};memo={..};result={..&sign_type="RSA"&sign="..."}
 */
public class PayResult {

	private String resultStatus = "";
	private String memo = "";
	private String result = "";
	/** 结果可信：成功的结果须带有支付宝公钥验证通过的签名 */
	public boolean isSignOk = false;

	public PayResult(String rawResult) {
		if (rawResult == null) {
			return;
		}
		for (String part : rawResult.split(";")) {
			if (part.startsWith("resultStatus")) {
				resultStatus = value(part, "resultStatus");
			} else if (part.startsWith("memo")) {
				memo = value(part, "memo");
			} else if (part.startsWith("result")) {
				result = value(part, "result");
			}
		}
	}

	private static String value(String content, String key) {
		String prefix = key + "={";
		return content.substring(content.indexOf(prefix) + prefix.length(), content.lastIndexOf("}"));
	}

	/** 用支付宝公钥验证结果的签名 */
	public void parseResult(String publicKey) {
		int i = result.indexOf("&sign_type=");
		int j = result.indexOf("&sign=\"");
		if (i < 0 || j < 0) {
			isSignOk = !"9000".equals(resultStatus);
			return;
		}
		String content = result.substring(0, i);
		String sign = result.substring(j + 7, result.lastIndexOf("\""));
		try {
			PublicKey key = KeyFactory.getInstance("RSA").generatePublic(
					new X509EncodedKeySpec(android.util.Base64.decode(publicKey, android.util.Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(key);
			signature.update(content.getBytes("UTF-8"));
			isSignOk = signature.verify(android.util.Base64.decode(sign, android.util.Base64.DEFAULT));
		} catch (Exception e) {
			isSignOk = false;
		}
	}

	public String getPayResultDescribe() {
		if ("9000".equals(resultStatus)) {
			return "支付成功";
		} else if ("8000".equals(resultStatus)) {
			return "正在处理中";
		} else if ("4000".equals(resultStatus)) {
			return "订单支付失败";
		} else if ("6001".equals(resultStatus)) {
			return "用户中途取消";
		} else if ("6002".equals(resultStatus)) {
			return "网络连接出错";
		}
		return memo;
	}
}
