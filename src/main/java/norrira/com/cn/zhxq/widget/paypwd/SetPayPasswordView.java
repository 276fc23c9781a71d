package norrira.com.cn.zhxq.widget.paypwd;

import android.content.Context;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 输入 6 位支付密码的面板
 */
public class SetPayPasswordView {

	public interface OnPayListener {
		void onSurePay(String password);

		void onCancelPay();
	}

	private final LinearLayout view;

	private SetPayPasswordView(Context context, final OnPayListener listener) {
		view = new LinearLayout(context);
		view.setOrientation(LinearLayout.VERTICAL);
		TextView title = new TextView(context);
		title.setText("请输入6位支付密码");
		final EditText password = new EditText(context);
		password.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
		password.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		Button sure = new Button(context);
		sure.setText("确定");
		Button cancel = new Button(context);
		cancel.setText("取消");
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (password.getText().length() == 6) {
					listener.onSurePay(password.getText().toString());
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.onCancelPay();
			}
		});
		view.addView(title);
		view.addView(password);
		view.addView(sure);
		view.addView(cancel);
	}

	public static SetPayPasswordView getInstance(Context context, OnPayListener listener) {
		return new SetPayPasswordView(context, listener);
	}

	public View getView() {
		return view;
	}
}
