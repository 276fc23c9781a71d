/*
 * Base for fragments that react to open results from the Eltavex key SDK. It also runs a coupon
 * draw that can follow an open. On each resume it registers itself as the SDK's action listener
 * and sets up the QQ client, the WeChat client and an image loader. The open helpers play a sound
 * or show a toast and post failure logs to the server. For the coupon, showRedBaoDialog stores the
 * draw response in result, and hongbao builds the prize dialog from it. showSheet and
 * zhxq_UpdateUserDiscount then reuse the first entry of that same result, so they only work after
 * a draw that returned at least one entry.
 */
package com.eltavex.sdk.demo;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.grzx.GrzxYhqActivity;
import norrira.com.cn.zhxq.activity.grzx.GrzxYhqInfoActivity;
import norrira.com.cn.zhxq.bean.EltavexUserLog;
import norrira.com.cn.zhxq.bean.EltavexUserLogResult;
import norrira.com.cn.zhxq.bean.YhqInfo;
import norrira.com.cn.zhxq.bean.YhqInfoResult;
import norrira.com.cn.zhxq.bean.YhqYao;
import norrira.com.cn.zhxq.bean.YhqYaoResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;

import com.dalretec.eltavex.sdk.EltavexKeyAgent;
import com.dalretec.eltavex.sdk.core.bluetooth.MDActionListener;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;

import net.tsz.afinal.FinalBitmap;

