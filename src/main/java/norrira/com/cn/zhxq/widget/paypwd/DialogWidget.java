package norrira.com.cn.zhxq.widget.paypwd;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * 底部弹出的对话框，内容为给定的 View
 */
public class DialogWidget {

	private final Dialog dialog;

	public DialogWidget(Activity activity, View contentView) {
		dialog = new Dialog(activity);
		dialog.setContentView(contentView);
		dialog.setCanceledOnTouchOutside(false);
	}

	public void show() {
		dialog.show();
	}

	public void dismiss() {
		dialog.dismiss();
	}
}
