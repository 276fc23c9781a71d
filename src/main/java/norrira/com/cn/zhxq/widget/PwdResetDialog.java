/*
 * Shows a centered dialog where the user enters a new password for the monitor at a given list
 * position, then reconnects that monitor once its current connection has wound down. On confirm,
 * the entered password is stored in a field and a new WaitTask is handed to the caller's callback,
 * then run with the position. The task polls the shared monitor list off the UI thread until the
 * connect state drops to zero or below. It then sets the password and restarts the connection with
 * the result callback given to showPwdResetDialog. Both fields must be set before the task runs,
 * and the click handler's order ensures that.
 */
package norrira.com.cn.zhxq.widget;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.bus.MonitorManager;
import norrira.com.cn.zhxq.util.LogMgr;

/**
 * 输入新密码并重新连接监控的对话框
 * 
 */
public class PwdResetDialog {
	/**
	 * Stored by showPwdResetDialog and passed to startMonitorConnect when WaitTask finishes.
	 */
	private Monitor.MonitorResultCallBack monitorResultCallBack;
	/**
	 * Text entered on confirm; WaitTask reads it when it reconnects.
	 */
	private String password;
	private WaitTask waitTask;

	/**
	 * Lets the caller react to the two buttons; onConfirm receives the task before it starts.
	 */
	public interface DialogOnClickCallback {
		public void onConfirm(WaitTask waitTask);

		public void onCancel();
	}

	public class WaitTask extends AsyncTask<Integer, Integer, Integer> {
		/**
		 * 后台等待当前连接状态回到0
		 */
		@Override
		protected Integer doInBackground(Integer... params) {
			// Example: if polls see states 2, 1 and 0, the loop sleeps twice, about one second,
			// before returning.
			int position = params[0];
			while (MonitorManager.getInstance().getVideoList().get(position).getConnectState() > 0) {
					try {
						LogMgr.showLog("ConnectState----------------->"
								+ MonitorManager.getInstance().getVideoList().get(position).getConnectState());
						Thread.sleep(500);
					} catch (InterruptedException e) {
						e.printStackTrace();
						LogMgr.showLog("sleep error----------------->" + e.toString());
					}
			}
			// Returns the position so that onPostExecute, which runs on the UI thread, updates the
			// same list entry.
			return position;

		}

		/**
		 * 设置新密码后重新连接
		 */
		@Override
		protected void onPostExecute(Integer result) {
			LogMgr.showLog("ReStartConnectState----------------->");
			MonitorManager.getInstance().getVideoList().get(result).setPassword(password);// 更改密码后设置
			MonitorManager.getInstance().getVideoList().get(result).startMonitorConnect(monitorResultCallBack); // 重新刷新连接
		}
	}

	@SuppressLint("InflateParams")
	public Dialog showPwdResetDialog(final Context ctx, final int position, final DialogOnClickCallback dialogOnClickCallback,
			Monitor.MonitorResultCallBack monitorResultCallBack) {
		this.monitorResultCallBack = monitorResultCallBack;
		final Dialog dialog = new Dialog(ctx, R.style.loadingdialog);
		LayoutInflater layoutInflater = (LayoutInflater) ctx.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		LinearLayout loading_layout = (LinearLayout) layoutInflater.inflate(R.layout.zhxq_jjaf_password_error_dialog, null);
		loading_layout.setMinimumWidth(10000);
		final EditText et_uid = (EditText) loading_layout.findViewById(R.id.et_uid);
		final EditText et_pwd = (EditText) loading_layout.findViewById(R.id.et_pwd);
		TextView tv_ok = (TextView) loading_layout.findViewById(R.id.tv_ok);
		TextView tv_no = (TextView) loading_layout.findViewById(R.id.tv_no);
		// The uid is filled in only when the list has entries and position is non-negative;
		// position is expected to be a valid index.
		if ((MonitorManager.getInstance().getVideoList().size() > 0) && (position >= 0)) {
			et_uid.setText(MonitorManager.getInstance().getVideoList().get(position).getUid());
		}
		tv_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				password = et_pwd.getText().toString();
				// An empty password keeps the dialog open and shows a message; ctx must be an
				// ActivityFrame for this cast.
				if (TextUtils.isEmpty(password)) {
					((ActivityFrame) ctx).showCrouton("\u5bc6\u7801\u4e0d\u80fd\u4e3a\u7a7a\uff01");
				} else {
					// A fresh task is created on each confirm, because an AsyncTask can run only
					// once.
					waitTask = new WaitTask();
					if (dialogOnClickCallback != null)
						dialogOnClickCallback.onConfirm(waitTask);
					dialog.dismiss();
					// Runs after password has been set above, since onPostExecute reads it.
					waitTask.execute(position);
				}
			}
		});
		tv_no.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (dialogOnClickCallback != null)
					dialogOnClickCallback.onCancel();
				dialog.dismiss();
			}
		});
		Window window = dialog.getWindow();
		WindowManager.LayoutParams wlp = window.getAttributes();
		wlp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(wlp);
		// Outside touches are ignored so that a button closes the dialog; the back key still
		// dismisses it without calling either callback.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(loading_layout);
		dialog.show();
		return dialog;
	}
}
