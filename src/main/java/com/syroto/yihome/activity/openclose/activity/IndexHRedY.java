/*
 * Runs a three-second countdown, then a meteor-shower animation, then a dialog that claims a cash
 * coupon. A worker thread lowers the static second field and posts message 10011 to the handler,
 * which shows the count. When the count ends, the thread posts 10012, which hides the count and
 * starts the surface. The surface's static listener posts 10010, which sends the coupon request,
 * stops the animation and opens a dialog whose buttons close the activity or open PersonalPayAct.
 */
package com.syroto.yihome.activity.openclose.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.openclose.bean.IndexHRedYBean;
import com.syroto.yihome.activity.openclose.tool.hred.meteorshower.MeteorShowerSurface;
import com.syroto.yihome.activity.personal.PersonalPayAct;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.common.YHCommExtend;

import okhttp3.Request;

public class IndexHRedY extends BaseActivity {
	private ImageView  hredy_tab;
	private static TextView hredy_djs;
	/**
	 * Static and shared by the worker thread and the handler; the handler reads the current value
	 * when it shows each tick.
	 */
	private static int second;
	/**
	 * Keeps the worker loop running; it is cleared by message 10012 and by onDestroy.
	 */
	private static boolean isClose;
	private static MeteorShowerSurface meteorShowerSurface;

	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.activity_index_hred_y);
	}

	@Override
	protected void initView() {
		hredy_tab = (ImageView) findViewById(R.id.hredy_tab);
		hredy_djs = (TextView) findViewById(R.id.hredy_djs);
		meteorShowerSurface = (MeteorShowerSurface) findViewById(R.id.meteor_surface);
		// These fields are static and outlive an instance, so they are reset here for each new
		// activity.
		second = 3;
		isClose = true;
	}

	@Override
	protected void setViewOper() {
		hredy_tab.setOnClickListener(this);
	}

	@Override
	protected void setOtherOper() {
		new Thread(new Runnable() {
			@Override
			public void run() {
				// Starting from 3, the loop sends three ticks (2, 1, 0) and breaks after the one
				// that reaches 0.
				while (isClose) {
					try {
						Thread.sleep(1000);
						second--;
					} catch (InterruptedException e1) {
						e1.printStackTrace();
					}
					YHCommExtend.sendMessage(handler, 10011);
					if (second <= 0) {
						break;
					}
				}
				// The count is reset before 10012 is sent, so a later run starts from 3 again.
				second = 3;
				YHCommExtend.sendMessage(handler, 10012);
			}
		}).start();

		// The surface calls this listener on its own terms, so the call is routed through the
		// handler as 10010.
		MeteorShowerSurface.setOnIndexHRedY(new OnIndexHRedY() {
			@Override
			public void onSetVG() {
				YHCommExtend.sendMessage(handler, 10010);
			}
		});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hredy_tab:
			// The animation is stopped before the activity is closed.
			meteorShowerSurface.stop();
			closeAct();
			break;

		default:
			break;
		}
	}

	public interface OnIndexHRedY {
		public void onSetVG();
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Messages that arrive after onDestroy are dropped, so no view or dialog is touched
			// after destruction.
			if (destroyed) {
				return;
			}
			switch (msg.what) {
			case 10010:
				// The request starts before the dialog exists; its response writes into
				// hredy_dialog_text, which is assigned below in this same pass.
				postList();
				isExit = new AlertDialog.Builder(context).create();
				isExit.show();
				meteorShowerSurface.stop();
				Window window = isExit.getWindow();
				// 设置窗口的内容页面,dialog_index_hred.xml文件中定义view内容
				window.setContentView(R.layout.dialog_index_hred);
				hredy_dialog_text = (TextView) window
						.findViewById(R.id.hredy_dialog_text);
				TextView hredy_dialog_close = (TextView) window
						.findViewById(R.id.hredy_dialog_close);
				TextView hredy_dialog_btn = (TextView) window
						.findViewById(R.id.hredy_dialog_btn);
				hredy_dialog_btn.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeAct();
						startAct(PersonalPayAct.class);
					}
				});
				hredy_dialog_close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						closeAct();
					}
				});
				break;
			case 10011:
				hredy_djs.setText(second + "");
				break;
			case 10012:
				hredy_djs.setVisibility(View.GONE);
				isClose = false;
				// The start call is queued on the view rather than run inside this handler pass.
				meteorShowerSurface.post(new Runnable() {
					@Override
					public void run() {
						meteorShowerSurface.start();
					}
				});
				break;

			default:
				break;
			}
		};
	};
	private static AlertDialog isExit;
	private TextView hredy_dialog_text;
	private boolean destroyed;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		destroyed = true;
		isClose = false;
		// Clears any queued 10010/10011/10012 messages so none are handled after destruction.
		handler.removeCallbacksAndMessages(null);
		YHCommExtend.closeThread(second, isClose);
	}

	public void postList() {
		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://app.example/user/cash/coupon/grap_cash_coupon.htm", new YHResultCallback<String>(
						context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", "领取现金红包" + response);
						try {
							IndexHRedYBean Bean = (IndexHRedYBean) YHResponse
									.getResult(context, response,
											IndexHRedYBean.class);
							// Shows the coupon detail from the parsed response; any parse or null
							// failure is caught and printed, and the text is left unchanged.
							hredy_dialog_text.setText(Bean.getData()
									.getDetail());
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}
				});
	}
}
