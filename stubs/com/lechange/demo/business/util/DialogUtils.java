/* Stand-in for the LeChange demo's dialog helper (outside code, not on Maven Central): a centred message dialog. */
package com.lechange.demo.business.util;

import android.app.AlertDialog;
import android.content.Context;

public class DialogUtils {

	private static AlertDialog dialog;

	public static void showIntercomMsgCenter(Context context, int resId) {
		dismissDialog();
		dialog = new AlertDialog.Builder(context).setMessage(resId).create();
		dialog.show();
	}

	public static void dismissDialog() {
		if (dialog != null) {
			dialog.dismiss();
			dialog = null;
		}
	}
}
