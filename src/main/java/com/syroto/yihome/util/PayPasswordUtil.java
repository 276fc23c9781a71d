package com.syroto.yihome.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

/**
 * 输入支付密码的弹出框
 */
public class PayPasswordUtil {
	private static AlertDialog dialog;

	public interface OnPayListener {
		void onSurePay(String password);

		void onCancelPay();
	}

	public static void popPayMoney(Context context, final OnPayListener listener) {
		dismiss();
		View view = View.inflate(context, R.layout.dialog_pay_password, null);
		final EditText password = (EditText) view.findViewById(R.id.pay_password);
		TextView sure = (TextView) view.findViewById(R.id.pay_password_sure);
		TextView cancel = (TextView) view.findViewById(R.id.pay_password_cancel);
		dialog = new AlertDialog.Builder(context).setView(view).create();
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = password.getText().toString().trim();
				if (pwd.length() < 6) {
					YHToastUtil.YIHOMEToast(v.getContext(), "请输入6位支付密码");
					return;
				}
				listener.onSurePay(pwd);
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onCancelPay();
			}
		});
		dialog.show();
	}

	public static void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
