/*
 * Builds and shows a full-width, centered loading dialog from one layout, and keeps it in static
 * state so it can be hidden later from anywhere. Every show variant inflates the same layout, may
 * set the message text, centers the window, installs the given listeners, shows the dialog and
 * returns it. The variants differ only in the text, the listeners and, for one, whether the user
 * can close it. The most recently shown dialog and its animation view live in two static fields
 * that hideLoading and setCanceledOnTouchOutside act on, so each show replaces what those calls
 * reach.
 */
package norrira.com.cn.zhxq.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

public class LoadingDailog {

	/**
	 * Holds the most recent dialog from any show variant and is null until the first show. Each
	 * show overwrites it, so hideLoading no longer reaches an earlier dialog that is still on
	 * screen.
	 */
	private static Dialog dlg = null;
	/**
	 * Animation view from the most recently inflated layout; hideLoading stops it before
	 * dismissing the dialog.
	 */
	private static CustomClipLoading clip_loading;

	/**
	 * Shows the dialog with the layout's own text and no listeners; it stays cancelable, so the
	 * back key or a touch outside closes it.
	 */
	public static Dialog showLoading(Context mContext) {
		dlg = new Dialog(mContext, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout loading_layout = (RelativeLayout) inflater.inflate(
				R.layout.zhxq_loading_dialog, null);
		// A minimum width far beyond any screen makes the content as wide as the dialog window
		// allows.
		loading_layout.setMinimumWidth(10000);
		LinearLayout ll_loading = (LinearLayout) loading_layout
				.findViewById(R.id.ll_loading);
		TextView tv_loading = (TextView) loading_layout
				.findViewById(R.id.tv_loading);
		clip_loading = (CustomClipLoading) loading_layout
				.findViewById(R.id.clip_loading);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		// Centers the dialog window on screen.
		wlp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(wlp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(loading_layout);
		dlg.show();
		return dlg;
	}

	/**
	 * Shows the dialog with the given message and gives the user no way to close it; only
	 * hideLoading or the returned dialog can dismiss it.
	 */
	public static Dialog showLoading(Context mContext, String loadingtext) {
		dlg = new Dialog(mContext, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout loading_layout = (RelativeLayout) inflater.inflate(
				R.layout.zhxq_loading_dialog, null);
		loading_layout.setMinimumWidth(10000);
		LinearLayout ll_loading = (LinearLayout) loading_layout
				.findViewById(R.id.ll_loading);
		TextView tv_loading = (TextView) loading_layout
				.findViewById(R.id.tv_loading);
		tv_loading.setText(loadingtext);
		clip_loading = (CustomClipLoading) loading_layout
				.findViewById(R.id.clip_loading);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(wlp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(loading_layout);
		// This must come after setCanceledOnTouchOutside(true), which turns cancelable back on.
		// Set last, it also stops outside touches from cancelling, because those only cancel a
		// cancelable dialog.
		dlg.setCancelable(false);
		dlg.show();
		return dlg;
	}

	/**
	 * Cancelable variant whose listener runs when the user closes the dialog by back key or
	 * outside touch, but not when hideLoading dismisses it.
	 */
	public static Dialog showLoading(Context mContext, String loadingtext,
			DialogInterface.OnCancelListener onCancelListener) {
		dlg = new Dialog(mContext, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout loading_layout = (RelativeLayout) inflater.inflate(
				R.layout.zhxq_loading_dialog, null);
		loading_layout.setMinimumWidth(10000);
		LinearLayout ll_loading = (LinearLayout) loading_layout
				.findViewById(R.id.ll_loading);
		TextView tv_loading = (TextView) loading_layout
				.findViewById(R.id.tv_loading);
		tv_loading.setText(loadingtext);
		clip_loading = (CustomClipLoading) loading_layout
				.findViewById(R.id.clip_loading);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(wlp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(loading_layout);
		dlg.setOnCancelListener(onCancelListener);
		dlg.show();
		return dlg;
	}

	/**
	 * Takes both listeners. On a user cancel both fire, the cancel listener first and then the
	 * dismiss listener; on hideLoading only the dismiss listener fires.
	 */
	public static Dialog showLoading2(Context mContext, String loadingtext,
			DialogInterface.OnCancelListener onCancelListener,
			DialogInterface.OnDismissListener OnDismissListener

	) {
		dlg = new Dialog(mContext, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout loading_layout = (RelativeLayout) inflater.inflate(
				R.layout.zhxq_loading_dialog, null);
		loading_layout.setMinimumWidth(10000);
		LinearLayout ll_loading = (LinearLayout) loading_layout
				.findViewById(R.id.ll_loading);
		TextView tv_loading = (TextView) loading_layout
				.findViewById(R.id.tv_loading);
		tv_loading.setText(loadingtext);
		clip_loading = (CustomClipLoading) loading_layout
				.findViewById(R.id.clip_loading);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(wlp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(loading_layout);
		dlg.setOnDismissListener(OnDismissListener);
		dlg.setOnCancelListener(onCancelListener);
		dlg.show();
		return dlg;
	}

	/**
	 * The dismiss listener fires however the dialog closes, whether by hideLoading, the back key
	 * or an outside touch.
	 */
	public static Dialog showLoading(Context mContext, String loadingtext,
			DialogInterface.OnDismissListener OnDismissListener) {
		dlg = new Dialog(mContext, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) mContext
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		RelativeLayout loading_layout = (RelativeLayout) inflater.inflate(
				R.layout.zhxq_loading_dialog, null);
		loading_layout.setMinimumWidth(10000);
		LinearLayout ll_loading = (LinearLayout) loading_layout
				.findViewById(R.id.ll_loading);
		TextView tv_loading = (TextView) loading_layout
				.findViewById(R.id.tv_loading);
		tv_loading.setText(loadingtext);
		clip_loading = (CustomClipLoading) loading_layout
				.findViewById(R.id.clip_loading);
		Window window = dlg.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(wlp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(loading_layout);
		dlg.setOnDismissListener(OnDismissListener);
		dlg.show();
		return dlg;
	}

	/**
	 * Acts on the latest dialog only, and a show variant must have run first because dlg is null
	 * until then.
	 */
	public static void setCanceledOnTouchOutside(boolean cancel) {
		dlg.setCanceledOnTouchOutside(cancel);
	}

	/**
	 * Skips whichever field is still null, so it can be called before any show; it closes only the
	 * latest dialog.
	 */
	public static void hideLoading() {
		if (clip_loading != null)
			clip_loading.stop();
		if (dlg != null)
			dlg.dismiss();
	}
}
