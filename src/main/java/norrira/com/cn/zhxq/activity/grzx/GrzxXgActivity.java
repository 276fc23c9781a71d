/*
 * Edits a single profile field chosen by the "type" extra: "2" is the nickname and also the
 * default, "4" the signature and "5" the vehicle. The text watcher checks length as the user
 * types: 8 characters for a nickname, 50 for a signature. It marks overflow in tv_num and isLimit.
 * Send checks the input, then posts type, uid and content. On success it returns the new content
 * with RESULT_OK and finishes.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.UpdateResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;

public class GrzxXgActivity extends ActivityFrame {

	private EditText et_content;// 修改内容框
	private TextView tv_num;// 字数
	private FButton btn_send;// 发送按钮
	private LoadingDailog lDailog;// 请求框
	// 是否正在加载
	private boolean isLoading = false;
	/**
	 * Set in onDestroy; onSuccess checks it so that no result is set and finish is not called once
	 * the screen is gone.
	 */
	private boolean isDestroy = false;
	// 用于记录是否超出限制
	private boolean isLimit = false;
	// 用于接收用户的信息
	String uid;// 用户id
	String content;// 获取传进来的内容
	String type;// 类型
	String title;// 用于设置标题

	/**
	 * onTextChanged stores the text and afterTextChanged reads it. Example: a 10-character
	 * nickname gives 8 - 10 = -2, so tv_num shows "-2" in red and isLimit becomes true. For type
	 * "5" no branch matches, so isLimit stays as it was.
	 */
	private TextWatcher textWatcher = new TextWatcher() {
		private String text = "";// 字数监听Text
		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			text = s.toString();
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
			// 若类型等于2，则为昵称，需要限制为8个字符以内
			if (8 - text.length() >= 0 && type.equals("2")) {
				tv_num.setText("");
				tv_num.setTextColor(getResources().getColor(R.color.gray));
				isLimit = false;
				// 若类型等于2，则为昵称，需要限制为8个字符以内
			} else if (8 - text.length() < 0 && type.equals("2")) {
				tv_num.setText(8 - text.length() + "");
				tv_num.setTextColor(getResources().getColor(R.color.deep_red));
				isLimit = true;
				// 若类型等于4，则为个性签名，需要限制为50个字符以内
			} else if (50 - text.length() >= 0 && type.equals("4")) {
				tv_num.setText("");
				tv_num.setTextColor(getResources().getColor(R.color.gray));
				isLimit = false;
				// 若类型等于4，则为个性签名，需要限制为50个字符以内
			} else if (50 - text.length() < 0 && type.equals("4")) {
				tv_num.setText(50 - text.length() + "");
				tv_num.setTextColor(getResources().getColor(R.color.deep_red));
				isLimit = true;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_xg);
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoadingDailog.hideLoading();
		isDestroy = true;
	}

	private void initView() {
		et_content = (EditText) findViewById(R.id.et_content);
		tv_num = (TextView) findViewById(R.id.tv_num);
		btn_send = (FButton) findViewById(R.id.btn_send);
		// The watcher is attached here, but initData assigns type before calling setText. The
		// watcher's type.equals calls need a non-null type when setText fires them.
		et_content.addTextChangedListener(textWatcher);
	}

	private void initListener() {
		btn_send.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String contents = et_content.getText().toString();
				
				// Only the signature may be sent empty. The unchanged check ignores case, so
				// changing only letter case counts as no change. If content is null,
				// equalsIgnoreCase returns false and the check passes.
				if (!type.equals("4") && TextUtils.isEmpty(contents)) {
					showCrouton("输入框内容不能为空！");
				} else if (contents.equalsIgnoreCase(content) ) {
					showCrouton("文本内容没有变化！");
				} else if(isLimit && type.equals("2")){
					showCrouton("昵称最多8个字符，您输入的昵称已超出长度限制");
				}else if(isLimit && type.equals("4")){
					showCrouton("个性签名最多50个字符，您输入的个性签名已超出长度限制");
				}else {
					updateUserInfo(contents);
				}
			}
		});
	}

	private void initData() {
		uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");
		type = getIntent().getStringExtra("type");
		title = "昵称修改";
		// A missing type becomes "2"; any other unknown value keeps type as given but shows the
		// nickname title.
		if (TextUtils.isEmpty(type)) {
			type = "2";
		} else if (type.equalsIgnoreCase("4")) {
			title = "个性签名修改";
		}else if (type.equalsIgnoreCase("5")) {
			title = "我的车辆修改";
		}
		SetTopBarTitle(title);
		content = getIntent().getStringExtra("content");
		// The literal text "null" is treated as no existing content, so the box starts empty.
		if (!TextUtils.isEmpty(content) && !content.equalsIgnoreCase("null")) {
			et_content.setText(content);
		} else {
			et_content.setText("");
		}

	}

	// 修改个人中心内容
	private void updateUserInfo(final String contents) {
		// While a request is pending, another tap only shows the dialog again and does not send a
		// second request.
		if (isLoading) {
			LoadingDailog.showLoading(GrzxXgActivity.this, "请求提交中");
		} else {
			NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(
					GrzxXgActivity.this, new String[][] { { 
						// 提交的类型 2：昵称 4：个性签名 5：我的车辆
							"type", type},
						// 用户id
							{ "uid", uid },
							// 提交的内容
							{ "content", contents } });
		
			HttpHelper
					.getInstances(GrzxXgActivity.this)
					.send(FlowConsts.zhxq_updateinfo,
							norriRaAjaxParams,
							NorriRaAjaxHttp.HttpWayMode.POST,
							new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

								@Override
								public void onStart() {
									super.onStart();
									isLoading = true;
									LoadingDailog.showLoading(GrzxXgActivity.this,
											"请求提交中");
								}

								// A null response, an unparsable result or an empty state all show
								// the generic failure text. A non-zero state shows the server
								// message when there is one. Only state "0" returns the contents
								// to the caller.
								@Override
								public void onSuccess(NorriRaAjaxResult response) {
									LoadingDailog.hideLoading();
									try {
										isLoading = false;
										if (!isDestroy) {
											String state;
											String msg = "请求提交失败！";
											if (response == null) {
												showCrouton(msg);
												return;
											}
											UpdateResult result = response
													.read(UpdateResult.class,
															NorriRaAjaxResult.ParseType.GSON);
											if (result == null) {
												showCrouton(msg);
												return;
											}
											state = result.getState();
											if (TextUtils.isEmpty(state)) {
												showCrouton(msg);
												return;
											}
											if (!state.equalsIgnoreCase("0")) {
												if (!TextUtils.isEmpty(result
														.getMsg())) {
													msg = result.getMsg();
												}
												showCrouton(msg);
												return;
											}
											Intent data = new Intent();
											data.putExtra("content", contents);
											setResult(RESULT_OK, data);
											finish();
										}

									} catch (Exception e) {
										e.printStackTrace();
									}

								}

								@Override
								public void onFailure(Throwable t, String strMsg) {
									super.onFailure(t, strMsg);
									String s = strMsg;
									if (TextUtils.isEmpty(s)) {
										s = "请求提交失败！";
									}
									showCrouton(s);
									LoadingDailog.hideLoading();
									isLoading = false;
								}

							});
		}
	}

}
