/*
 * Base activity that starts a payment through WeChat, Alipay or a bank flow, and reports the
 * outcome to subclasses through onSurePay and onCancelPay. Each path posts form parameters
 * asynchronously to a server endpoint and parses the reply into a pay info object. On success it
 * passes the returned data to the matching SDK or to PayDetailFragment. Alipay results come back
 * from a worker thread and reach mHandler. WeChat outcomes are read from the static result field
 * in onResume. The inherited mapParam is shared instance state, which wx, pay and yl clear before
 * filling.
 */
package com.syroto.yihome.activity.index.witpark;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import norrira.com.cn.zhxq.activity.wxapi.WXConstans;

import com.alipay.sdk.app.PayTask;
import com.alipay.sdk.pay.demo.PayCommomUtil;
import com.alipay.sdk.pay.demo.PayResult;
import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerAlipayInfo;
import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerWeixinPayInfo;
import com.syroto.yihome.activity.index.witpark.util.WitparkPayUtil;
import com.syroto.yihome.activity.personal.fragment.PayDetailFragment;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public abstract class PayActivity extends BaseActivity {
	@Override
	protected void setLayoutAndInit() {
	}

	@Override
	protected void initView() {
	}

	@Override
	protected void setViewOper() {
	}

	@Override
	protected void setOtherOper() {
	}
	//微信
	/**
	 * @param money 充值金额
	 */
	public void wx(String money) {
		// The IP is read from the Wi-Fi connection. When that fails, getLocalIpAddress returns
		// message text in place of an address, and that text is sent as ip.
		String ip = getLocalIpAddress(context);
		weixinPayData(money,ip);
	}
	public void weixinPayData(String money,String ip) {
		// Clearing drops keys left over from an earlier request, so only money and ip are posted.
		mapParam.clear();
		mapParam.put("money", money);
		mapParam.put("ip", ip);
		postWeixin(mapParam);
	}
	/**
	 * 下订单
	 * @param mapParam
	 * @param payType
	 */
	public void PayOrder(ConcurrentHashMap<String,String> mapParam,int payType,ONClick oNClick) {
		if(payType==1){//微信
			String ip = getLocalIpAddress(context);
			mapParam.put("ip", ip);
			postWeixinOrder(mapParam);
		}else if(payType==2){//支付宝
			postAlipayOrder(mapParam);
		}else if(payType==3){//平安银联
			postYLOrder(mapParam,"https://www.parkpay.example/bank/pingan/pay/submit_order.htm","https://www.parkpay.example/bank/pingan/pay/submit_pay_request.htm",oNClick);
		}
	}
	public String getLocalIpAddress(Context context) {
		String ip;
		try {
			// A null system service or connection info throws inside the try block, so the catch
			// branch returns the message text.
			WifiManager wifiManager = (WifiManager) context.getSystemService(WIFI_SERVICE);
			WifiInfo wifiInfo = wifiManager.getConnectionInfo();
			int i = wifiInfo.getIpAddress();
			ip = PayActivity.int2ip(i);
		} catch (Exception ex) {
			ip = " 获取IP出错鸟!!!!请保证是WIFI,或者请重新打开网络!\n" + ex.getMessage();
		}
		return ip;
	}

	/**
	 * 将得到的int类型的IP转换为String类型
	 *
	 * @param ip
	 * @return
	 */
	public static String int2ip(int ip) {
		// WifiInfo keeps the first octet in the low byte, so the octets are read from low to high.
		// Masking with 0xFF undoes sign extension from >>. Example: 0x0101A8C0 gives 192.168.1.1.
		StringBuilder sb = new StringBuilder();
		sb.append(ip & 0xFF).append(".");
		sb.append((ip >> 8) & 0xFF).append(".");
		sb.append((ip >> 16) & 0xFF).append(".");
		sb.append((ip >> 24) & 0xFF);
		return sb.toString();
	}
	public void postWeixin(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.parkpay.example/weixin/recharge/wei_xin_recharge_2_self.htm",
				mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							// A parse failure or null result is caught and only printed, so the
							// user sees no message for it.
							WitParkManagerWeixinPayInfo payInfo = (WitParkManagerWeixinPayInfo) YHResponse.getResult(
									context, response, WitParkManagerWeixinPayInfo.class);
							if (payInfo.isSuccess()) {
								weixinPay(payInfo.getData());
							} else {
								payInfo.toastShow(context,"操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}
				});
	}
	/**
	 * Same handling as postWeixin, but it posts to the order submission endpoint instead of the
	 * recharge endpoint.
	 */
	public void postWeixinOrder(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.parkpay.example/weixin/pay/submit_order.htm",
				mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							WitParkManagerWeixinPayInfo payInfo = (WitParkManagerWeixinPayInfo) YHResponse.getResult(
									context, response, WitParkManagerWeixinPayInfo.class);
							if (payInfo.isSuccess()) {
								weixinPay(payInfo.getData());
							} else {
								payInfo.toastShow(context,"操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}
					@Override
					public void onAfter() {
						super.onAfter();
					}
				});
	}
	public void weixinPay(WitParkManagerWeixinPayInfo payInfo){
		// The app ID comes from the server response. It is registered with the SDK and copied into
		// the static WXConstans.APPID, so any later reader of that field sees this value.
		IWXAPI msgApi = WXAPIFactory.createWXAPI(context, null);
		// 将该app注册到微信
		msgApi.registerApp(payInfo.getAppid());
		WXConstans.APPID=payInfo.getAppid();
		try {
			PayReq req = new PayReq();
			req.appId = payInfo.getAppid();//公众账号ID
			req.partnerId = payInfo.getPartnerid();//商户号
			// 预支付交易会话ID
			req.prepayId =payInfo.getPrepayid();
			// 随机字符串
			req.nonceStr =payInfo.getNoncestr();
			req.timeStamp = payInfo.getTimestamp();//时间戳
			req.packageValue =payInfo.get_package();//扩展字段
			req.sign =payInfo.getSign();//签名
			req.extData = "app data"; // optional
			// 在支付之前，如果应用没有注册到微信，应该先调用IWXMsg.registerApp将应用注册到微信
			boolean result= msgApi.sendReq(req);
			if(!result){
				YHToastUtil.YIHOMEToast(context, "调起支付失败");
			}
		}catch (Exception e){
			YHToastUtil.YIHOMEToast(context, "支付失败");
		}
	}
	//支付宝
	/**
	 * @param money 充值金额
	 */
	public void pay(String money) {
		// Clears the shared map so the recharge request carries only money.
		mapParam.clear();
		mapParam.put("money", money);
		postAlipay(mapParam);
	}
	public void postAlipay(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.parkpay.example/alipay/recharge/alipay_recharge_2_self.htm",
				mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							WitParkManagerAlipayInfo payInfo = (WitParkManagerAlipayInfo) YHResponse.getResult(
									context, response, WitParkManagerAlipayInfo.class);
							if (payInfo.isSuccess()) {
								WitParkManagerAlipayInfo dataAlipayInfo = payInfo.getData();
								// PayCommomUtil.PARTNER and SELLER are static fields. They are set
								// from the server data before pay(...) builds and signs the order.
								PayCommomUtil.PARTNER = dataAlipayInfo.getPartner();
								PayCommomUtil.SELLER = dataAlipayInfo.getSeller();//商户账号
								pay(dataAlipayInfo.getProductName(),dataAlipayInfo.getProductDescription(),
										dataAlipayInfo.getAmount(),dataAlipayInfo.getTradeNO(),dataAlipayInfo.getNotifyUrl());
							} else {
								payInfo.toastShow(context,"操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}
				});
	}
	/**
	 * Same handling as postAlipay, but it posts to the order submission endpoint.
	 */
	public void postAlipayOrder(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.parkpay.example/alipay/pay/submit_order.htm",
				mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							WitParkManagerAlipayInfo payInfo = (WitParkManagerAlipayInfo) YHResponse.getResult(
									context, response, WitParkManagerAlipayInfo.class);
							if (payInfo.isSuccess()) {
								WitParkManagerAlipayInfo dataAlipayInfo = payInfo.getData();
								PayCommomUtil.PARTNER = dataAlipayInfo.getPartner();
								PayCommomUtil.SELLER = dataAlipayInfo.getSeller();//商户账号
								pay(dataAlipayInfo.getProductName(),dataAlipayInfo.getProductDescription(),
										dataAlipayInfo.getAmount(),dataAlipayInfo.getTradeNO(),dataAlipayInfo.getNotifyUrl());
							} else {
								payInfo.toastShow(context,"操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}
				});
	}

	/**
	 * Tag that lets mHandler recognise messages carrying an Alipay result.
	 */
	private static final int SDK_PAY_FLAG = 1;

	/**
	 * 业务逻辑
	 */
	public void pay(String subject, String body, String price, String tradeNO_, String notifyUrl) {
		// If URL encoding fails, the unencoded signature is used as is. The final string is
		// orderInfo, then &sign="<encoded sign>"&, then the sign type part.
		String orderInfo = WitparkPayUtil.getOrderInfo(subject, body, price, tradeNO_, notifyUrl);
		String sign = WitparkPayUtil.sign(orderInfo);
		try {
			// 仅需对sign 做URL编码
			sign = URLEncoder.encode(sign, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// 完整的符合支付宝参数规范的订单信息
		final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + WitparkPayUtil.getSignType();

		// The raw result string is wrapped in a Message with what set to SDK_PAY_FLAG, so mHandler
		// processes it on its own thread rather than on the payment thread.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				// 构造PayTask 对象
				PayTask alipay = new PayTask(PayActivity.this);
				// 调用支付接口，获取支付结果
				String result = alipay.pay(payInfo, true);

				Message msg = new Message();
				msg.what = SDK_PAY_FLAG;
				msg.obj = result;
				mHandler.sendMessage(msg);
			}
		};
		// 必须异步调用
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}

	/**
	 * 业务监听
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case SDK_PAY_FLAG: {
				// PayResult parses the raw Alipay string, and only its status code decides the
				// branch below.
				PayResult payResult = new PayResult((String) msg.obj);

				// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
				String resultStatus = payResult.getResultStatus();

				// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
				if (TextUtils.equals(resultStatus, "9000")) {
					onSurePay();
				} else {
					// 判断resultStatus 为非“9000”则代表可能支付失败
					// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
					if (TextUtils.equals(resultStatus, "8000")) {
						YHToastUtil.YIHOMEToast(context,"支付结果确认中");

					} else {
						// 其他值就可以判断为支付失败，包括用户主动取消支付，或者系统返回的错误
						YHToastUtil.YIHOMEToast(context,"支付失败");
					}
					// Runs for both the pending 8000 status and every other failure, so subclasses
					// cannot tell the two cases apart through this callback.
					onCancelPay();
				}
				break;
			}
			default:
				break;
			}
		};
	};
	/**
	 * Static, so it is shared by all instances. -110 marks no pending outcome. onResume handles 0,
	 * -1 and -2 and then resets the field to -110, so each outcome is acted on once. Any other
	 * value is ignored but still reset.
	 */
	public static int result=-110;
	@Override
	protected void onResume() {
		switch(result) {
		case 0:
			onSurePay();
			break;
		case -1:
			YHToastUtil.YIHOMEToast(context, "支付失败");
			onCancelPay();
			break;
		case -2:
			YHToastUtil.YIHOMEToast(context, "已取消");
			onCancelPay();
			break;
		}
		// The reset happens on every resume, including after an unhandled value, so a stale code
		// cannot fire again on a later resume.
		result = -110;
		super.onResume();
	}
	/**
	 * Subclasses define what a confirmed payment does. It is called from mHandler for status 9000
	 * and from onResume for result 0.
	 */
	public abstract void onSurePay();

	public abstract void onCancelPay();
	/**
	 * 平安银联
	 * @param money
	 * @param SUBITURL
	 * @param URL
	 * @param oNClick
	 */
	public void yl(String money,String SUBITURL,String URL,ONClick oNClick) {
		// Clears the shared map, so the bank order request carries only money before it is posted
		// to SUBITURL.
		mapParam.clear();
		mapParam.put("money", money);
		postYLOrder(mapParam,SUBITURL,URL,oNClick);
	}

	/**
	 * The reply is parsed with the Alipay info class. On success the fragment is built with that
	 * info, the second URL and the callback, and shown through the support FragmentManager under
	 * the tag payDetailFragment.
	 */
	public void postYLOrder(ConcurrentHashMap<String, String> mapParam, String SUBITURL, String URL,ONClick oNClick) {
		YHHttpFrameExtend.okHttpPostAsyn(context, SUBITURL,
				mapParam, new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							WitParkManagerAlipayInfo payInfo = (WitParkManagerAlipayInfo) YHResponse.getResult(
									context, response, WitParkManagerAlipayInfo.class);
							if (payInfo.isSuccess()) {
								PayDetailFragment payDetailFragment = new PayDetailFragment(context,payInfo,URL,oNClick);
								payDetailFragment.show(getSupportFragmentManager(),"payDetailFragment");
							} else {
								payInfo.toastShow(context,"操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}
				});
	}

	/**
	 * Only delegates to the superclass; no request codes are handled here.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
