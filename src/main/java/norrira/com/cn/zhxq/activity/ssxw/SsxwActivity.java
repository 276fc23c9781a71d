/*
 * Shows a news screen with an ad image carousel and six link panels that flip into view one after
 * another; tapping a panel opens its site in an external viewer. The class also receives
 * action-sheet choices: one dials an emergency number, and the other two open city selection or
 * login for a result. When that result comes back with RESULT_OK, the activity rebinds the Baidu
 * push tag to the stored account. A location routine builds a fire-report SMS from the located
 * address and the stored name and phone, and the isDestroy flag keeps that SMS from being sent
 * more than once or after the screen has left the foreground.
 */
package norrira.com.cn.zhxq.activity.ssxw;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.LinearLayout;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.zbfw.LocationCurrentPoint;
import norrira.com.cn.zhxq.adapter.AdImageAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.login.SelectCityActivity;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.Rotate3DAnimation;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.zhxq.widget.viewflow.CircleFlowIndicator;
import norrira.com.cn.zhxq.widget.viewflow.ViewFlow;

import com.baidu.android.pushservice.PushManager;

import java.util.List;

/**
 * @ClassName: SsxwActivity
 * @Description: 时时新闻
 */
public class SsxwActivity extends ActivityFrame implements
		AlertDialogPopupWindow.OnActionSheetSelected {
	/**
	 * Created anew on each location request; its static address is read when the SMS body is
	 * built.
	 */
	LocationCurrentPoint currentPoint;

	/**
	 * Set false only when a location request starts; the callback acts only while it is still
	 * false, and the lifecycle methods reset it to true.
	 */
	private boolean isDestroy = true;
	private LinearLayout ll_xxcb;
	private LinearLayout ll_hw;// 红网
	private LinearLayout ll_fw;// 老人网
	private LinearLayout ll_yw;
	private LinearLayout ll_sjs;// 少年中国网
	private LinearLayout ll_zl;

	private ViewFlow viewFlow;
	private CircleFlowIndicator indic;
	/**
	 * Images fed to the carousel; the array length also sets the flow's side buffer.
	 */
	private int[] resId = { R.drawable.zhxq_xfaq_ad_1,
			R.drawable.zhxq_xfaq_ad_2 };
	/**
	 * Request code shared by the city-selection and login screens, so either result leads to the
	 * same tag update in onActivityResult.
	 */
	private final int REGISTER_CODE = 3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The body layout must be attached before initView looks up its views, or every
		// findViewById would return null.
		AppendMainBody(R.layout.zhxq_xxcb);
		AppendTitleBody1();
		this.SetTopBarTitle(getResources().getString(R.string.zhxq_ssxw));
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initView();
		initListener();
	}

	private void initView() {
		ll_xxcb = (LinearLayout) findViewById(R.id.ll_xxcb);
		ll_hw = (LinearLayout) findViewById(R.id.ll_hw);
		ll_fw = (LinearLayout) findViewById(R.id.ll_fw);
		ll_zl = (LinearLayout) findViewById(R.id.ll_zl);
		ll_yw = (LinearLayout) findViewById(R.id.ll_yw);
		ll_sjs = (LinearLayout) findViewById(R.id.ll_sjs);
		viewFlow = (ViewFlow) findViewById(R.id.guide);
		indic = (CircleFlowIndicator) findViewById(R.id.guide_dot);

		// The buffer is set from the image count before the adapter is attached.
		viewFlow.setmSideBuffer(resId.length);
		viewFlow.setAdapter(new AdImageAdapter(SsxwActivity.this, resId));
		viewFlow.setFlowIndicator(indic);

		// The delay lets the first layout pass finish so getWidth and getHeight return real sizes;
		// measured before layout they are 0 and every pivot would sit at the corner. The Handler
		// is created on the UI thread in onCreate, so the runnable runs there too.
		new Handler().postDelayed(new Runnable() {
			@Override
			public void run() {
				// The pivot is the panel's centre, for example (100, 40) for a 200x80 panel.
				final Rotate3DAnimation rotation_xxcb = new Rotate3DAnimation(
						-90, 0, ll_xxcb.getWidth() / 2, ll_xxcb.getHeight() / 2,
						0, false);
				rotation_xxcb.setDuration(500);
				// Keeps each panel in its final transform once its 500 ms run ends.
				rotation_xxcb.setFillAfter(true);
				ll_xxcb.startAnimation(rotation_xxcb);
				ll_xxcb.setVisibility(View.VISIBLE);
				// The listener is attached after startAnimation but still fires, because the view
				// animation only begins on a later draw pass.
				rotation_xxcb.setAnimationListener(new Animation.AnimationListener() {
					@Override
					public void onAnimationStart(Animation animation) {
					}

					@Override
					public void onAnimationRepeat(Animation animation) {
					}

					@Override
					public void onAnimationEnd(Animation animation) {
						final Rotate3DAnimation rotation_ll_yw = new Rotate3DAnimation(
								-90, 0, ll_yw.getWidth() / 2,
								ll_yw.getHeight() / 2, 0, false);
						rotation_ll_yw.setDuration(500);
						rotation_ll_yw.setFillAfter(true);
						ll_yw.startAnimation(rotation_ll_yw);
						ll_yw.setVisibility(View.VISIBLE);
						rotation_ll_yw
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
										final Rotate3DAnimation rotation_fw = new Rotate3DAnimation(
												-90, 0, ll_fw.getWidth() / 2,
												ll_fw.getHeight() / 2, 0, false);
										rotation_fw.setDuration(500);
										rotation_fw.setFillAfter(true);
										ll_fw.startAnimation(rotation_fw);
										ll_fw.setVisibility(View.VISIBLE);
										rotation_fw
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
														final Rotate3DAnimation rotation_hw = new Rotate3DAnimation(
																-90,
																0,
																ll_hw.getWidth() / 2,
																ll_hw.getHeight() / 2,
																0, false);
														rotation_hw
																.setDuration(500);
														rotation_hw
																.setFillAfter(true);
														ll_hw.startAnimation(rotation_hw);
														ll_hw.setVisibility(View.VISIBLE);
														rotation_hw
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
																		final Rotate3DAnimation rotation_ll_sjs = new Rotate3DAnimation(
																				-90,
																				0,
																				ll_sjs.getWidth() / 2,
																				ll_sjs.getHeight() / 2,
																				0,
																				false);
																		rotation_ll_sjs
																				.setDuration(500);
																		rotation_ll_sjs
																				.setFillAfter(true);
																		ll_sjs.startAnimation(rotation_ll_sjs);
																		ll_sjs.setVisibility(View.VISIBLE);
																		rotation_ll_sjs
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
																						final Rotate3DAnimation rotation_ll_zl = new Rotate3DAnimation(
																								-90,
																								0,
																								ll_zl.getWidth() / 2,
																								ll_zl.getHeight() / 2,
																								0,
																								false);
																						rotation_ll_zl
																								.setDuration(500);
																						rotation_ll_zl
																								.setFillAfter(true);
																						ll_zl.startAnimation(rotation_ll_zl);
																						// Last panel in the chain, so no further listener is
																						// attached here.
																						ll_zl.setVisibility(View.VISIBLE);
																					}
																				});
																	}
																});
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
	 * Uri.parse does not validate the string. If no installed app handles ACTION_VIEW for the URI,
	 * startActivity throws ActivityNotFoundException.
	 */
	public void goUrl(String url) {
		Uri content_url = Uri.parse(url);
		Intent intent = new Intent(Intent.ACTION_VIEW, content_url);
		startActivity(intent);
	}

	private void initListener() {
		// Each panel maps to one fixed site address and has no other click behaviour.
		ll_xxcb.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goUrl("http://m.xxcb.cn");
			}
		});
		ll_hw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goUrl("http://m.rednet.cn");
			}
		});
		ll_fw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goUrl("http://m.laoren.com");
			}
		});
		ll_yw.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goUrl("http://m.94uv.com");
			}
		});
		ll_sjs.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goUrl("http://teencn.xxcb.cn");
			}
		});
		ll_zl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				goUrl("http://zhangla.com.cn");
			}
		});
	}

	private void locationCurrentPoint() {
		// Arms the one-shot guard checked in refresh below.
		isDestroy = false;
		LoadingDailog.showLoading(this, "定位中...");
		currentPoint = new LocationCurrentPoint(this);
		currentPoint.initParam();
		currentPoint
				.setLocationCallBack(new LocationCurrentPoint.LocationCallBack() {

					@Override
					public void refresh() {
						LoadingDailog.hideLoading();
						// The callback may arrive more than once or after onStop or onResume; only
						// the first call while the guard is armed composes an SMS.
						if (!isDestroy) {
							// The guard is cleared before startActivity, so a repeated refresh
							// cannot open a second SMS composer.
							isDestroy = true;
							// A blank or literal "null" stored name selects the message with only
							// the phone number; otherwise the name is added before the phone.
							if (SharepreferenceUtil.getDate(
									SsxwActivity.this, "realname", "zhxq")
									.trim().equals("")
									|| SharepreferenceUtil.getDate(
											SsxwActivity.this, "realname",
											"zhxq").trim().equals("null")) {
								// SENDTO with an empty smsto: URI opens the SMS composer with no
								// recipient and the report text prefilled.
								Intent it = new Intent("android.intent.action.SENDTO",
										Uri.parse("smsto:"));
								it.putExtra(
										"sms_body",
										LocationCurrentPoint.address
												+ "发生火情，请速救援！报警人联系电话："
												+ SharepreferenceUtil.getDate(
														SsxwActivity.this,
														"remember_account",
														"zhxq"));
								startActivity(it);
							} else {
								Intent it = new Intent("android.intent.action.SENDTO",
										Uri.parse("smsto:"));
								it.putExtra(
										"sms_body",
										LocationCurrentPoint.address
												+ "发生火情，请速救援！报警人:"
												+ SharepreferenceUtil.getDate(
														SsxwActivity.this,
														"realname", "zhxq")
												+ ",联系电话："
												+ SharepreferenceUtil.getDate(
														SsxwActivity.this,
														"remember_account",
														"zhxq"));
								startActivity(it);
							}
						}
					}
				});
	}

	@Override
	public void onClick(int whichButton) {
		// Values other than 1 to 3 fall through and do nothing.
		switch (whichButton) {
		case 1:
			Intent dial = new Intent();
			// ACTION_CALL places the call directly rather than showing the dialer, which requires
			// the CALL_PHONE permission.
			dial.setAction(Intent.ACTION_CALL);
			dial.setData(Uri.parse("tel://119"));
			startActivity(dial);
			break;
		case 2:
			// Both remaining choices use REGISTER_CODE, so their results are handled identically.
			OpenActivityForResult(SelectCityActivity.class,
					REGISTER_CODE);
			break;
		case 3:
			OpenActivityForResult(LoginActivity.class, REGISTER_CODE);
			break;
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Returning to the foreground disarms any pending location callback.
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
		// Disarms the callback so an SMS cannot be started from a destroyed activity.
		isDestroy = true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored for every request code.
		if (resultCode == RESULT_OK) {
			if (requestCode == 1) {
				showCrouton("投诉成功");
			} else if (requestCode == 2) {
				// Passes success up to this activity's own caller before closing.
				setResult(RESULT_OK);
				finish();
			} else if (requestCode == REGISTER_CODE) {
				showCrouton("绑定小区成功！");
				// Runs only after a successful city or login screen, when the stored account may
				// have changed.
				setTag();
			}
		}
	}

	private void setTag() {
		// tags
		String userName = SharepreferenceUtil.getDate(SsxwActivity.this,
				"remember_account", "zhxq");
		SharepreferenceUtil.getDate(SsxwActivity.this, "gid", "zhxq");
		String tag = userName;
		// If the saved tag differs from the account, ignoring case, the old tags are removed from
		// the push service first. This must happen before saveTag, because delTag reads the tags
		// that are still saved.
		if (!ContextUtil.getTag(SsxwActivity.this).equalsIgnoreCase(tag)) {
			// 删除以前的Tag
			delTag();
		}
		ContextUtil.saveTag(SsxwActivity.this, tag);
		List<String> tags = ContextUtil.getTags(SsxwActivity.this);
		// An empty tag list skips registration with the push service.
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			PushManager.setTags(getApplicationContext(),
					ContextUtil.getTags(SsxwActivity.this));
		}
	}

	/**
	 * Deletes whatever tags ContextUtil currently holds, and does nothing when that list is empty.
	 */
	private void delTag() {
		List<String> tags = ContextUtil.getTags(SsxwActivity.this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->"
					+ tags.get(0));
			PushManager.delTags(getApplicationContext(),
					ContextUtil.getTags(SsxwActivity.this));
		}
	}
}
