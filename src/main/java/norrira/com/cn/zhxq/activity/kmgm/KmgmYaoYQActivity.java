/*
 * Invites a visitor by phone number. The user picks a key from the current garden's list, picks an
 * expiry on a three-wheel day/hour/minute dialog, and enters a mobile number. Tapping invite
 * validates the number and asks the server whether that number belongs to a user. The answer opens
 * a confirmation sheet whose button calls back into onClick(int), which either posts the invite or
 * opens the share page. The fields eltavexId, time, mday/mHour/mmin and the single dialog field
 * are shared by these steps, so the expiry wheels read data built by the expiry row's click
 * handler.
 */
package norrira.com.cn.zhxq.activity.kmgm;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager.LayoutParams;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.main.ShareUrlActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.EltavexByGardenIdListResult;
import norrira.com.cn.zhxq.bean.EltavexResult;
import norrira.com.cn.zhxq.bean.ZntcClglZidResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.ActionSheet;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.open.utils.ThreadManager;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.OnWheelChangedListener;
import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/**
 * 访客邀请
 */
public class KmgmYaoYQActivity extends ActivityFrame implements
		ActionSheet.OnActionSheetSelected, norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow.OnActionSheetSelected {

	private LinearLayout ll_jccs, ll_yxq, ll_yq;

	private TextView txRight, tv_yxq, tx_yq;
	private EditText et_account;

	// 邀请有效期
	private long startMillis;
	/**
	 * Expiry in "yyyy-MM-dd HH:mm" form, sent as ValidDate. It is set to now plus one day on
	 * create and after each successful invite, and replaced when the expiry dialog is confirmed.
	 */
	private String time = "";
	private DatePickerDialog datePickerDialog;
	private TimePickerDialog timePickerDialog;
	/**
	 * Id of the chosen key. It stays empty until a row is tapped in the key dialog, and yq sends
	 * it whatever its value.
	 */
	private String eltavexId = "";
	/**
	 * Static, so it is created once while null and then reused by every later instance of this
	 * screen.
	 */
	public static Tencent mTencent;
	/**
	 * Last parsed key list, stored by eltavex before it opens the key dialog, which reads it.
	 */
	private EltavexByGardenIdListResult result;
	private EltavexResult eltavexResult;
	// 分享dialog
	Dialog dlg;
	private boolean diab = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_kmgm_yao_yq);
		AppendTitleBody1();
		SetTopBarTitle("访客邀请");
		initView();
		initListener();

		// 创建腾讯分享
		if (mTencent == null) {
			mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
		}

		// Default expiry is the current minute plus 24 hours. At 9:05 the label shows tomorrow's
		// "MM-dd E" followed by "9:5", because hour and minute are not zero-padded here, while
		// time holds the padded "... 09:05" form from sdf.
		Calendar c = Calendar.getInstance();
		oldyear = c.get(Calendar.YEAR);
		oldmonth = c.get(Calendar.MONTH);
		oldday = c.get(Calendar.DAY_OF_MONTH);
		oldhour = c.get(Calendar.HOUR_OF_DAY);
		oldmin = c.get(Calendar.MINUTE);
		// Calendar.MONTH counts from zero, so one is added before building the text that sdf
		// parses back. Parsing accepts single-digit fields, and seconds are dropped.
		int mon = oldmonth + 1;
		String starttime = oldyear + "-" + mon + "-" + oldday + " " + oldhour
				+ ":" + oldmin;
		try {
			Date d1 = sdf.parse(starttime);
			startMillis = d1.getTime();
			// One day is 24*3600*1000 = 86,400,000 ms. Starting the product from a long keeps it
			// from overflowing int arithmetic.
			long toTimeMillis = startMillis + ((long) 1) * 24 * 3600 * 1000;

			Date date = new Date(toTimeMillis);
			mHour = oldhour + "";
			mday = sdf1.format(date);
			mmin = oldmin + "";
			tv_yxq.setText(mday + " " + mHour + ":" + mmin);
			time = sdf.format(date);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void initView() {
		// The WeChat API object is created and registered here, before any share sheet can call
		// api.sendReq.
		api = WXAPIFactory.createWXAPI(KmgmYaoYQActivity.this, "YOUR_WECHAT_APP_ID", false);
		  // 将该app注册到微信

		 api.registerApp("YOUR_WECHAT_APP_ID");
		txRight = SetTopBarRight();
		txRight.setVisibility(View.VISIBLE);
		txRight.setText("邀请记录");
		txRight.setTextSize(12);

		ll_jccs = (LinearLayout) findViewById(R.id.ll_jccs);
		ll_yxq = (LinearLayout) findViewById(R.id.ll_yxq);
		tv_jccs = (TextView) findViewById(R.id.tv_jccs);
		tv_yxq = (TextView) findViewById(R.id.tv_yxq);
		ll_yq = (LinearLayout) findViewById(R.id.ll_yq);
		tx_yq = (TextView) findViewById(R.id.tx_yq);
		et_account = (EditText) findViewById(R.id.et_account);
	}

	private void initListener() {
		
		
		// Opens the invite record list with request code 1. onActivityResult does nothing beyond
		// calling super.
		txRight.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(KmgmYaoYQActivity.this,
						YqjlActivity.class);
				startActivityForResult(intent, 1);
			}
		});
		tx_yq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// A number passes only if it is exactly 11 characters long, matches digits or
				// underscore, and starts with "1". For example, "13800000000" passes, and a
				// 10-digit number gets the second message.
				if (TextUtils.isEmpty(et_account.getText().toString())) {
					showCrouton("请输入手机号码");
				} else if (et_account.getText().toString().length() != 11
						|| !et_account.getText().toString()
								.matches("^[0-9_]+$")
						|| !et_account.getText().toString().substring(0, 1)
								.equals("1")) {
					showCrouton("请正确输入手机号码");
				} else {
					CheckUserExists(et_account.getText().toString());

				}
			}
		});
		ll_jccs.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The garden id comes from preferences. If it is blank or the literal text "null",
				// the click does nothing; otherwise the key list is fetched.
				if (SharepreferenceUtil.getDate(KmgmYaoYQActivity.this, "gid",
						"zhxq").trim().equals("")
						|| SharepreferenceUtil
								.getDate(KmgmYaoYQActivity.this, "gid", "zhxq")
								.trim().equals("null")) {

				} else {
					eltavex(SharepreferenceUtil.getDate(KmgmYaoYQActivity.this,
							"gid", "zhxq"));
				}

			}
		});

		// 邀请有效期
		ll_yxq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获取当前时间
				Calendar c = Calendar.getInstance();
				oldyear = c.get(Calendar.YEAR);
				oldmonth = c.get(Calendar.MONTH);
				oldday = c.get(Calendar.DAY_OF_MONTH);
				oldhour = c.get(Calendar.HOUR_OF_DAY);
				oldmin = c.get(Calendar.MINUTE);
				int mon = oldmonth + 1;
				String starttime = oldyear + "-" + mon + "-" + oldday + " "
						+ oldhour + ":" + oldmin;
				try {
					Date d1 = sdf.parse(starttime);
					startMillis = d1.getTime();
					// Thirty days are offered. mDayDatas holds "MM-dd E" labels for display and
					// map keys, and mYearDatas holds the matching "yyyy-MM-dd" used to build the
					// final date.
					mDayDatas = new String[30];
					mYearDatas = new String[30];
					for (int i = 0; i < mDayDatas.length; i++) {
						// i is cast to long because 29 days is about 2.5 billion ms, which is past
						// the int range.
						long toTimeMillis = startMillis + ((long) i) * 24 * 3600 * 1000;
						Date date = new Date(toTimeMillis);
						mDayDatas[i] = sdf1.format(date);
						mYearDatas[i] = sdf2.format(date);
						String[] mHours;
						// Only today is clipped to the future. If oldhour is 22, today's hours are
						// "22" and "23".
						if (i == 0) {
							mHours = new String[24 - oldhour];
							for (int j = 0; j < mHours.length; j++) {
								if (oldhour + j > 9) {
									mHours[j] = (oldhour + j) + "";
								} else {
									mHours[j] = "0" + (oldhour + j);
								}

								String[] mMins;
								// Only the first hour of today is clipped by minute. If oldmin is
								// 45, it gets 15 entries, "45" through "59"; every other hour gets
								// all 60.
								if (i == 0 && j == 0) {
									mMins = new String[60 - oldmin];
									for (int k = 0; k < mMins.length; k++) {
										if (oldmin + k > 9) {
											mMins[k] = (oldmin + k) + "";
										} else {
											mMins[k] = "0" + (oldmin + k);
										}
									}
								} else {
									mMins = new String[60];
									for (int k = 0; k < mMins.length; k++) {
										if (k > 9) {
											mMins[k] = k + "";
										} else {
											mMins[k] = "0" + k;
										}
									}
								}
								// Minute lists are keyed by day label joined with the two-digit
								// hour string, for example the day label plus "09". The wheel
								// listeners rebuild the same key to look them up.
								mMinDatasMap.put(mDayDatas[i] + mHours[j], mMins);
							}
						} else {
							// Every later day gets the full 00–23 hours, each with the full 00–59
							// minutes.
							mHours = new String[24];
							for (int j = 0; j < mHours.length; j++) {
								mHours[j] = j + "";
								if (j > 9) {
									mHours[j] = j + "";
								} else {
									// Zero-padding keeps the hour strings identical to those used
									// in the minute map keys.
									mHours[j] = "0" + j;
								}
								String[] mMins = new String[60];
								for (int k = 0; k < mMins.length; k++) {
									if (k > 9) {
										mMins[k] = k + "";
									} else {
										mMins[k] = "0" + k;
									}
								}
								mMinDatasMap.put(mDayDatas[i] + mHours[j], mMins);
							}
						}
						// The maps are never cleared between openings. Entries with the same day
						// label are overwritten, and today's entry is always rebuilt with the
						// clipped lists.
						mHourDatasMap.put(mDayDatas[i], mHours);
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// The dialog reads mDayDatas and the maps, so it has to be shown after they are
				// filled here.
				showYxqDialog();
			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

	}

	private IWXAPI api;
	/**
	 * Callback from the sheets opened by CheckUserExists. Button id 1 comes from the
	 * registered-user confirmation and posts the invite using the phone field as it reads now. Id
	 * 3 comes from the not-a-user sheet and opens the share page.
	 */
	@Override
	public void onClick(int whichButton) {
		switch (whichButton) {
		case 1:
			yq(et_account.getText().toString());
			break;
		case 3:
			Intent intent =new Intent(this,ShareUrlActivity.class);
			startActivity(intent);
			break;
		}
	}

	/**
	 * 验证账号
	 */
	private void CheckUserExists(String phonenum) {
		// Posts the phone number. A state of "0" shows the confirmation with the returned msg
		// placed in the text; any other state offers to invite the person to register. Parse
		// errors are swallowed after the loading indicator is hidden.
		HttpHelper
				.getInstances(this)
				.send("http://203.0.113.10:8080/zhxq/zhxq_CheckUserExists.flow",
						HttpHelper.initParams(KmgmYaoYQActivity.this,
								new String[][] { { "phonenum", phonenum } }),
						HttpWayMode.POST,
						new NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(
										KmgmYaoYQActivity.this, "查询中...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult arg0) {
								LoadingDailog.hideLoading();
								try {
									ZntcClglZidResult result = arg0.read(
											ZntcClglZidResult.class,
											ParseType.GSON);
									if ("0".equals(result.getState())) {
										AlertDialogPopupWindow
												.showSheet(
														KmgmYaoYQActivity.this,
														KmgmYaoYQActivity.this,
														"是否将此钥匙赋予\n" + result.getMsg() + " 使用", -100, 1,
														"再想想", "确定","确认信息");
									} else {
										AlertDialogPopupWindow.showSheet(
												KmgmYaoYQActivity.this,
												KmgmYaoYQActivity.this,
												"该号码不是谊家用户，赶紧邀请他注册吧！", -100,
												3, "取消", "邀请","温馨提示");

									}

								} catch (Exception e) {
								}

							}

						});
	}

	/**
	 * 访客邀请
	 */
	private void yq(String phonenum) {
		// Posts the phone, the chosen key id, the expiry text and the stored uid. It relies on the
		// fields set by the key and expiry dialogs.
		HttpHelper
				.getInstances(this)
				.send("http://203.0.113.10:8080/zhxq/zhxq_AddEltavexInvite.flow",
						HttpHelper.initParams(KmgmYaoYQActivity.this,
								new String[][] { { "phonenum", phonenum },
										{ "EltavexId", eltavexId },
										{ "ValidDate", time },
										{ "uid",SharepreferenceUtil.getDate(KmgmYaoYQActivity.this, "uid", "zhxq") } }),
						HttpWayMode.POST,
						new NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(
										KmgmYaoYQActivity.this, "处理中...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								LoadingDailog.hideLoading();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult arg0) {
								LoadingDailog.hideLoading();
								try {
									ZntcClglZidResult result = arg0.read(
											ZntcClglZidResult.class,
											ParseType.GSON);
									// Any state other than "Y" is shown to the user as the raw
									// state text.
									if (!("Y".equals(result.getState()))) {
										showCrouton(result.getState());
									} else{
									AlertDialogPopupWindow.showSheetOk(
											KmgmYaoYQActivity.this,
											KmgmYaoYQActivity.this,
											"分享成功", 2,"");
									// After a successful invite, the key, its label and the phone
									// are cleared and the default expiry is rebuilt exactly as in
									// onCreate, so the next invite starts from now plus one day.
									time = "";
									eltavexId = "";
									tv_jccs.setText("");
									et_account.setText("");
									// 开始时间
									Calendar c = Calendar.getInstance();
									oldyear = c.get(Calendar.YEAR);
									oldmonth = c.get(Calendar.MONTH);
									oldday = c.get(Calendar.DAY_OF_MONTH);
									oldhour = c.get(Calendar.HOUR_OF_DAY);
									oldmin = c.get(Calendar.MINUTE);
									int mon = oldmonth + 1;
									String starttime = oldyear + "-" + mon
											+ "-" + oldday + " " + oldhour + ":"
											+ oldmin;
									try {
										Date d1 = sdf.parse(starttime);
										startMillis = d1.getTime();
										long toTimeMillis = startMillis + ((long) 1)
												* 24 * 3600 * 1000;
										Date date = new Date(toTimeMillis);
										mHour = oldhour + "";
										mday = sdf1.format(date);
										mmin = oldmin + "";
										tv_yxq.setText(mday + " " + mHour + ":"
												+ mmin);
										time = sdf.format(date);
									} catch (Exception e) {
										e.printStackTrace();
									}}

								} catch (Exception e) {
								}

							}

						});
	}
	/**
	 * Returns the type followed by the current millisecond clock, or the clock alone when type is
	 * null, giving each WeChat request its own transaction id.
	 */
	private String buildTransaction(final String type) {
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}
	/**
	 * Bottom share sheet offering WeChat and QQ. Both send the given url, and both also dismiss
	 * dialog, so dialog must already have been created by the key or expiry dialog in this
	 * instance.
	 */
	public void showSheet(Context context, String str, final String url) {
		dlg = new Dialog(context, R.style.ActionSheet);

		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_red_share, null);
		// A very large minimum width makes the inflated sheet stretch to the window width.
		final int cFullFillWidth = 10000;
		layout.setMinimumWidth(cFullFillWidth);
		final String shareContent = "亲，您的朋友给您分享了一把" + str + "钥匙";
		TextView tx_title = (TextView) layout.findViewById(R.id.tx_title);
		tx_title.setVisibility(View.VISIBLE);
		tx_title.setText("邀请成功！是否通知好友。");
		TextView tx_cancel = (TextView) layout.findViewById(R.id.tx_cancel);

		LinearLayout ll_weixin = (LinearLayout) layout
				.findViewById(R.id.ll_weixin);
		LinearLayout ll_qq = (LinearLayout) layout.findViewById(R.id.ll_qq);

		ll_weixin.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				 // Sends url as plain text to a WeChat chat session, using the api registered in
				 // initView.
				 WXTextObject textObj = new WXTextObject();
				 textObj.text = url;

				 WXMediaMessage msg = new WXMediaMessage();
				 msg.mediaObject = textObj;
				 msg.description = url;

				 SendMessageToWX.Req req = new SendMessageToWX.Req();
				 req.transaction = buildTransaction("text");
				 req.message = msg;
				 req.scene = SendMessageToWX.Req.WXSceneSession;
				 api.sendReq(req);
				dlg.dismiss();
				dialog.dismiss();
				diab = false;
			}

		});
		ll_qq.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
								final Bundle params = new Bundle();
								params.putString("imageUrl",
										"http://203.0.113.20/RoadViewServer_HN/img/yijia.jpg");
								params.putString("targetUrl",
										"http://203.0.113.10:8080/zhxq/pages/share.jsp"
												+"?Text="+url);
								params.putString("appName", "谊家");
								params.putString("title", "谊家摇一摇分享");
								params.putString("summary", shareContent);
								params.putInt("req_type", 1);
								// shareToQQ is posted to the main handler. Error, completion and
								// cancel all finish this activity.
								ThreadManager.getMainHandler().post(
										new Runnable() {
											@Override
											public void run() {
												if (mTencent != null) {
													mTencent.shareToQQ(KmgmYaoYQActivity.this, params,
															new IUiListener() {
																@Override
																public void onError(
																		UiError error) {

																	finish();

																}

																@Override
																public void onComplete(
																		Object response) {
																	finish();

																}

																@Override
																public void onCancel() {
																	finish();

																}

															});
												}
											}
										});
				// The sheets are dismissed right away, without waiting for the QQ share callback.
				dlg.dismiss();
				dialog.dismiss();
				diab = false;

			}
		});
		tx_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				dlg.dismiss();
			}
		});
		// Bottom gravity with a large negative y keeps the sheet pinned to the bottom edge.
		Window w = dlg.getWindow();
		LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(false);
		dlg.setContentView(layout);
		dlg.show();
	}

	/**
	 * 获取当前园区邀请名称
	 */
	private void eltavex(String gid) {
		// Posts the garden id and uid. Only a ret of "Y" stores the list and opens the key dialog;
		// failures and parse errors show nothing.
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_GetEltavexByGardenId,
						HttpHelper.initParams(
								KmgmYaoYQActivity.this,
								new String[][] {

								{ "gid", gid }, { "uid", SharepreferenceUtil.getDate(KmgmYaoYQActivity.this, "uid", "zhxq") } }),
						HttpWayMode.POST,
						new NetCallBack<NorriRaAjaxResult>() {

							@Override
							public void onStart() {
								super.onStart();

							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
							}

							@Override
							public void onSuccess(NorriRaAjaxResult arg0) {

								try {
									result = arg0
											.read(EltavexByGardenIdListResult.class,
													ParseType.GSON);
									if ("Y".equals(result.getRet())) {
										showJcxqcsDialog();
									}
								} catch (Exception e) {
								}

							}

						});
	}

	private TextView tv_jccs;
	private Dialog dialog;


	/**
	 * 进出小区次数dialog
	 * 
	 */
	private void showJcxqcsDialog() {
		// Lists only keys whose shared flag is "N". If none qualify, the dialog shows just its
		// title. Tapping a row stores the key, its id and its name label, then dismisses the
		// dialog.
		dialog = new Dialog(KmgmYaoYQActivity.this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog, null);
		layout.setMinimumWidth(10000);
		TextView tx_title = (TextView) layout.findViewById(R.id.tx_title);
		tx_title.setText("摇一摇钥匙");
		LinearLayout lin_add = (LinearLayout) layout.findViewById(R.id.lin_add);
		for (int i = 0; i < result.getInfo().size(); i++) {
			final EltavexResult k = result.getInfo().get(i);
			if ("N".equals(k.getFlagShared())) {
				final View v = inflater.inflate(
						R.layout.zhxq_kmgm_yqfk_jcxqcs_dialog_item, null);

				TextView tv = (TextView) v.findViewById(R.id.tx_1);
				tv.setText(k.getMiaodouname());
				v.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View arg0) {
						eltavexResult = k;
						dialog.dismiss();
						eltavexId = k.getMiaodouid();
						tv_jccs.setText(k.getMiaodouname());
					}
				});
				lin_add.addView(v);
			}
		}

		Window w = dialog.getWindow();
		LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * sdf formats the sent expiry. sdf1's "E" weekday text follows the default locale and is used
	 * both as the label and as the map key. sdf2 gives the full date that confirm combines with
	 * the hour and minute.
	 */
	private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	private SimpleDateFormat sdf1 = new SimpleDateFormat("MM-dd E");
	private SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd");

	/**
	 * 有效期dialog
	 */

	int oldyear = 0;
	int oldmonth = 0;
	int oldday = 0;
	int oldhour = 0;
	int oldmin = 0;

	int newyear = 0;
	int newmonth = 0;
	int newday = 0;
	int newhour = 0;
	int newmin = 0;

	protected String[] mDayDatas;
	protected String[] mYearDatas;

	protected Map<String, String[]> mHourDatasMap = new HashMap<String, String[]>();
	protected Map<String, String[]> mMinDatasMap = new HashMap<String, String[]>();
	/**
	 * Current wheel selection. myear and mday come from the day wheel, and mHour and mmin hold the
	 * padded strings from the hour and minute lists.
	 */
	protected String myear = "";
	protected String mday = "";
	protected String mHour = "";
	protected String mmin = "";

	/**
	 * Requires mDayDatas and the maps built by the expiry row's click. The wheels start on day 0,
	 * its first hour and that hour's first minute.
	 */
	private void showYxqDialog() {
		dialog = new Dialog(KmgmYaoYQActivity.this, R.style.ActionSheet);
		LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.select_time, null);
		layout.setMinimumWidth(10000);

		final WheelView id_day = (WheelView) layout.findViewById(R.id.id_day);

		final WheelView id_hour = (WheelView) layout
				.findViewById(R.id.id_hour);

		final WheelView id_min = (WheelView) layout.findViewById(R.id.id_min);

		TextView tx_cancel = (TextView) layout.findViewById(R.id.tx_cancel);
		TextView tx_confirm = (TextView) layout.findViewById(R.id.tx_confirm);
		id_day.setViewAdapter(new ArrayWheelAdapter<String>(this, mDayDatas));
		id_day.setVisibleItems(5);
		id_hour.setVisibleItems(5);
		id_min.setVisibleItems(5);

		int pCurrent = id_day.getCurrentItem();
		mday = mDayDatas[pCurrent];
		myear = mYearDatas[pCurrent];
		String[] cities = mHourDatasMap.get(mday);
		if (cities == null) {
			cities = new String[] { "" };
		}
		id_hour.setViewAdapter(new ArrayWheelAdapter<String>(this, cities));
		id_hour.setCurrentItem(0);
		int pCurrent1 = id_hour.getCurrentItem();
		// Index 0 of today's hours is the current hour, so the minute lookup below gets the
		// clipped list.
		mHour = mHourDatasMap.get(mday)[pCurrent1];
		String[] areas = mMinDatasMap.get(mday + mHour);
		if (areas == null) {
			areas = new String[] { "" };
		}
		id_min.setViewAdapter(new ArrayWheelAdapter<String>(this, areas));
		id_min.setCurrentItem(0);
		mmin = areas[0];

		tx_confirm.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
				try {
					// The label is first built from the split "MM-dd E" text, then overwritten
					// with the full sdf form of myear plus hour and minute. If parsing throws,
					// time keeps its old value even though the dialog is already closed.
					String[] s = mday.split("-");
					newhour = Integer.parseInt(mHour);
					newmin = Integer.parseInt(mmin);
					Log.i("谊家", "当前选中:" + myear + "," + mHour + "," + mmin);
					tv_yxq.setText(s[0] + "-" + s[1] + " " + mHour + ":"
							+ mmin);
					String y = "";

					y = myear + " " + mHour + ":" + mmin;

					Date endDate = sdf.parse(y);
					tv_yxq.setText(sdf.format(endDate));
					time = sdf.format(endDate);

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});

		tx_cancel.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				dialog.dismiss();
			}
		});

		id_day.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Hour and minute lists differ only for day 0. The wheels are rebuilt only when
				// moving to or from day 0, because moving between two later days leaves the full
				// lists valid. For example, going from day 3 to day 5 only updates mday and myear.
				int pCurrent = id_day.getCurrentItem();
				mday = mDayDatas[pCurrent];
				myear = mYearDatas[pCurrent];

				if (pCurrent != 0 && previousDayIndex != 0) {

				} else {
					// 重新设置小时
					String[] cities = mHourDatasMap.get(mday);
					if (cities == null) {
						cities = new String[] { "" };
					}
					id_hour.setViewAdapter(new ArrayWheelAdapter<String>(
							KmgmYaoYQActivity.this, cities));
					id_hour.setCurrentItem(0);
					int pCurrent1 = id_hour.getCurrentItem();
					mHour = mHourDatasMap.get(mday)[pCurrent1];

					String[] areas = mMinDatasMap.get(mday + mHour);
					if (areas == null) {
						areas = new String[] { "" };
					}
					id_min.setViewAdapter(new ArrayWheelAdapter<String>(
							KmgmYaoYQActivity.this, areas));
					id_min.setCurrentItem(0);
					mmin = areas[0];
				}
				previousDayIndex = pCurrent;
			}
		});

		id_hour.addChangingListener(new OnWheelChangedListener() {

			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Only on day 0 can the minute list change with the hour, since only the first
				// hour is clipped. The minute wheel is reset only when moving to or from hour
				// index 0 there, and previousHourIndex is tracked only on day 0.
				int pCurrent = id_hour.getCurrentItem();
				mHour = mHourDatasMap.get(mday)[pCurrent];

				String[] areas = mMinDatasMap.get(mday + mHour);

				if (previousDayIndex == 0) {
					if (pCurrent != 0 && previousHourIndex != 0) {

					} else {
						if (areas == null) {
							areas = new String[] { "" };
						}
						id_min.setViewAdapter(new ArrayWheelAdapter<String>(
								KmgmYaoYQActivity.this, areas));
						id_min.setCurrentItem(0);
						mmin = areas[0];
					}
					previousHourIndex = pCurrent;
				}
			}
		});
		id_min.addChangingListener(new OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// Looks up minutes with the same day-plus-hour key used when building, so mday and
				// mHour must already match the other wheels.
				mmin = mMinDatasMap.get(mday + mHour)[newValue];
			}
		});

		// Same bottom placement as the share sheet, but a touch outside closes this dialog.
		Window w = dialog.getWindow();
		LayoutParams lp = w.getAttributes();
		lp.x = 0;
		final int cMakeBottom = -1000;
		lp.y = cMakeBottom;
		lp.gravity = Gravity.BOTTOM;
		dialog.onWindowAttributesChanged(lp);
		dialog.onWindowAttributesChanged(lp);
		dialog.setCanceledOnTouchOutside(true);
		dialog.setContentView(layout);
		dialog.show();
	}

	/**
	 * These indices live on the activity, so they carry over from one opening of the expiry dialog
	 * to the next; both start at 0.
	 */
	private int previousDayIndex = 0;
	private int previousHourIndex = 0;

	/**
	 * 设置Tag
	 */
	private void setTag() {
		// 获取上次登录的用户ID，作为tag
		String lastId = SharepreferenceUtil.getDate(KmgmYaoYQActivity.this, "remember_account", "zhxq");
		SharepreferenceUtil.getDate(KmgmYaoYQActivity.this, "gid", "zhxq");

		String tag = lastId;
		// 检查tag的有效性
		if (!ContextUtil.getTag(this).equalsIgnoreCase(tag)) {
			delTag();
		}
		ContextUtil.saveTag(this, tag);

		// 绑定tag
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			PushManager.setTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}

	/**
	 * 删除Tag
	 */
	private void delTag() {
		// Removes every stored tag from the push service, and only does so when at least one is
		// stored.
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->"
					+ tags.get(0));
			PushManager.delTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}

}
