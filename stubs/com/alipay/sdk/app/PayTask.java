/*
 * Stand-in for the Alipay SDK's payment call (com.alipay.sdk.app.PayTask): the Alipay app is not here. Each order
 * string handed to pay() is kept in PayTask.orders; the answer is "unpaid" (resultStatus 6001, the user left the
 * cashier) unless a test sets PayTask.resultStatus itself.
 */
package com.alipay.sdk.app;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;

public class PayTask {

	public static final List<String> orders = new ArrayList<String>();

	/** What the cashier answers; 6001 = 用户中途取消. */
	public static String resultStatus = "6001";

	public PayTask(Activity activity) {
	}

	public String pay(String orderInfo, boolean isShowPayLoading) {
		synchronized (orders) {
			orders.add(orderInfo);
		}
		return "resultStatus={" + resultStatus + "};memo={};result={}";
	}
}
