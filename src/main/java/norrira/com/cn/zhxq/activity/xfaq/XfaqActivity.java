/*
 * Shows the fire-safety home screen: an ad carousel of two drawables plus four entry panels that
 * are flipped into view one after another. The panels lead to a 119 call confirmation sheet, a
 * location-based SMS alert, the hazard report screen and a knowledge list fetched from the server.
 * `isDestroy` arms the location callback for a single click, and the lifecycle methods disarm it
 * again. Sheet button choices come back through `onClick(int)`. Results for `REGISTER_CODE` show a
 * message and re-register the push tags derived from the remembered account.
 */
package norrira.com.cn.zhxq.activity.xfaq;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.zhxq.adapter.AdImageAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.XfzsInfoResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.login.SelectCityActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.Rotate3DAnimation;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.zhxq.widget.viewflow.CircleFlowIndicator;
import norrira.com.cn.zhxq.widget.viewflow.ViewFlow;

import com.baidu.android.pushservice.PushManager;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * Title: 消防安全
 * </p>
 * <p>
 * Description: 消防安全主界面
 * </p>
 * 
 */
public class XfaqActivity extends ActivityFrame implements
		AlertDialogPopupWindow.OnActionSheetSelected {
	// 当前是否销毁
	private boolean isDestroy = true;
	// 打电话报警
	private LinearLayout ll_dhbj;
	// 定位报警
	private LinearLayout ll_dwbj;
	// 消防隐患
	private LinearLayout ll_xfyh;
	// 消防知识
	private LinearLayout ll_xfzs;
	// 广告轮播
	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	/**
	 * These two drawables are the pages the carousel shows through `AdImageAdapter`.
	 */
	private int[] resId = { R.drawable.zhxq_xfaq_ad_1,
			R.drawable.zhxq_xfaq_ad_2 };
	/**
	 * A new instance is created on every location click and replaces the previous one.
	 */
	LocationCurrentPoint currentPoint;
	/**
	 * Both the city-selection and the login requests use this code, so `onActivityResult` handles
	 * their results the same way.
	 */
	private final int REGISTER_CODE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_xfaq);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_xfaq));
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initView();
		initListener();
	}

	/**
	 * 初始化控件
	 */
	private void initView() {
		ll_dhbj = (LinearLayout) findViewById(R.id.ll_dhbj);
		ll_dwbj = (LinearLayout) findViewById(R.id.ll_dwbj);
		ll_xfyh = (LinearLayout) findViewById(R.id.ll_xfyh);
		ll_xfzs = (LinearLayout) findViewById(R.id.ll_xfzs);
		viewFlow = (ViewFlow) findViewById(R.id.guide);
		indic = (CircleFlowIndicator) findViewById(R.id.guide_dot);
		viewFlow.setmSideBuffer(2);
		viewFlow.setAdapter(new AdImageAdapter(this, resId));
		viewFlow.setFlowIndicator(indic);
		// 依次翻转显示四个功能入口
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The 300 ms delay gives layout time to run, so the widths and heights used for
				// the pivot are measured sizes. Each panel turns from -90 to 0 degrees about its
				// centre in 500 ms, and `setFillAfter` keeps the final state. Because the chain is
				// sequential, the last panel settles about 300 + 4 × 500 = 2300 ms after this is
				// posted.
				Rotate3DAnimation rotation_dhbj = new Rotate3DAnimation(-90, 0,
						ll_dhbj.getWidth() / 2, ll_dhbj.getHeight() / 2, 0,
						false);
				rotation_dhbj.setDuration(500);
				rotation_dhbj.setFillAfter(true);
				ll_dhbj.startAnimation(rotation_dhbj);
				ll_dhbj.setVisibility(View.VISIBLE);
				rotation_dhbj.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						// The second panel starts only when the first panel's rotation ends; the
						// third and fourth panels follow the same pattern.
						Rotate3DAnimation rotation_dwbj = new Rotate3DAnimation(
								-90, 0, ll_dwbj.getWidth() / 2,
								ll_dwbj.getHeight() / 2, 0, false);
						rotation_dwbj.setDuration(500);
						rotation_dwbj.setFillAfter(true);
						ll_dwbj.startAnimation(rotation_dwbj);
						ll_dwbj.setVisibility(View.VISIBLE);
						rotation_dwbj
								.setAnimationListener(new Animation.AnimationListener() {
									@Override
									public void onAnimationStart(
											Animation animation) {
									}

									@Override
									public void onAnimationRepeat(
											Animation animation) {
									}

									@Override
									public void onAnimationEnd(
											Animation animation) {
										Rotate3DAnimation rotation_xfyh = new Rotate3DAnimation(
												-90, 0, ll_xfyh.getWidth() / 2,
												ll_xfyh.getHeight() / 2, 0,
												false);
										rotation_xfyh.setDuration(500);
										rotation_xfyh.setFillAfter(true);
										ll_xfyh.startAnimation(rotation_xfyh);
										ll_xfyh.setVisibility(View.VISIBLE);
										rotation_xfyh
												.setAnimationListener(new Animation.AnimationListener() {
													@Override
													public void onAnimationStart(
															Animation animation) {
													}

													@Override
													public void onAnimationRepeat(
															Animation animation) {
													}

													@Override
													public void onAnimationEnd(
															Animation animation) {
														Rotate3DAnimation rotation_xfzs = new Rotate3DAnimation(
																-90,
																0,
																ll_xfzs.getWidth() / 2,
																ll_xfzs.getHeight() / 2,
																0, false);
														rotation_xfzs
																.setDuration(500);
														rotation_xfzs
																.setFillAfter(true);
														ll_xfzs.startAnimation(rotation_xfzs);
														ll_xfzs.setVisibility(View.VISIBLE);
													}
												});
									}
								});
					}
				});
			}
		}, 300);

	}

	/**
	 * 初始化监听
	 */
	private void initListener() {
		ll_dhbj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The sheet reports the chosen button back to `onClick(int)`; button 1 places the
				// call.
				AlertDialogPopupWindow.showSheet(XfaqActivity.this,
						XfaqActivity.this, "\u60a8\u786e\u5b9a\u8981\u62e8\u6253119\u706b\u8b66\u7535\u8bdd\u5417\uff1f", 1);
			}
		});
		ll_dwbj.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				locationCurrentPoint();
			}
		});
		ll_xfyh.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request 1 returning RESULT_OK shows a success message in `onActivityResult`.
				OpenActivityForResult(XfyhActivity.class, 1);
			}
		});
		ll_xfzs.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getXfzs();
			}
		});
	}

	/**
	 * 定位信息
	 */
	private void locationCurrentPoint() {
		// Arms the callback: `refresh` disarms it on its first call, so later location updates do
		// not open more SMS composers. `onResume` and `onStop` also set it back to true.
		isDestroy = false;
		LoadingDailog.showLoading(XfaqActivity.this, "\u5b9a\u4f4d\u4e2d...");
		currentPoint = new LocationCurrentPoint(XfaqActivity.this);
		currentPoint.initParam();
		currentPoint.setLocationCallBack(new LocationCurrentPoint.LocationCallBack() {
			@Override
			public void refresh() {
				// The dialog is hidden on every refresh, even after the callback has been
				// disarmed.
				LoadingDailog.hideLoading();
				if (!isDestroy) {
					isDestroy = true;
					// A name counts as present only if, after trimming, it is neither empty nor
					// the literal text "null". Without one, the body carries only the address and
					// the account.
					if (!SharepreferenceUtil.getDate(XfaqActivity.this,
							"realname", "zhxq").trim().equals("")
							&& !SharepreferenceUtil.getDate(XfaqActivity.this,
									"realname", "zhxq").trim().equals(
									"null")) {
						// `ACTION_SENDTO` with a bare `smsto:` URI opens an SMS composer with no
						// recipient and with this body prefilled.
						Intent it = new Intent(Intent.ACTION_SENDTO, Uri
								.parse("smsto:"));
						it.putExtra(
								"sms_body",
								LocationCurrentPoint.address
										+ "\u53d1\u751f\u706b\u60c5\uff0c\u8bf7\u901f\u6551\u63f4\uff01\u62a5\u8b66\u4eba:"
										+ SharepreferenceUtil.getDate(
												XfaqActivity.this,
												"realname",
												"zhxq") + ",\u8054\u7cfb\u7535\u8bdd\uff1a"
										+ SharepreferenceUtil.getDate(
										XfaqActivity.this,
										"remember_account",
										"zhxq"));
						startActivity(it);
					} else {
						Intent it = new Intent(Intent.ACTION_SENDTO, Uri
								.parse("smsto:"));
						it.putExtra(
								"sms_body",
								LocationCurrentPoint.address
										+ "\u53d1\u751f\u706b\u60c5\uff0c\u8bf7\u901f\u6551\u63f4\uff01\u62a5\u8b66\u4eba\u8054\u7cfb\u7535\u8bdd\uff1a"
										+ SharepreferenceUtil.getDate(
										XfaqActivity.this,
										"remember_account",
										"zhxq"));
						startActivity(it);
					}
				}
			}
		});
	}

	/**
	 * 消防知识
	 */
	private void getXfzs() {
		// Sends no user id and makes no login check. A state other than "0" shows the server
		// message, and this includes a null state. Otherwise, a non-empty info list opens
		// `XfzsActivity`, while an empty list or a null result does nothing.
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_xfzs,
						HttpHelper.initParams(XfaqActivity.this),
						NorriRaAjaxHttp.HttpWayMode.POST,
						new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(XfaqActivity.this,
										"\u73a9\u547d\u52a0\u8f7d\u4e2d...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
								showCrouton("\u7f51\u7edc\u52a0\u8f7d\u5931\u8d25\uff0c\u8bf7\u7a0d\u540e\u518d\u8bd5");
							}

							@Override
							public void onSuccess(NorriRaAjaxResult ajaxResult) {
								LoadingDailog.hideLoading();
								XfzsInfoResult xfzsinforesult = ajaxResult.read(
										XfzsInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
								if (xfzsinforesult != null
										&& !"0".equals(xfzsinforesult.getState())) {
									showCrouton(xfzsinforesult.getMsg());
								} else {
									if (xfzsinforesult != null
											&& xfzsinforesult.getInfo().size() > 0) {
										Intent intent = new Intent(
												XfaqActivity.this,
												XfzsActivity.class);
										// The cast selects the Serializable `putExtra` overload;
										// it throws a ClassCastException if `getInfo()` returns a
										// List that is not an ArrayList.
										intent.putExtra("value",
												(ArrayList) xfzsinforesult.getInfo());
										startActivity(intent);
									}
								}
							}
						});
	}

	/**
	 * 弹出框按钮点击
	 */
	@Override
	public void onClick(int whichButton) {
		// Button 1 dials 119 directly with `ACTION_CALL`, with no further screen. Buttons 2 and 3
		// both open their screens under `REGISTER_CODE`.
		if (whichButton == 1) {
			Intent dial = new Intent();
			dial.setAction("android.intent.action.CALL");
			dial.setData(Uri.parse("tel://119"));
			startActivity(dial);
		}else if(whichButton == 2){
			//跳转到选择小区界面
			OpenActivityForResult(SelectCityActivity.class, REGISTER_CODE);
		} else if (whichButton == 3) {
			//跳转到登录界面
			OpenActivityForResult(LoginActivity.class,REGISTER_CODE);	
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Disarms any pending location callback whenever the screen returns to the foreground, for
		// example after the SMS composer closes.
		isDestroy = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isDestroy = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (viewFlow != null) {
			viewFlow.destroyDrawingCache();
		}
		isDestroy = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				showCrouton("\u6295\u8bc9\u6210\u529f");
			} else if (requestCode == 2) {
				setResult(RESULT_OK);
				finish();		
			}else if (requestCode == REGISTER_CODE) {
				showCrouton("\u7ed1\u5b9a\u5c0f\u533a\u6210\u529f\uff01");
				// A successful city selection or login re-registers the push tags.
				setTag();
			}
		}
	}
	/**
	 * 设置标签
	 */
	private void setTag() {
		final String remember_account = SharepreferenceUtil
				.getDate(this, "remember_account",
						"zhxq");
		SharepreferenceUtil.getDate(this, "gid",
				"zhxq");
		String tag = remember_account;
		// If the saved tag differs from the account, e.g. saved "a" and account "b", the old tags
		// are deleted first. "b" is then saved and sent to `PushManager`.
		if (!ContextUtil.getTag(this).equalsIgnoreCase(tag)){
			//删除旧标签
			delTag();
		}
		ContextUtil.saveTag(this, tag);
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->"+tags.get(0));
			PushManager.setTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}

	}
	/**
	 * 删除标签
	 */
	private void delTag() {
		// `PushManager.delTags` is called only when the stored tag list is non-empty.
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->"+tags.get(0));
			PushManager.delTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}
}
