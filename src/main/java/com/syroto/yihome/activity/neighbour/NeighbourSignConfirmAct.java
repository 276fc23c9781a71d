/*
 * Confirms a sign-up for a neighbourhood activity by collecting contact, phone, address,
 * head-count and note, then posting them with the activity's blogId. setOtherOper reads blogId
 * from the intent and closes the screen with a toast if it is absent. setViewOper copies each edit
 * of the head-count field into the pay field. On submit the name, phone and count are checked in
 * that order. Then every field is trimmed into the shared mapParam and posted, and a successful
 * reply shows a toast and closes the screen.
 */
package com.syroto.yihome.activity.neighbour;

import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.neighbour.bean.NeighbourActBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.util.YHToastUtil;

import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Request;

public class NeighbourSignConfirmAct extends BaseActivity {
	/**
	 * Head-count text, which is also copied verbatim into tv_pay_money as the user types.
	 */
	private EditText ed_signnum;// 报名人数
	private TextView tv_pay_money;// 需发布的金额
	private Button neighbour_submit_btn;// 提交按钮
	/**
	 * Holds the most recent parsed submit response.
	 */
	private BaseInfo FHBean;
	private EditText ed_address;
	private EditText ed_likename;
	private EditText ed_liketel;
	private EditText td_note;
	/**
	 * Set in setOtherOper from the "blogId" intent extra.
	 */
	private String blogId;
	private NeighbourActBean beanInfo;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_neighbour_confirmact);
		getTitleBar().setTitleText("报名确认");
		setToBack();
	}

	@Override
	protected void initView() {
		ed_signnum = (EditText) findViewById(R.id.ed_signnum);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		neighbour_submit_btn = (Button) findViewById(R.id.neighbour_submit_btn);
		ed_address = (EditText) findViewById(R.id.ed_address);
		ed_likename = (EditText) findViewById(R.id.ed_likename);
		ed_liketel = (EditText) findViewById(R.id.ed_liketel);
		td_note = (EditText) findViewById(R.id.td_note);
		neighbour_submit_btn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.neighbour_submit_btn:
			// Checks run in order name, phone, count, so only the first empty field is reported;
			// the test uses untrimmed text, so a value of only spaces passes and is sent as an
			// empty string.
			if (ed_likename.getText().toString().equals("")) {
				YHToastUtil.YIHOMEToast(context, "请填联系人姓名！");
			} else if (ed_liketel.getText().toString().equals("")) {
				YHToastUtil.YIHOMEToast(context, "请填写电话号码！");
			} else if (ed_signnum.getText().toString().equals("")) {
				YHToastUtil.YIHOMEToast(context, "请填写报名人数！");
			} else {
				// Address and note are not checked and may be sent as empty strings.
				mapParam.clear();
				mapParam.put("blogId", blogId);
				mapParam.put("contact", ed_likename.getText().toString()
						.trim());
				mapParam.put("phone", ed_liketel.getText().toString().trim());
				mapParam.put("addr", ed_address.getText().toString().trim());
				mapParam.put("person", ed_signnum.getText().toString().trim());
				// The pay value is whatever setViewOper last copied from the head-count field.
				mapParam.put("pay", tv_pay_money.getText().toString().trim());
				mapParam.put("note", td_note.getText().toString().trim());
				postsubmitbtn(mapParam);
			}
			break;
		}
	}

	public void postsubmitbtn(ConcurrentHashMap<String, String> mapParam) {
		YHHttpFrameExtend.okHttpPostAsyn(context,
				"https://www.community-service.example/blog/new/insert_activity.htm", mapParam,
				new YHResultCallback<String>(context) {

					@Override
					public void onBefore(Request request) {
						super.onBefore(request);

					}

					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						// Writes the raw server response to the debug log under the tag "gzf".
						Log.d("gzf", response + "---ccc--------------------");
						try {
							// The reply is parsed into BaseInfo, and its isSuccess decides between
							// closing the screen and a failure toast; any parse exception is only
							// printed.
							FHBean = (BaseInfo) YHResponse
									.getResult(context, response,
											BaseInfo.class);
							if (FHBean.isSuccess()) {
								YHToastUtil.YIHOMEToast(context, "报名成功");
								closeAct();
							} else {
								FHBean.toastShow(context, "操作失败");
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
					}

					@Override
					public void onAfter() {
						super.onAfter();
					}
				});
	}

	@Override
	protected void setViewOper() {
		ed_signnum.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Runs on every change, so typing "3" into the count makes the pay field show "3".
				tv_pay_money.setText(ed_signnum.getText());
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void setOtherOper() {
		// Without a blogId the sign-up cannot name its activity, so the screen shows an error
		// toast and closes.
		if (getIntent().getStringExtra("blogId") != null) {
			blogId = getIntent().getStringExtra("blogId");
		} else {
			YHToastUtil.YIHOMEToast(context, "数据异常!");
			closeAct();
		}
	}
}
