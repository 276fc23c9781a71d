/*
 * Collects a detailed address from the user and posts it, with the uid stored in shared
 * preferences, to the zhxq_rzinfo endpoint. Tapping the top-right image checks that the address is
 * not empty and then calls updateUserInfo. The network callbacks share the isLoading and isDestroy
 * flags with the activity lifecycle. A state of "0" in the reply returns RESULT_OK to the caller
 * and closes the screen.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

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

/**
 * 认证个人信息
 * 
 */
public class RzgrxxActivity extends ActivityFrame {
	/** 保存 */
	private ImageView iv_right_operation;
	/** 详细地址 */
	private EditText et_addr;
	/** 用户id */
	private String uid;
	/** 是否提交中... */
	private boolean isLoading = false;
	/** 页面是否销毁了 */
	private boolean isDestroy = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendTitleBody6();
		AppendMainBody(R.layout.zhxq_grzx_rzgrxx);
		// initView must run before initListener, because the click listener is attached to the
		// view it finds; initData loads uid before any tap can send it.
		initView();
		initListener();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The loading dialog is hidden here so a pending request does not leave it open, and
		// isDestroy makes a late onSuccess skip all UI work.
		LoadingDailog.hideLoading();
		isDestroy = true;
	}

	private void initView() {
		iv_right_operation = (ImageView) findViewById(R.id.iv_right_operation);
		et_addr = (EditText) findViewById(R.id.et_addr);
	}

	private void initListener() {
		iv_right_operation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String addr = et_addr.getText().toString();
				if (TextUtils.isEmpty(addr)) {
					showCrouton("请输入详细信息！");
				} else {
					/** 提交认证信息 */
					updateUserInfo(addr);
				}
			}
		});
	}

	private void initData() {
		SetTopBarTitle(getString(R.string.zhxq_grzx_rzgrxx));
		uid = SharepreferenceUtil.getDate(RzgrxxActivity.this, "uid", "zhxq");
	}

	/**
	 * 修改用户信息
	 * 
	 * @param addr
	 */
	private void updateUserInfo(String addr) {
		// While a request is in flight, another tap only shows the dialog again instead of sending
		// a duplicate submission.
		if (isLoading) {
			LoadingDailog.showLoading(RzgrxxActivity.this, "提交中");
		} else {
			NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(
					RzgrxxActivity.this, new String[][] { { "uid", uid },
							{ "addr", addr}});
			HttpHelper.getInstances(RzgrxxActivity.this).send(
					FlowConsts.zhxq_rzinfo, norriRaAjaxParams,
					NorriRaAjaxHttp.HttpWayMode.POST,
					new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
						public void onStart() {
							super.onStart();
							// isLoading becomes true only once the request starts, so taps made
							// before onStart runs can still send again.
							isLoading = true;
							LoadingDailog.showLoading(RzgrxxActivity.this,
									"提交中");
						};

						@Override
						public void onSuccess(NorriRaAjaxResult response) {
							// The dialog is hidden before the destroy check, so it closes even
							// when the activity is already gone.
							LoadingDailog.hideLoading();
							try {
								isLoading = false;
								if (isDestroy) {
									return;
								}
								// This default message covers a null response, an unparsable body
								// and an empty state.
								String msg = "提交失败！";
								if (response == null) {
									showCrouton(msg);
								} else {
									UpdateResult result = response.read(
											UpdateResult.class,
											NorriRaAjaxResult.ParseType.GSON);
									if (result == null) {
										showCrouton(msg);
										return;
									}

									String state = result.getState();
									if (TextUtils.isEmpty(state)) {
										showCrouton(msg);
									} else if (!state.equalsIgnoreCase("0")) {
										msg = TextUtils.isEmpty(result.getMsg()) ? msg
												: result.getMsg();
										showCrouton(msg);
									} else {
										setResult(RESULT_OK);
										finish();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							String s = TextUtils.isEmpty(strMsg) ? "提交失败！"
									: strMsg;
							showCrouton(s);
							LoadingDailog.hideLoading();
							// The flag is cleared so the user can retry after a network failure.
							isLoading = false;
						}
					});
		}
	}

}
