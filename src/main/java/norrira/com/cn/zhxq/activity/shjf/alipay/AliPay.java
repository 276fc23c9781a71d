package norrira.com.cn.zhxq.activity.shjf.alipay;

import android.app.Activity;
import android.os.Handler;

import java.net.URLEncoder;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

import com.alipay.sdk.app.PayTask;

/**
 * 支付宝支付：按 PartnerConfig 生成订单信息并签名，交给支付宝支付，结束后回调 payFinish(支付结果, 订单号)
 */
public class AliPay {

	private Activity activity;
	private Handler handler;
	private PayFinishCallBack payFinishCallBack;

	public AliPay(Activity activity, Handler handler) {
		this.activity = activity;
		this.handler = handler;
	}

	public void setPayFinishCallBack(PayFinishCallBack payFinishCallBack) {
		this.payFinishCallBack = payFinishCallBack;
	}

	/** 支付：商品名称、描述、金额（元） */
	public void pay(String subject, String body, String price) {
		final String orderId = new SimpleDateFormat("MMddHHmmss").format(new Date()) + new Random().nextInt(1000);
		String orderInfo = "partner=\"" + PartnerConfig.DEFAULT_PARTNER + "\"&seller_id=\"" + PartnerConfig.DEFAULT_SELLER
				+ "\"&out_trade_no=\"" + orderId + "\"&subject=\"" + subject + "\"&body=\"" + body + "\"&total_fee=\""
				+ price + "\"&service=\"mobile.securitypay.pay\"&payment_type=\"1\"&_input_charset=\"utf-8\"";
		final String payInfo = orderInfo + "&sign=\"" + sign(orderInfo) + "\"&sign_type=\"RSA\"";
		new Thread(new Runnable() {
			@Override
			public void run() {
				String result = new PayTask(activity).pay(payInfo, true);
				if (payFinishCallBack != null) {
					payFinishCallBack.payFinish(result, orderId);
				}
			}
		}).start();
	}

	/** 用商户私钥做 RSA 签名；没有有效私钥时为空 */
	private static String sign(String content) {
		try {
			PrivateKey key = KeyFactory.getInstance("RSA").generatePrivate(
					new PKCS8EncodedKeySpec(android.util.Base64.decode(PartnerConfig.PRIVATE, android.util.Base64.DEFAULT)));
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initSign(key);
			signature.update(content.getBytes("UTF-8"));
			return URLEncoder.encode(android.util.Base64.encodeToString(signature.sign(), android.util.Base64.NO_WRAP), "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	public interface PayFinishCallBack {
		void payFinish(String result, String orderId);
	}
}
