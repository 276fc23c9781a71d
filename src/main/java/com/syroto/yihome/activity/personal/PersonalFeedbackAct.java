/*
 * Collects a feedback message, a contact value and two three-way choices, then posts them. Each
 * choice group is one of two string fields, like or share, set to "0", "1" or "2" when one of its
 * three labels is tapped. The tapped label is painted in hong and its two siblings in gray.
 * Submitting requires non-empty content and contact text. A successful reply closes the screen and
 * toasts the server's message.
 */
package com.syroto.yihome.activity.personal;

import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.openclose.bean.KmgmZYFHBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

/**
 * Feedback Activity
 */
public class PersonalFeedbackAct extends BaseActivity {
	private EditText personal_fb_nr, personal_fb_phone;
	private TextView personal_fb_xh, personal_fb_hx, personal_fb_bxh, personal_fb_yy, personal_fb_byd, personal_fb_byy;
	private Button personal_fb_btn;

	private KmgmZYFHBean zyfhBean;
	/**
	 * Both choices default to "0", and setOtherOper selects the matching first labels so that the
	 * colours agree.
	 */
	private String like = "0", share = "0";

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_feedback);
		getTitleBar().setTitleText("意见反馈");
		setToBack();
	}

	@Override
	protected void initView() {
		personal_fb_nr = (EditText) findViewById(R.id.personal_fb_nr);
		personal_fb_phone = (EditText) findViewById(R.id.personal_fb_phone);
		personal_fb_xh = (TextView) findViewById(R.id.personal_fb_xh);
		personal_fb_hx = (TextView) findViewById(R.id.personal_fb_hx);
		personal_fb_bxh = (TextView) findViewById(R.id.personal_fb_bxh);
		personal_fb_yy = (TextView) findViewById(R.id.personal_fb_yy);
		personal_fb_byd = (TextView) findViewById(R.id.personal_fb_byd);
		personal_fb_byy = (TextView) findViewById(R.id.personal_fb_byy);
		personal_fb_btn = (Button) findViewById(R.id.personal_fb_btn);
	}

	@Override
	protected void setViewOper() {
		personal_fb_btn.setOnClickListener(this);
		personal_fb_xh.setOnClickListener(this);
		personal_fb_hx.setOnClickListener(this);
		personal_fb_bxh.setOnClickListener(this);
		personal_fb_yy.setOnClickListener(this);
		personal_fb_byd.setOnClickListener(this);
		personal_fb_byy.setOnClickListener(this);
	}

	@Override
	protected void setOtherOper() {
		// Calls the click handler directly to paint the first option of each group as selected and
		// reset like and share to "0".
		onClick(personal_fb_xh);
		onClick(personal_fb_yy);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.personal_fb_xh:
			// like takes "0", "1" or "2" for the xh, hx and bxh labels in that order; share does
			// the same for yy, byd and byy.
			like = "0";
			personal_fb_xh.setTextColor(getResources().getColor(R.color.hong));
			personal_fb_hx.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			personal_fb_bxh.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			break;
		case R.id.personal_fb_hx:
			like = "1";
			personal_fb_xh.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			personal_fb_hx.setTextColor(getResources().getColor(R.color.hong));
			personal_fb_bxh.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			break;
		case R.id.personal_fb_bxh:
			like = "2";
			personal_fb_xh.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			personal_fb_hx.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			personal_fb_bxh.setTextColor(getResources().getColor(R.color.hong));
			break;
		case R.id.personal_fb_yy:
			share = "0";
			personal_fb_yy.setTextColor(getResources().getColor(R.color.hong));
			personal_fb_byd.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			personal_fb_byy.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			break;
		case R.id.personal_fb_byd:
			share = "1";
			personal_fb_yy.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			personal_fb_byd.setTextColor(getResources().getColor(R.color.hong));
			personal_fb_byy.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			break;
		case R.id.personal_fb_byy:
			share = "2";
			personal_fb_yy.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			personal_fb_byd.setTextColor(getResources().getColor(R.color.text_color_gray_ness));
			personal_fb_byy.setTextColor(getResources().getColor(R.color.hong));
			break;
		case R.id.personal_fb_btn:
			// Content is checked before contact, so with both empty only the content prompt
			// appears. Both checks compare against "", so text made only of spaces passes.
			if (!personal_fb_nr.getText().toString().equals("")) {
				if (!personal_fb_phone.getText().toString().equals("")) {
					// The shared parameter map is cleared first so that keys left by earlier
					// requests are not sent with the feedback.
					mapParam.clear();
					mapParam.put("like", like);
					mapParam.put("share", share);
					Log.d("gzf",like+"      "+share);
					mapParam.put("content", personal_fb_nr.getText().toString());
					mapParam.put("contact", personal_fb_phone.getText().toString());
					postList(mapParam);
				} else {
					YHToastUtil.YIHOMEToast(context, "请填写联系方式。");
				}
			} else {
				YHToastUtil.YIHOMEToast(context, "请填写建议内容。");
			}
			break;
		}

	}

	public void postList(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.shop-service.example/feedback/add.htm", mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {
				super.onBefore(request);
			}

			@Override
			public void onResponse(String response) {
				super.onResponse(response);
				Log.d("gzf", response);
				try {
					zyfhBean = (KmgmZYFHBean) YHResponse.getResult(context, response, KmgmZYFHBean.class);
					if (zyfhBean.isSuccess()) {
						// On success the screen closes and then shows the server's message. On
						// failure the same message is shown but the form stays open for another
						// try.
						closeAct();
						YHToastUtil.YIHOMEToast(context, zyfhBean.getMsg());
					} else {
						YHToastUtil.YIHOMEToast(context, zyfhBean.getMsg());
					}
				} catch (Exception e) {
					// A parse failure is only printed; the form stays open with no message.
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
