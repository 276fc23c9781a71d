package norrira.com.cn.zhxq.activity.grzx;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.mall.HTTP;
import norrira.com.cn.zhxq.activity.mall.MallBuyActivity;
import norrira.com.cn.zhxq.activity.mall.MallOrderListActivity;
import norrira.com.cn.zhxq.activity.mall.MallSpBuyListResult;
import norrira.com.cn.zhxq.activity.zbfw.Mapplication;
import norrira.com.cn.zhxq.activity.zntc.ZntcClglActivity;
import norrira.com.cn.zhxq.avtc.P2PConnect;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.TzzxNumInfo;
import norrira.com.cn.zhxq.bean.TzzxNumInfoResult;
import norrira.com.cn.zhxq.bean.UpdateResult;
import norrira.com.cn.zhxq.bean.UserInfo;
import norrira.com.cn.zhxq.bean.UserInfoResult;
import norrira.com.cn.zhxq.bean.monitor.Monitor;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.login.SelectXqActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.PictureDealUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.ActionSheet;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.RoundAngleImageView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import com.baidu.android.pushservice.PushManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 个人中心首页
 *
 */
@SuppressLint("NewApi")
public class GrzxActivity extends ActivityFrame implements
		AlertDialogPopupWindow.OnActionSheetSelected {

	LinearLayout ll_mydd; // 我的订单

	LinearLayout ll_myqb; // 我的钱包

	LinearLayout ll_mydz; // 我的地址

	LinearLayout ll_fxzh;// 分享助手

	LinearLayout ll_wdcl;// 我的车辆
	LinearLayout ll_wdsc;// 我的收藏
	LinearLayout ll_wdsb;// 我的设备

	TextView tv_zh;// 账号

	TextView tv_jzxq;// 负责的小区

	RoundAngleImageView iv_tx;// 头像

	private String defaultContent = "";

	LinearLayout ll_set;// 设置

	LinearLayout ll_changexq;// 切换小区
	
	LinearLayout ll_yhq;//优惠券
	private Uri mAvatarUri;
	private File mCurrentPhotoFile;
	private PictureDealUtil pictureDealUtil;
	private String account;
	private String uid;
	private FinalBitmap fb;
	private UserInfo userInfo;
	private boolean isDestroy = false;
	private boolean isLoading = false;
	private static final int MESSAGETYPE_15 = 0x15;
	private Handler handler1 = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_15:
				try {
					if (Integer.parseInt(mallBuyResult.getData().getTotal()
							.getReal_goods_count()) == 0) {
						btn_buy_count.setText(mallBuyResult.getData()
								.getTotal().getReal_goods_count());
						btn_buy_count.setVisibility(View.GONE);
					} else {
						btn_buy_count.setText(mallBuyResult.getData()
								.getTotal().getReal_goods_count());
						btn_buy_count.setVisibility(View.VISIBLE);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;

			default:
				break;
			}

		}
	};
	private MallSpBuyListResult mallBuyResult;
	private Button btn_notice_count;
	private Button btn_buy_count;

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 0:
				getUserInfo();
				break;
			}

		}
	};

	/**
	 * activity请求码
	 */
	private final int REGISTER_CODE = 1007;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_grzx);

		initView();
		initListener();
		if (!SharepreferenceUtil.getDate(GrzxActivity.this, "uid", "zhxq")
				.equals("")) {
			initData();
			getTzzxNumInfo(SharepreferenceUtil.getDate(GrzxActivity.this,
					"uid", "zhxq"));

			if (FlowConsts.sessionsult.getSid() != null
					&& !"".equals(FlowConsts.sessionsult.getUid())) {
				getinfo(FlowConsts.sessionsult.getUid(),
						FlowConsts.sessionsult.getSid());
			}
		} else {
			OpenActivityForResult(LoginActivity.class, 1008);
		}

	}

	@Override
	protected void onResume() {
		super.onResume();

		if (!SharepreferenceUtil.getDate(GrzxActivity.this, "uid", "zhxq")
				.equals("")) {

			if (FlowConsts.sessionsult.getSid() != null
					&& !"".equals(FlowConsts.sessionsult.getUid())) {
				getinfo(FlowConsts.sessionsult.getUid(),
						FlowConsts.sessionsult.getSid());
			}
			if (!SharepreferenceUtil.getDate(GrzxActivity.this, "tzzx_num",
					"zhxq").equals("") && !SharepreferenceUtil.getDate(GrzxActivity.this, "tzzx_num",
							"zhxq").trim().equals("0")) {// 未读通知数
				new Handler().postDelayed(new Runnable() {

					@Override
					public void run() {
						btn_notice_count
								.setText(SharepreferenceUtil.getDate(
										GrzxActivity.this, "tzzx_num", "zhxq"));

						if (SharepreferenceUtil.getDate(GrzxActivity.this,
								"xq_status", "zhxq").trim().equals("Y")) {
							btn_notice_count.setVisibility(View.VISIBLE);
						} else {
							btn_notice_count.setVisibility(View.GONE);
						}
					}
				}, 500);

			} else {
				btn_notice_count.setVisibility(View.GONE);
			}
		}
	}

	/*
	 * 获取未读息数
	 */

	private void getTzzxNumInfo(String uid) {
		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,
				new String[][] { { "uid", uid } });

		HttpHelper.getInstances(this).send(FlowConsts.zhxq_unread,
				norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();

					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						try {

							String errMsg = "获取未读通知数失败！";


							TzzxNumInfoResult tzzxNumInfoResult = response
									.read(TzzxNumInfoResult.class,
											NorriRaAjaxResult.ParseType.GSON);

							if (tzzxNumInfoResult == null) {
								showCrouton(errMsg);
								return;
							}
							String state = tzzxNumInfoResult.getState();
							if (TextUtils.isEmpty(state)) {
								showCrouton(errMsg);
								return;
							}
							if (!state.equalsIgnoreCase("0")) {
								if (!TextUtils.isEmpty(tzzxNumInfoResult
										.getMsg())) {
									errMsg = tzzxNumInfoResult.getMsg();
								}
								showCrouton(errMsg);
								return;
							}
							List<TzzxNumInfo> info = tzzxNumInfoResult
									.getInfo();
							if (info == null || info.size() <= 0
									|| info.get(0) == null) {
								showCrouton(errMsg);
								return;
							}

							String pri_notice = info.get(0).getPrinotice();
							String pub_notice = info.get(0).getPubnotice();
							int pri_notice_num = 0;
							if (pri_notice == null
									|| TextUtils.isEmpty(pri_notice.trim()))
								pri_notice_num = 0;
							else



								pri_notice_num = Integer.parseInt(pri_notice
										.trim());

							int pub_notice_num = 0;
							if (pub_notice == null
									|| TextUtils.isEmpty(pub_notice.trim()))
								pub_notice_num = 0;
							else

								pub_notice_num = Integer.parseInt(pub_notice
										.trim());

							if (pub_notice_num + pri_notice_num > 0) {

								if (!SharepreferenceUtil.getDate(
										GrzxActivity.this, "xq_status", "zhxq")
										.trim().equals("Y")) {
									btn_notice_count.setVisibility(View.GONE);
								} else {
									btn_notice_count
											.setVisibility(View.VISIBLE);
								}

							} else {

								btn_notice_count.setVisibility(View.GONE);

							}

							btn_notice_count.setText(pub_notice_num
									+ pri_notice_num + "");
							SharepreferenceUtil.saveData(
									GrzxActivity.this,
									new String[][] {
											{
													"tzzx_num",
													pub_notice_num
															+ pri_notice_num
															+ "" }, },
									"zhxq");

						} catch (Exception e) {

							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);

					}
				}

		);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1008) {
			if (!SharepreferenceUtil.getDate(GrzxActivity.this, "uid", "zhxq")
					.equals("")) {
				initData();
				getTzzxNumInfo(SharepreferenceUtil.getDate(GrzxActivity.this,
						"uid", "zhxq"));
				if (FlowConsts.sessionsult.getSid() != null
						&& !"".equals(FlowConsts.sessionsult.getUid())) {
					getinfo(FlowConsts.sessionsult.getUid(),
							FlowConsts.sessionsult.getSid());
				}

			} else {
				finish();
			}
		}

		if (resultCode == 0) {
			return;
		}

		if (requestCode == 1) {
			mAvatarUri = PictureDealUtil.MY_AVATAR_URI;
			if (mAvatarUri != null) {
				ContentResolver resolver = getContentResolver();
				Cursor cursor = resolver.query(mAvatarUri, null, null, null,
						"_id desc");
				if (cursor != null && cursor.moveToFirst()) {
					LogMgr.showLog("_id=" + cursor.getString(0) + ",_data="
							+ cursor.getString(1));
					mCurrentPhotoFile = new File(cursor.getString(1));

					// 上传头像
					if (mCurrentPhotoFile != null) {
						updateUserInfo();
					}

				}
			}
		} else if (requestCode == 0) {
			if (data != null) {
				PictureDealUtil.CopeURI = data.getData();
			}
			pictureDealUtil.doCropPhoto();
		} else if (requestCode == 1002) {
			// 昵称更新后
			String content = data.getStringExtra("content");
			userInfo.setUsername(content);

		} else if (requestCode == REGISTER_CODE) {
			// 切换小区成功

			showCrouton("绑定小区成功！");

			setTag();

		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		LoadingDailog.hideLoading();
		isDestroy = true;
	}

	/**
	 * 初始化变量
	 */
	private void initView() {
		btn_notice_count = (Button) findViewById(R.id.btn_notice_count);
		btn_buy_count = (Button) findViewById(R.id.btn_buy_count);

		ll_wdcl = (LinearLayout) findViewById(R.id.ll_wdcl);
		ll_wdsc = (LinearLayout) findViewById(R.id.ll_wdsc);
		ll_wdsb = (LinearLayout) findViewById(R.id.ll_wdsb);

		ll_fxzh = (LinearLayout) findViewById(R.id.ll_fxzh);
		ll_mydz = (LinearLayout) findViewById(R.id.ll_mydz);
		ll_mydd = (LinearLayout) findViewById(R.id.ll_mydd);
		ll_myqb = (LinearLayout) findViewById(R.id.ll_myqb);
		tv_zh = (TextView) findViewById(R.id.tv_zh);
		iv_tx = (RoundAngleImageView) findViewById(R.id.iv_tx);
		ll_changexq = (LinearLayout) findViewById(R.id.ll_changexq);
		ll_set = (LinearLayout) findViewById(R.id.ll_set);
		ll_yhq = (LinearLayout) findViewById(R.id.ll_yhq);

	}

	/**
	 * 初始化listener
	 */
	private void initListener() {

		btn_notice_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		btn_buy_count.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				OpenActivityForResult(MallBuyActivity.class, 1);
				finish();
			}
		});
		ll_set.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(GrzxActivity.this,
						GrzxSetActivity.class);
				startActivityForResult(intent, 1008);
			}
		});
		
		ll_yhq.setOnClickListener(new android.view.View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(GrzxActivity.this,
						GrzxYhqActivity.class);
				startActivityForResult(intent, 1008);
			}
		});

		iv_tx

		.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent intent = new Intent(GrzxActivity.this,
								GrzxInfoActivity.class);
						startActivityForResult(intent, 1008);
					}
				});

		ll_fxzh
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (!SharepreferenceUtil.getDate(GrzxActivity.this,
								"xq_status", "zhxq").equals("Y")) {

							AlertDialogPopupWindow.showSheet(GrzxActivity.this,
									"您所在小区未开通此功能");
							return;
						}

						if (null == userInfo) {
							showCrouton("暂时无法修改个人信息");
							return;
						}

						Intent intent = new Intent(GrzxActivity.this,
								FxzhActivity.class);
						startActivity(intent);
					}
				});

		ll_wdcl
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (null == userInfo) {
							showCrouton("暂时无法修改个人信息");
							return;
						}

						Intent intent = new Intent(GrzxActivity.this,
								ZntcClglActivity.class);
						startActivity(intent);
					}
				});

		ll_wdsc
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (null == userInfo) {
							showCrouton("暂时无法修改个人信息");
							return;
						}

						Intent intent = new Intent(GrzxActivity.this,
								CollectActivity.class);
						startActivity(intent);
					}
				});

		ll_wdsb
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (null == userInfo) {
							showCrouton("暂时无法修改个人信息");
							return;
						}

						Intent intent = new Intent(GrzxActivity.this,
								SbRecodeActivity.class);
						startActivity(intent);
					}
				});

		ll_changexq
				.setOnClickListener(new android.view.View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// 切换小区
						Intent intent = new Intent(GrzxActivity.this,
								GrzxChangeXqActivity.class);
						startActivity(intent);
					}
				});

		ll_mydz.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OpenActivityForResult(GrzxAddressActivity.class, 1);
			}
		});

		ll_mydd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				OpenActivityForResult(MallOrderListActivity.class, 1);
			}
		});

		ll_myqb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				OpenActivityForResult(GrzxRechargeActivity.class, 1);
			}
		});

		dhinitView();

		setbg(4);// 设置指定tab为选中状态，其他的恢复原样。

		syOnclick(2);// 各个tab的点击事件监听器。

		wdjOnclick(1, true);

		buyOnclick(1, true);

		kmgmOnclick(1, true);

	}

	/**
	 * 初始化账号
	 */
	private void initData() {

		account = SharepreferenceUtil
				.getDate(this, "remember_account", "zhxq");
		uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");

		tv_zh.setText(account);

		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(uid)) {
			SharepreferenceUtil.saveData(this, new String[][] { { "uid", "" },
					{ "usertype", "" } }, "zhxq");

		}

		hideNotice();

		pictureDealUtil = new PictureDealUtil(this);
		fb = FinalBitmap.create(this);
		fb.configBitmapLoadThreadSize(1);

		LoadingDailog.showLoading(this, "玩命加载中...");

		if (uid != null && !"".equals(uid)) {
			getUserInfo();
		}

	}

	private void getUserInfo() {

		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this,
				new String[][] { { "uid", uid } });

		HttpHelper.getInstances(this).send(FlowConsts.zhxq_getuserinfo,
				norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						isLoading = true;
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {

						LoadingDailog.hideLoading();

						try {
							isLoading = false;
							if (isDestroy) {
								return;
							}

							String errMsg = "获取个人信息失败！";

							if (response == null) {
								showCrouton(errMsg);
								return;
							}
							UserInfoResult userInfoResult = response
									.read(UserInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
							if (userInfoResult == null) {
								showCrouton(errMsg);
								return;
							}
							String state = userInfoResult.getState();
							if (TextUtils.isEmpty(state)) {
								showCrouton(errMsg);
								return;
							}
							if (!state.equalsIgnoreCase("0")) {
								if (!TextUtils.isEmpty(userInfoResult.getMsg())
										&& !userInfoResult.getMsg().trim()
												.equals("null")) {
									errMsg = userInfoResult.getMsg();
								}
								showCrouton(errMsg);
								return;
							}
							List<UserInfo> info = userInfoResult.getInfo();
							if (info == null || info.size() <= 0
									|| info.get(0) == null) {
								showCrouton(errMsg);
								return;
							}

							userInfo = info.get(0);

							if (!TextUtils.isEmpty(userInfo.getUsername())
									&& !userInfo.getUsername()
											.equalsIgnoreCase("null")) {
								SharepreferenceUtil.saveData(GrzxActivity.this,
										new String[][] { { "usertype",
												userInfo.getUsertype() } },
										"zhxq");
							}

							// 用户头像路径
							if (!TextUtils.isEmpty(userInfo.getHeadpicurl())
									&& (userInfo.getHeadpicurl()
											.contains(".jpg") || userInfo
											.getHeadpicurl().contains(".png")))
								fb.display(iv_tx, userInfo.getHeadpicurl());

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						if (TextUtils.isEmpty(strMsg)
								|| strMsg.trim().equals("null")) {
							strMsg = "获取个人信息失败！";
						}
						showCrouton(strMsg);
					}
				});

	}

	private void updateUserInfo() {

		NorriRaAjaxParams norriRaAjaxParams = new NorriRaAjaxParams();

		try {
			norriRaAjaxParams.put("content", mCurrentPhotoFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}

		String params = HttpHelper.getParameters(this, new String[][] {
				{ "type", "1" }, { "uid", uid } });

		HttpHelper.getInstances(this).send(
				FlowConsts.zhxq_updateinfo + params, norriRaAjaxParams,
				NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(GrzxActivity.this, "提交中...");
						isLoading = true;
					}

					@Override
					public void onSuccess(NorriRaAjaxResult response) {
						LoadingDailog.hideLoading();
						try {
							isLoading = false;
							if (isDestroy) {
								return;
							}
							String errMsg = "提交失败！";

							UpdateResult updateResult = response.read(
									UpdateResult.class, NorriRaAjaxResult.ParseType.GSON);

							if (!updateResult.getState()
									.equalsIgnoreCase("0")) {
								if (!TextUtils.isEmpty(updateResult.getMsg())) {
									errMsg = updateResult.getMsg();
								}
								showCrouton(errMsg);
								return;
							}
							showCrouton("头像修改成功！");
							Message msg = new Message();
							msg.what = 0;
							handler.sendMessage(msg);

						} catch (Exception e) {
							e.printStackTrace();
						}

					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						if (TextUtils.isEmpty(strMsg)) {
							strMsg = "提交失败！";
						}

						showCrouton(strMsg);
						isLoading = false;
					}
				});

	}

	public void getinfo(String uid, String sid) {
		new Thread(new Runnable() {
			public void run() {
				String param = "json={\"session\":{\"uid\":\"" + uid
						+ "\",\"sid\":\"" + sid + "\"}}";
				String data = HTTP
						.PostURLConnection(
								"http://203.0.113.10:889/ecmobile/?url=/cart/list",
								param);
				System.out
						.println("http://203.0.113.10:889/ecmobile/?url=/cart/list"
								+ param);
				System.out.println(data);
				NorriRaAjaxResult norriRaAjaxResult = new NorriRaAjaxResult(data);
				mallBuyResult = norriRaAjaxResult.read(
						MallSpBuyListResult.class, NorriRaAjaxResult.ParseType.GSON);
				if (mallBuyResult != null && mallBuyResult.getStatus() != null
						&& mallBuyResult.getStatus().getSucceed() == 1) {
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_15;
					handler1.sendMessage(msg_listData);
				}
			}

		}).start();
	}

	private void showNotice() {
		showNoticeLayout("重新加载", new ClickCallBack() {

			@Override
			public void setOnClick() {
				LoadingDailog.showLoading(GrzxActivity.this, "玩命加载中...");
				getUserInfo();
			}
		});
	}

	private void hideNotice() {
		hideNoticeLayout();
	}

	/**
	 * 显示ActionSheet
	 */
	private void showActionDialog() {
		ActionSheet.showSheet(this,
				new ActionSheet.OnActionSheetSelected() {
					@Override
					public void onClick(int whichButton) {
						if (whichButton == 1) {
							pictureDealUtil.doTakePhoto();
						} else if (whichButton == 2) {
							pictureDealUtil.doPickPhotoFromGallery();
						}
					}
				}, new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {

					}
				}, "1");

	}

	/**
	 * 
	 * 拍照获取图片
	 */
	private void getImageFromCamera() {
		// SD卡状态
		String sdStatus = Environment.getExternalStorageState();
		// 检测SD卡是否存在
		if (sdStatus.equals(Environment.MEDIA_MOUNTED)) {

			Intent getImageByCamera = new Intent(
					"android.media.action.IMAGE_CAPTURE");

			startActivityForResult(getImageByCamera, 1001);
		} else {
			showCrouton("请确认已经插入SD卡");
		}

	}

	/**
	 * 从相册中选择
	 */
	private void getImageFromAlbum() {

		Intent intent = new Intent(Intent.ACTION_PICK);
		intent.setType("image/*");// 相片类型
		startActivityForResult(intent, 1001);

	}

	/**
	 * 设置tag
	 */
	private void setTag() {
		String account = SharepreferenceUtil.getDate(GrzxActivity.this,
				"remember_account", "zhxq");
		SharepreferenceUtil.getDate(GrzxActivity.this, "gid", "zhxq");
		String tag = account;
		if (!ContextUtil.getTag(GrzxActivity.this).equalsIgnoreCase(tag)) {
			delTag();
		}

		ContextUtil.saveTag(GrzxActivity.this, tag);
		List<String> tags = ContextUtil.getTags(GrzxActivity.this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->"
					+ tags.get(0));
			PushManager.setTags(getApplicationContext(),
					ContextUtil.getTags(GrzxActivity.this));
		}
	}

	/**
	 * 删除tag
	 */
	private void delTag() {
		List<String> tags = ContextUtil.getTags(GrzxActivity.this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->"
					+ tags.get(0));
			PushManager.delTags(getApplicationContext(),
					ContextUtil.getTags(GrzxActivity.this));
		}

	}

	@Override
	public void onClick(int whichButton) {
		if (whichButton == 1) {

			new Thread(new Runnable() {

				@Override
				public void run() {
					Monitor.exitThread = true;
					P2PConnect.closeIOTCAndAVAPI();
				}
			}).start();
			Mapplication.getInstance().exit();
		} else if (whichButton == 2) {

			Intent intent = new Intent(GrzxActivity.this,
					SelectXqActivity.class);

			intent.putExtra("cid", "1");
			intent.putExtra("cname", "长沙市");
			intent.putExtra("aid", "1");
			intent.putExtra("aname", "天心区");

			startActivityForResult(intent, REGISTER_CODE);

		} else if (whichButton == 3) {

			Intent intent = new Intent(GrzxActivity.this,
					GrzxChangeXqActivity.class);

			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		boolean b = false;

		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// 接管默认的返回键行为，让它不finish，而是变为Home效果，程序成为后台运行
			Intent setIntent = new Intent(Intent.ACTION_MAIN);
			setIntent.addCategory(Intent.CATEGORY_HOME);
			setIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			startActivity(setIntent);
			b = true;
		} else {
			b = super.onKeyDown(keyCode, event);
		}

		return b;
	}

}
