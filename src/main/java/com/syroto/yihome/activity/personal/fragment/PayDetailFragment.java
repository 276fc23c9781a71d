package com.syroto.yihome.activity.personal.fragment;

import java.util.concurrent.ConcurrentHashMap;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerAlipayInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;

/**
 * 平安银联支付详情：确认后向 url 提交支付请求，结果交给 oNClick
 */
@SuppressLint("ValidFragment")
public class PayDetailFragment extends DialogFragment {
	private Context context;
	private WitParkManagerAlipayInfo payInfo;
	private String url;
	private BaseActivity.ONClick oNClick;

	public PayDetailFragment(Context context, WitParkManagerAlipayInfo payInfo, String url, BaseActivity.ONClick oNClick) {
		this.context = context;
		this.payInfo = payInfo;
		this.url = url;
		this.oNClick = oNClick;
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		final WitParkManagerAlipayInfo data = payInfo.getData();
		return new AlertDialog.Builder(context).setTitle("支付详情")
				.setMessage("订单号：" + data.getTradeNO() + "\n金额：" + data.getAmount())
				.setNegativeButton("取消", null)
				.setPositiveButton("确认支付", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ConcurrentHashMap<String, String> mapParam = new ConcurrentHashMap<String, String>();
						mapParam.put("tradeNO", data.getTradeNO());
						mapParam.put("amount", data.getAmount());
						YHHttpFrameExtend.okHttpPostAsyn(context, url, mapParam, new YHResultCallback<String>(context) {
							@SuppressWarnings("unchecked")
							@Override
							public void onResponse(String response) {
								super.onResponse(response);
								try {
									BaseInfo info = YHResponse.getResult(context, response, BaseInfo.class);
									info.toastShow(context, info.isSuccess() ? "支付成功" : "支付失败");
									oNClick.onClick(info);
								} catch (Exception e) {
									e.printStackTrace();
								}
							}
						});
					}
				}).create();
	}
}
