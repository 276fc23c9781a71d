package norrira.com.cn.zhxq.widget.paypwd;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

/**
 * 承载支付密码输入面板的对话框
 */
public class DialogWidget extends Dialog {

	public DialogWidget(Activity context, View view) {
		super(context);
		setContentView(view);
	}
}
