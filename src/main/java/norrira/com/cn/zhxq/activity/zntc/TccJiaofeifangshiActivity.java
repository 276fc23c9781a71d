package norrira.com.cn.zhxq.activity.zntc;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.shjf.alipay.AliPay;
import norrira.com.cn.zhxq.activity.shjf.alipay.PartnerConfig;
import norrira.com.cn.zhxq.activity.shjf.alipay.PayResult;
import norrira.com.cn.zhxq.activity.wxapi.WXConstans;
import norrira.com.cn.zhxq.base.ActivityFrame;

import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Random;

/**
 * 缴费方式：停车账户充值（money 元，充给 uid），支付宝或微信支付；也是各充值界面的基类
 */
public class TccJiaofeifangshiActivity extends ActivityFrame {

	protected PayReq req;
	protected StringBuffer sb;
	protected IWXAPI msgApi;
	protected String uid = "";
	protected String money = "";
	private String outTradeNo = "";

	private Handler payHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			PayResult result = new PayResult((String) msg.obj);
			result.parseResult(PartnerConfig.PUBLIC);
			if (result.isSignOk) {
				if (result.getPayResultDescribe().equals("支付成功")) {
					showCrouton("充值成功");
					setResult(RESULT_OK);
				} else {
					showCrouton(result.getPayResultDescribe());
				}
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		msgApi = WXAPIFactory.createWXAPI(this, null);
		if (getClass() != TccJiaofeifangshiActivity.class) {
			return;
		}
		AppendMainBody(R.layout.zhxq_zntc_jiaofeifangshi);
		AppendTitleBody1();
		SetTopBarTitle("缴费方式");
		req = new PayReq();
		sb = new StringBuffer();
		msgApi.registerApp("YOUR_WECHAT_APP_ID");
		money = getIntent().getStringExtra("money");
		uid = getIntent().getStringExtra("uid");
		((TextView) findViewById(R.id.tx_money)).setText("￥" + money);
		findViewById(R.id.ll_zhi).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getOutTradeNo();
				callbackOrder(1);
			}
		});
		findViewById(R.id.ll_wx).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getOutTradeNo();
				callbackOrder(2);
			}
		});
	}

	/** 生成商户订单号 */
	protected String getOutTradeNo() {
		outTradeNo = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + new Random().nextInt(1000);
		return outTradeNo;
	}

	/** 下单支付：1 支付宝，2 微信 */
	protected void callbackOrder(int type) {
		if (type == 1) {
			AliPay alipay = new AliPay(this, payHandler);
			alipay.setPayFinishCallBack(new AliPay.PayFinishCallBack() {
				@Override
				public void payFinish(String result, String orderId) {
					payHandler.sendMessage(payHandler.obtainMessage(0, result));
				}
			});
			alipay.pay("停车账户充值", uid, money);
		} else {
			req.appId = WXConstans.APPID;
			req.prepayId = outTradeNo;
			req.nonceStr = String.valueOf(new Random().nextInt(100000));
			req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
			req.packageValue = "Sign=WXPay";
			sb.append("prepay_id=").append(outTradeNo).append("&total_fee=").append(money).append('\n');
			msgApi.sendReq(req);
		}
	}
}
