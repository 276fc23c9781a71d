/*
 * Screen showing the details of a red-packet activity. initView binds the views; setViewOper then
 * attaches click listeners to them, so initView must run first. setOtherOper starts an
 * asynchronous request, and its callback fills in the start time, description and note. When the
 * server reports the activity as running, the callback restyles the join button and sets isNote.
 * The join button opens IndexHRedY only after isNote is set, and the tab closes the screen.
 */
package com.syroto.yihome.activity.openclose.activity;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.openclose.bean.IndexHRedBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import okhttp3.Request;

public class IndexHRed extends BaseActivity {
	private ImageView hred_tab;
	private TextView hred_time, hred_content, hred_xz, hred_btn;

	/**
	 * Stays false until a response reports getIsActivating() == 1, so taps on the join button do
	 * nothing before the reply arrives or after a failed one.
	 */
	private boolean isNote = false;

	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.activity_index_hred);
	}

	@Override
	protected void initView() {
		hred_tab = (ImageView) findViewById(R.id.hred_tab);
		hred_btn = (TextView) findViewById(R.id.hred_btn);
		hred_time = (TextView) findViewById(R.id.hred_time);
		hred_content = (TextView) findViewById(R.id.hred_content);
		hred_xz = (TextView) findViewById(R.id.hred_xz);
	}

	@Override
	protected void setViewOper() {
		hred_tab.setOnClickListener(this);
		hred_btn.setOnClickListener(this);
	}

	@Override
	protected void setOtherOper() {
		postList();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.hred_btn:
			// Click is ignored while isNote is false, for example if the request has not finished
			// yet.
			if (isNote) {
				startAct(IndexHRedY.class);
			}

			break;
		case R.id.hred_tab:
			closeAct();
			break;

		default:
			break;
		}
	}

	public void postList() {
		// The request sends no parameter map, and the callback updates views directly when the
		// reply arrives.
		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://app.example/cash/coupon/query_detail.htm", new YHResultCallback<String>(
						context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						Log.d("gzf", "查询红包活动详情" + response);
						try {
							IndexHRedBean Bean = (IndexHRedBean) YHResponse
									.getResult(context, response,
											IndexHRedBean.class);
							// A parsed but unsuccessful reply shows the server's message and
							// leaves the default texts.
							if (Bean.isSuccess()) {
								hred_time.setText(Bean.getData().getStartTime());
								hred_content.setText(Bean.getData()
										.getDescription());
								hred_xz.setText(Bean.getData().getNote());
								// Only the value 1 enables the button; any other value keeps its
								// default text, color and background and leaves isNote false.
								if (Bean.getData().getIsActivating() == 1) {
									hred_btn.setText("立即参与");
									hred_btn.setTextColor(getResources()
											.getColor(R.color.white));
									hred_btn.setBackgroundResource(R.drawable.bg_hb_01);
									isNote = true;
								}
							} else {
								YHToastUtil.YIHOMEToast(context, Bean.getMsg());
							}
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
