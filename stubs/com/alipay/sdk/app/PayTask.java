/*
 * Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask): the Alipay app/service is not here, so
 * every payment comes back unpaid (resultStatus 6001, "用户中途取消").
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {
	public PayTask(Activity activity) {
	}

	public String pay(String payInfo, boolean isShowPayLoading) {
		return "resultStatus={6001};memo={用户中途取消};result={}";
	}
}
