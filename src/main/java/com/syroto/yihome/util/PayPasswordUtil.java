package com.syroto.yihome.util;

import android.app.AlertDialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.PasswordType;

/**
 * 支付密码弹窗：输入钱包支付密码后回调
 */
public class PayPasswordUtil {
	private static AlertDialog payDialog;

	public interface OnPayListener {
		void onSurePay(String password);

		void onCancelPay();
	}

	public static void popPayMoney(Context context, final OnPayListener listener) {
		dismiss();
		payDialog = new AlertDialog.Builder(context).create();
		payDialog.show();
		payDialog.getWindow().setContentView(R.layout.dialog_pay_password);
		payDialog.getWindow().setGravity(Gravity.CENTER);
		payDialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		payDialog.setCanceledOnTouchOutside(false);
		final GridPasswordView pswView = (GridPasswordView) payDialog.getWindow().findViewById(R.id.pay_password);
		pswView.setPasswordType(PasswordType.NUMBER);
		TextView sure = (TextView) payDialog.getWindow().findViewById(R.id.pay_sure);
		TextView cancel = (TextView) payDialog.getWindow().findViewById(R.id.pay_cancel);
		sure.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = pswView.getPassWord();
				if (password.length() == 0) {
					YHToastUtil.YIHOMEToast(v.getContext(), "请输入支付密码");
				} else {
					listener.onSurePay(password);
				}
			}
		});
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dismiss();
				listener.onCancelPay();
			}
		});
	}

	public static void dismiss() {
		if (payDialog != null && payDialog.isShowing()) {
			payDialog.dismiss();
		}
		payDialog = null;
	}
}
