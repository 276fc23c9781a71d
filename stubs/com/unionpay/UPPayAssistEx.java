/*
 * Stand-in for the UnionPay payment plugin (com.unionpay.UPPayAssistEx): the UnionPay plugin and bank are not here.
 * A payment started is only kept (lastTn, lastMode); nothing is paid and no result comes back.
 */
package com.unionpay;

import android.app.Activity;

public class UPPayAssistEx {

	public static String lastTn;
	public static String lastMode;

	public static int startPayByJAR(Activity activity, Class<?> payActivity, String spId, String sysProvider, String tn,
			String mode) {
		lastTn = tn;
		lastMode = mode;
		return 0;
	}
}
