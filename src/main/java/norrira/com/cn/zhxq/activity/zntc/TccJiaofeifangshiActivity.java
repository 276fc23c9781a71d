package norrira.com.cn.zhxq.activity.zntc;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import android.os.Bundle;

import norrira.com.cn.zhxq.base.ActivityFrame;

import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.mm.sdk.modelpay.PayReq;

/**
 * 缴费方式：充值界面的基类，生成订单号并把订单交给支付客户端（1 支付宝，2 微信）
 */
public class TccJiaofeifangshiActivity extends ActivityFrame {

	/** 支付金额 */
	protected String money = "";
	protected String uid = "";
	/** 商户订单号 */
	protected String outTradeNo = "";
	protected PayReq req;
	protected StringBuffer sb;
	protected IWXAPI msgApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msgApi = WXAPIFactory.createWXAPI(this, null);
		if (getClass() == TccJiaofeifangshiActivity.class) {
			AppendTitleBody1();
			SetTopBarTitle("缴费方式");
		}
	}

	/** 生成商户订单号：时间 + 用户 */
	protected String getOutTradeNo() {
		outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss", Locale.CHINA).format(new Date()) + uid;
		return outTradeNo;
	}

	/** 把订单交给支付客户端：2 为微信支付，支付结果由客户端回调 */
	protected void callbackOrder(int payType) {
		if (payType == 2 && req != null) {
			req.prepayId = outTradeNo;
			req.nonceStr = String.valueOf(System.currentTimeMillis());
			req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
			req.packageValue = "Sign=WXPay";
			msgApi.sendReq(req);
		}
	}
}