public abstract class BaseKeyFragment extends Fragment implements
		MDActionListener {

	/**
	 * Used only as the prefix of the invalid-open toast; null is shown as an empty prefix.
	 */
	protected String mKeyName;
	protected boolean isOpening;
	public static boolean type = false;

	/**
	 * Static, so one QQ client is shared by every instance and survives across fragments; it is
	 * created on the first resume only.
	 */
	public static Tencent mTencent;
	/**
	 * Static flag shared by all subclasses; it is read and written only through the accessors
	 * below.
	 */
	public static boolean needSensor = false;

	@Override
	public void onResume() {
		super.onResume();
		// Registers this fragment as the SDK's listener each time it resumes, not only when it is
		// created.
		EltavexKeyAgent.setMDActionListener(this);
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getActivity());
		}
		// api and finalBitmap are rebuilt on every resume. The WeChat share click and hongbao's
		// image loading both dereference them, so onResume must have run first.
		api = WXAPIFactory.createWXAPI(getActivity(), "YOUR_WX_APP_ID",
				false);
		api.registerApp("YOUR_WX_APP_ID");
		finalBitmap = FinalBitmap.create(getActivity());
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	public static boolean isNeedSensor() {
		return needSensor;
	}

	public static void setNeedSensor(boolean needSensor) {
		BaseKeyFragment.needSensor = needSensor;
	}

	protected void playTips() {
		// The sound plays only when the global FlowConsts switch is on, so it can be muted without
		// touching callers.
		if (FlowConsts.miaodoushengyin == true) {

			MediaPlayer player = MediaPlayer.create(getActivity(),
					R.raw.door);
			player.start();
		}
	}

	/**
	 * The flag only gates the sound; a successful open shows nothing else here.
	 */
	protected void showOpenSuccess(boolean vibrate) {
		if (vibrate) {
			playTips();
		}
	}

	protected void showOpenFailure() {
		// The failure log posts an empty device id, with the uid and account read from the "zhxq"
		// preferences rather than passed in.
		UiKitUtil.showShortToast(getActivity(), R.string.open_fail_retry);
		eltavexFailure(SharepreferenceUtil.getDate(getActivity(), "uid", "zhxq"), "", SharepreferenceUtil.getDate(getActivity(), "remember_account", "zhxq"), getString(R.string.open_fail_retry));
	}

	protected void showOpenInvalid(String uid, String eltavexId) {
		String userName = mKeyName == null ? "" : mKeyName;
		UiKitUtil.showShortToast(getActivity(), userName + getString(R.string.open_invalid));
		// Like showOpenFailure, the server log takes the uid from preferences and an empty device
		// id; the method's parameters do not reach it.
		eltavexFailure(SharepreferenceUtil.getDate(getActivity(), "uid", "zhxq"), "", SharepreferenceUtil.getDate(getActivity(), "remember_account", "zhxq"), getString(R.string.open_invalid));
	}

	/**
	 * Posts the stored uid and FlagOpen to the draw endpoint. On success it keeps the parsed
	 * response in result for the later coupon calls, and when be is true it opens the prize
	 * dialog. Failures and parse errors are only printed.
	 */
	public void showRedBaoDialog(String FlagOpen, final boolean be) {
		// 现金券抽奖系统活动数据
		HttpHelper.getInstances(getActivity()).send(
				"http://203.0.113.10:8080/zhxq/zhxq_RandDiscount.flow",
				HttpHelper.initParams(
						getActivity(),
						new String[][] {
								{
										"uid",
										SharepreferenceUtil.getDate(
												getActivity(), "uid", "zhxq") },
								{ "FlagOpen", FlagOpen } }),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String m) {
						super.onFailure(t, m);
					}

					@Override
					@SuppressWarnings("unchecked")
					public void onSuccess(NorriRaAjaxResult rt) {
						try {
							result = rt.read(YhqYaoResult.class,
									ParseType.GSON);
							// The outcome depends only on the first entry's state. A top-level
							// state other than "Y" leaves falg false, but the entry check below
							// can still set it. For example, state "N" with info[0].state "Y"
							// gives true.
							boolean falg = false;
							if (!"Y".equals(result.getState())) {
								falg = false;
							}
							// An empty info list leaves falg false.
							if (result.getInfo().size() > 0) {
								if ("Y".equals(result.getInfo().get(0)
										.getState())) {
									falg = true;
								} else {
									falg = false;
								}

							}
							if (be) {
								hongbao(falg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	/**
	 * Written only by the draw callback, and read at index 0 by hongbao, showSheet and
	 * zhxq_UpdateUserDiscount.
	 */
	private YhqYaoResult result;
	/**
	 * True while the prize dialog is showing. Each click handler resets it when it dismisses the
	 * dialog.
	 */
	private boolean diab = false;

	/**
	 * Builds the prize dialog from result. Any dialog still marked open is dismissed first, so
	 * only one is shown at a time. flags true shows the prize panel with amount, name and expiry;
	 * false shows the no-prize panel.
	 */
	public void hongbao(boolean flags) {
		if (diab) {
			dialog.dismiss();
			diab = false;
		}
		dialog = new Dialog(getActivity(), R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout v = (LinearLayout) inflater.inflate(
				R.layout.zhxq_kmgm_yao_red_dialog, null);
		// A minimum width far beyond any screen makes the layout stretch to the full width the
		// dialog allows.
		v.setMinimumWidth(10000);
		LinearLayout ll_red_bg = (LinearLayout) v.findViewById(R.id.ll_red_bg);
		LinearLayout ll_no = (LinearLayout) v.findViewById(R.id.ll_no);
		LinearLayout ll_ok_but = (LinearLayout) v.findViewById(R.id.ll_ok_but);
		if (flags) {// 抽到优惠券
			ll_red_bg.setBackgroundResource(R.drawable.zhxq_red_bg2);
			ll_no.setVisibility(View.GONE);
			ll_red_bg.setVisibility(View.VISIBLE);
			ll_ok_but.setVisibility(View.VISIBLE);
			TextView tx_money = (TextView) v.findViewById(R.id.tx_money);
			TextView tx_tx1 = (TextView) v.findViewById(R.id.tx_tx1);
			TextView tx_tx2 = (TextView) v.findViewById(R.id.tx_tx2);
			tx_money.setText(result.getInfo().get(0).getAmt());
			tx_tx1.setText(result.getInfo().get(0).getDiscountName());
			tx_tx2.setText(result.getInfo().get(0).getExpiry());
			ImageView ima_logo1 = (ImageView) v.findViewById(R.id.ima_logo1);
			ImageView ima_logo2 = (ImageView) v.findViewById(R.id.ima_logo2);
			ImageView ima_logo3 = (ImageView) v.findViewById(R.id.ima_logo3);
			// A non-empty picture URL is loaded into ima_logo3 and the two default logos are
			// hidden. An empty URL keeps the defaults.
			if (!"".equals(result.getInfo().get(0).getPicUrl())) {
				finalBitmap.display(ima_logo3, result.getInfo().get(0)
						.getPicUrl());
				ima_logo3.setVisibility(View.VISIBLE);
				ima_logo1.setVisibility(View.GONE);
				ima_logo2.setVisibility(View.GONE);
			} else {
				ima_logo1.setVisibility(View.VISIBLE);
				ima_logo2.setVisibility(View.VISIBLE);
				ima_logo3.setVisibility(View.GONE);
			}
		} else {// 没抽到优惠券
			ImageView img_no = (ImageView) v.findViewById(R.id.img_no);
			// Even the no-prize branch reads the first entry's picture, so the draw response must
			// carry an entry in both cases.
			if (!"".equals(result.getInfo().get(0).getPicUrl())) {
				finalBitmap.display(img_no, result.getInfo().get(0).getPicUrl());
			} else {
				img_no.setBackgroundResource(R.drawable.nodiscont);
			}

			ll_no.setVisibility(View.VISIBLE);
			ll_red_bg.setVisibility(View.GONE);
			ll_ok_but.setVisibility(View.GONE);

		}
		// Both icons dismiss the dialog and then open a coupon screen with request code 1008:
		// img_ziji opens the list screen and img_pengyou opens the detail screen.
		ImageView img_ziji = (ImageView) v.findViewById(R.id.img_ziji);
		ImageView img_pengyou = (ImageView) v.findViewById(R.id.img_pengyou);
		ll_red_bg.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				diab = false;
			}
		});
		ll_no.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				diab = false;
			}
		});
		img_ziji.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				diab = false;
				// 查看自己的红包
				Intent intent = new Intent(getActivity(),
						GrzxYhqActivity.class);
				startActivityForResult(intent, 1008);
			}

		});
		img_pengyou.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dialog.dismiss();
				diab = false;
				Intent intent = new Intent(getActivity(),
						GrzxYhqInfoActivity.class);
				startActivityForResult(intent, 1008);
			}
		});

		// The window is fixed at 1000×1000 pixels and centred both ways. A tap outside cancels it
		// without going through the click handlers, so diab stays as it was.
		android.view.WindowManager.LayoutParams lp = dialog.getWindow()
				.getAttributes();
		lp.width = 1000; // 宽度
		lp.height = 1000;// 高度
		lp.gravity = Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL; // 设置重力
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(v);
		dialog.show(); // 显示对话框
		diab = true;

	}

	private YhqInfoResult inforesult;
	private IWXAPI api;
	private FinalBitmap finalBitmap;
	private Dialog dialog;
	/**
	 * The share sheet, kept separate from the prize dialog so each can be dismissed on its own.
	 */
	Dialog dlg;

	/**
	 * Fetches details for result's first DiscountId and builds a bottom sheet from them. A state
	 * other than "Y" shows the server message as a toast, but the sheet is still built whenever
	 * info is non-empty. The passed context, not the activity, is used for the sheet and its
	 * inflater.
	 */
	public void showSheet(final Context context) {
		HttpHelper.getInstances(getActivity()).send(
				"http://203.0.113.10:8080/zhxq/zhxq_GetDiscountInfo.flow",
				HttpHelper.initParams(getActivity(),
						new String[][] { { "DiscountId",
								result.getInfo().get(0).getDiscountId() } }),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String m) {
						super.onFailure(t, m);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult rt) {
						try {
							inforesult = rt.read(YhqInfoResult.class,
									ParseType.GSON);
							if (!"Y".equals(inforesult.getState())) {
								Toast.makeText(getActivity(),
										inforesult.getMsg(), Toast.LENGTH_LONG)
										.show();
							}
							if (inforesult.getInfo().size() > 0) {

								dlg = new Dialog(context,
										R.style.ActionSheet);
								LayoutInflater inflater = (LayoutInflater) context
										.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
								LinearLayout layout = (LinearLayout) inflater
										.inflate(
												R.layout.zhxq_red_share, null);
								final int cFullFillWidth = 10000;
								layout.setMinimumWidth(cFullFillWidth);
								// The share text is the coupon's serial number and password joined
								// with fixed labels, e.g. "券号：A1密码：99".
								final String shareContent = "券号："
										+ inforesult.getInfo().get(0)
												.getSerialNo()
										+ "密码："
										+ inforesult.getInfo().get(0)
												.getPassWD();
								final String title = inforesult.getInfo()
										.get(0).getDiscountName();
								TextView tx_cancel = (TextView) layout
										.findViewById(R.id.tx_cancel);
								LinearLayout ll_weixin = (LinearLayout) layout
										.findViewById(R.id.ll_weixin);
								LinearLayout ll_qq = (LinearLayout) layout
										.findViewById(R.id.ll_qq);

								// Sends the text to a WeChat chat session and then reports
								// category "3". It closes both the sheet and the prize dialog, so
								// neither stays behind the share screen.
								ll_weixin
										.setOnClickListener(new OnClickListener() {

											@Override
											public void onClick(View v) {
												WXTextObject textObj = new WXTextObject();
												textObj.text = shareContent;
												WXMediaMessage msg = new WXMediaMessage();
												msg.mediaObject = textObj;
												msg.description = shareContent;
												SendMessageToWX.Req req = new SendMessageToWX.Req();
												// The transaction id is "text" followed by the
												// current milliseconds, e.g. "text12345".
												req.transaction = buildTransaction("text"); // transaction字段用于唯一标识一个请求
												req.message = msg;
												req.scene = SendMessageToWX.Req.WXSceneSession;
												api.sendReq(req);
												zhxq_UpdateUserDiscount("3");
												dlg.dismiss();
												dialog.dismiss();
												diab = false;
											}
										});

								ll_qq.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										// The QQ share uses a fixed image, the target URL stored
										// under "shareurl", the coupon name as title and the share
										// text as summary. The request type is 1.
										final Bundle params = new Bundle();
										params.putString("imageUrl",
												"http://203.0.113.20/RoadViewServer_HN/img/anju.jpg");
										params.putString("targetUrl",
												SharepreferenceUtil.getDate(
														getActivity(),
														"shareurl", "zhxq"));
										params.putString("appName",
												"安居");
										params.putString("title", title);
										params.putString("summary", shareContent);
										params.putInt("req_type", 1);
										Runnable runnable = new Runnable() {

											@Override
											public void run() {
												if (mTencent != null) {
													mTencent.shareToQQ(
															getActivity(),
															params,
															new IUiListener() {

																@Override
																public void onError(
																		UiError arg0) {

																}

																@Override
																public void onComplete(
																		Object arg0) {

																}

																@Override
																public void onCancel() {

																}
															});
												}
											}
										};
										// The share is posted to the main handler, so the category
										// report and the dismissals run right after posting, not
										// after QQ reports a result. The listener callbacks do
										// nothing.
										ThreadManager.getMainHandler().post(runnable);
										zhxq_UpdateUserDiscount("3");
										dlg.dismiss();
										dialog.dismiss();
										diab = false;
									}
								});

								// Cancel closes only the sheet and leaves the prize dialog open.
								tx_cancel.setOnClickListener(new OnClickListener() {

									@Override
									public void onClick(View v) {
										dlg.dismiss();
									}
								});

								Window window = dlg.getWindow();
								WindowManager.LayoutParams wl = window
										.getAttributes();
								wl.x = 0;
								// With bottom gravity, the negative y offset keeps the sheet
								// pinned to the bottom edge. Outside taps are ignored, so the
								// sheet closes only through one of its three actions.
								final int cMakeBottom = -1000;
								wl.y = cMakeBottom;
								wl.gravity = Gravity.BOTTOM;
								dlg.onWindowAttributesChanged(wl);
								dlg.setCanceledOnTouchOutside(false);
								dlg.setContentView(layout);
								dlg.show();
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	/**
	 * build transaction.
	 */
	private String buildTransaction(final String type) {
		// Appends the current milliseconds to type, or uses the milliseconds alone when type is
		// null, so requests made at different times get different ids.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * 修改是否领取了优惠券
	 */
	public void zhxq_UpdateUserDiscount(final String type) {

		// Posts the first drawn coupon's DiscountId, the stored uid and the category. Only
		// category "1" then opens the detail screen with that DiscountId. Both share paths pass
		// "3", so for them a success does nothing visible.
		HttpHelper.getInstances(getActivity()).send(
				"http://203.0.113.10:8080/zhxq/zhxq_UpdateUserDiscount.flow",
				HttpHelper.initParams(
						getActivity(),
						new String[][] {
								{ "DiscountId",
										result.getInfo().get(0)
												.getDiscountId() },
								{ "uid",
										SharepreferenceUtil.getDate(
												getActivity(), "uid", "zhxq") },
								{ "Catego", type } }),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String m) {
						super.onFailure(t, m);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult rt) {
						try {
							YhqInfoResult b = rt.read(YhqInfoResult.class,
									ParseType.GSON);
							if (!"Y".equals(b.getState())) {
								Toast.makeText(getActivity(), b.getMsg(),
										Toast.LENGTH_LONG).show();
							} else {
								if ("1".equals(type)) {
									// 查看自己的红包
									Intent intent = new Intent(getActivity(),
											GrzxYhqInfoActivity.class);
									intent.putExtra("DiscountId", result
											.getInfo().get(0).getDiscountId());
									startActivity(intent);
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	/**
	 * 成功打开设备
	 * 
	 * @param uid 用户id
	 * @param eltavexId 设备id
	 */
	public void eltavex(String uid, String eltavexId) {
		// Reports a successful open of device eltavexId for uid. The response is only written to
		// the log under the "摇一摇" tag; the user sees nothing.
		HttpHelper.getInstances(getActivity()).send(
				"http://203.0.113.10:8080/zhxq/zhxq_UpdateEltavexUserLog.flow",
				HttpHelper.initParams(getActivity(), new String[][] {
						{ "EltavexId", eltavexId }, { "uid", uid } }),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String m) {
						super.onFailure(t, m);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult rt) {
						try {
							EltavexUserLogResult b = rt.read(
									EltavexUserLogResult.class, ParseType.GSON);
							if (!"Y".equals(b.getRet())) {
								Log.e("摇一摇", b.getRetMsg());
							} else {

								// An empty info list is logged as a record error. Otherwise the
								// first entry decides which message is logged.
								List<EltavexUserLog> list = b.getInfo();
								if (list.size() > 0) {
									EltavexUserLog eltavexUserLog = list.get(0);
									if (!"Y".equals(eltavexUserLog.getState())) {
										Log.e("摇一摇", "记录成功");
									} else {
										Log.e("摇一摇", eltavexUserLog.getMsg());
									}

								} else {
									Log.e("摇一摇", "记录错误");
								}

							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});

	}

	/**
	 * 打开失败
	 * 
	 * @param uid 用户id
	 * @param eltavexId 设备id
	 * @param msg 失败原因
	 */
	public void eltavexFailure(String uid, String eltavexId, String Account,
			String msg) {
		// Posts a failed open with the account and reason added to the device and uid. The callers
		// shown pass an empty device id. The response handling matches eltavex and only writes to
		// the log.
		HttpHelper.getInstances(getActivity()).send(
				"http://203.0.113.10:8080/zhxq/zhxq_UpdateEltavexLog.flow",
				HttpHelper.initParams(getActivity(), new String[][] {
						{ "EltavexId", eltavexId }, { "uid", uid },
						{ "Account", Account }, { "Msg", msg } }),
				NorriRaAjaxHttp.HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
					}

					@Override
					public void onFailure(Throwable t, String m) {
						super.onFailure(t, m);
					}

					@Override
					public void onSuccess(NorriRaAjaxResult rt) {
						try {
							EltavexUserLogResult b = rt.read(
									EltavexUserLogResult.class, ParseType.GSON);
							if (!"Y".equals(b.getRet())) {
								Log.e("摇一摇", b.getRetMsg());
							} else {
								List<EltavexUserLog> list = b.getInfo();
								if (list.size() > 0) {
									EltavexUserLog eltavexUserLog = list.get(0);
									if (!"Y".equals(eltavexUserLog.getState())) {
										Log.e("摇一摇", "记录成功");
									} else {
										Log.e("摇一摇", eltavexUserLog.getMsg());
									}

								} else {
									Log.e("摇一摇", "记录错误");
								}
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

				});
	}

}
