package com.syroto.yihome.activity.personal.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.index.witpark.http.moble.WitParkManagerAlipayInfo;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * 平安银联支付详情：显示下单结果，确认后发起支付请求，结果回调 ONClick(Boolean)
 */
public class PayDetailFragment extends DialogFragment {
	private Context context;
	private WitParkManagerAlipayInfo payInfo;
	private String url;
	private BaseActivity.ONClick oNClick;

	/** 系统重建界面时使用：订单和回调已不在，打开后即关闭 */
	public PayDetailFragment() {
	}

	public PayDetailFragment(Context context, WitParkManagerAlipayInfo payInfo, String url, BaseActivity.ONClick oNClick) {
		this.context = context;
		this.payInfo = payInfo;
		this.url = url;
		this.oNClick = oNClick;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		if (payInfo == null) {
			setShowsDialog(false);
			dismiss();
			return null;
		}
		View view = inflater.inflate(R.layout.personal_fragment_pay_detail, container, false);
		final WitParkManagerAlipayInfo data = payInfo.getData() != null ? payInfo.getData() : payInfo;
		((TextView) view.findViewById(R.id.pay_amount)).setText("￥" + data.getAmount());
		((TextView) view.findViewById(R.id.pay_trade_no)).setText(data.getTradeNO());
		view.findViewById(R.id.pay_cancel).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				oNClick.onClick(false);
			}
		});
		view.findViewById(R.id.pay_sure).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ConcurrentHashMap<String, String> mapParam = new ConcurrentHashMap<String, String>();
				mapParam.put("tradeNO", data.getTradeNO());
				mapParam.put("amount", data.getAmount());
				postPayRequest(mapParam);
			}
		});
		return view;
	}

	private void postPayRequest(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, url, mapParam, new YHResultCallback<String>(context) {
			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				try {
					BaseInfo info = YHResponse.getResult(context, response, BaseInfo.class);
					if (info.isSuccess()) {
						dismiss();
						oNClick.onClick(true);
					} else {
						info.toastShow(context, "支付失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Request request, Exception e) {
				super.onError(request, e);
			}
		});
	}
}
