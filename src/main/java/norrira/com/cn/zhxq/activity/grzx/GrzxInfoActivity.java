/*
 * Shows the signed-in user's profile (avatar, nickname, sex and signature) and lets each field be
 * edited. onCreate checks the stored uid. If it is present, initData prepares the picture helper
 * and the bitmap loader, then calls getUserInfo, whose success callback fills userInfo and the
 * text views. Edit clicks are refused while userInfo is null. Otherwise they open editor screens,
 * and onActivityResult copies the returned text into both userInfo and the views. An avatar change
 * goes from camera or gallery to crop, then to an upload in updateUserInfo; a handler message then
 * reloads the profile.
 */
package norrira.com.cn.zhxq.activity.grzx;

import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.UpdateResult;
import norrira.com.cn.zhxq.bean.UserInfo;
import norrira.com.cn.zhxq.bean.UserInfoResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.ContextUtil;
import norrira.com.cn.zhxq.util.LogMgr;
import norrira.com.cn.zhxq.util.PictureDealUtil;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.ActionSheet;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.RoundAngleImageView;

import com.baidu.android.pushservice.PushManager;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 个人信息界面
 * @ClassName: GrzxInfoActivity 
 */
public class GrzxInfoActivity extends ActivityFrame implements ActionSheet.OnActionSheetSelected{
	private LinearLayout ll_nc, ll_xb, ll_gxqm;
	private TextView tx_nc, tx_xb, tx_gxqm;
	private RoundAngleImageView iv_tx;
	private UserInfo userInfo; // 获取个人信息
	private String account, uid;
	private PictureDealUtil pictureDealUtil;
	private Uri mAvatarUri;
	private File mCurrentPhotoFile;
	/**
	 * isLoading is raised when a request starts and lowered when it succeeds (and when an upload
	 * fails); the success callbacks check isDestroy and leave the screen untouched when it is set.
	 */
	private boolean isDestroy = false, isLoading = false;
	private FinalBitmap fb;

	/**
	 * The Handler binds to the looper of the thread that creates the activity, so getUserInfo,
	 * triggered by message 0 after a successful upload, is started from the main thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			int what = msg.what;
			if (what == 0) {
				getUserInfo();
			}
		}
	};

	private final int REGISTER_CODE = 2;

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		AppendTitleBody1();
		AppendMainBody(R.layout.zhxq_grzx_info);
		initView();
		initListener();
		// An empty stored uid means no user is signed in; login is opened with code 1008, and
		// onActivityResult re-runs initData if a uid exists when it returns.
		if (!SharepreferenceUtil.getDate(GrzxInfoActivity.this, "uid", "zhxq")
				.equals("")) {
			initData();
		} else {
			OpenActivityForResult(LoginActivity.class, 1008);
		}
	}

	/**
	 * 初始化
	 */
	private void initView() {
		ll_nc = (LinearLayout) findViewById(R.id.ll_nc);
		ll_xb = (LinearLayout) findViewById(R.id.ll_xb);
		ll_gxqm = (LinearLayout) findViewById(R.id.ll_gxqm);
		iv_tx = (RoundAngleImageView) findViewById(R.id.iv_tx);
		tx_nc = (TextView) findViewById(R.id.tx_nc);
		tx_xb = (TextView) findViewById(R.id.tx_xb);
		tx_gxqm = (TextView) findViewById(R.id.tx_gxqm);
	}

	/**
	 * 功能：初始化点击事件
	 */
	private void initListener() {
		// 个人头像修改
		iv_tx.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// userInfo stays null until getUserInfo succeeds, so every edit entry shows this
				// notice until the profile has loaded.
				if (userInfo == null) {
					showCrouton("暂时无法修改个人信息");
				} else {
					showActionDialog();
				}

			}
		});
		// 昵称修改
		ll_nc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userInfo == null) {
					showCrouton("暂时无法修改个人信息");
				} else {
					Intent intent = new Intent(GrzxInfoActivity.this,
							GrzxXgActivity.class);
					// Type "2" opens the editor on the nickname; the edited text comes back in the
					// "content" extra and is handled under request 1002.
					intent.putExtra("type", "2");
					intent.putExtra("content", userInfo.getUsername());
					startActivityForResult(intent, 1002);
				}
			}
		});
		// 性别修改
		ll_xb.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userInfo == null) {
					showCrouton("暂时无法修改个人信息");
				} else {
					Intent intent = new Intent(GrzxInfoActivity.this,
							XgxbActivity.class);
					intent.putExtra("uid", uid);
					// The sex is passed trimmed, or as an empty string when null, so the editor
					// never receives null.
					intent.putExtra("sex", userInfo.getSex() == null ? ""
							: userInfo.getSex().trim());
					startActivityForResult(intent, 1006);
				}
			}
		});
		// 个性签名修改
		ll_gxqm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (userInfo == null) {
					showCrouton("暂时无法修改个人信息");
				} else {
					Intent intent = new Intent(GrzxInfoActivity.this,
							GrzxXgActivity.class);
					// Type "4" reuses the same editor for the signature, with its result handled
					// under request 1004.
					intent.putExtra("type", "4");
					intent.putExtra("content", userInfo.getUsermom());
					startActivityForResult(intent, 1004);

				}
			}
		});
	}

	/**
	 * 功能：显示图片选择框
	 */
	private void showActionDialog() {
		ActionSheet
				.showSheet(
						GrzxInfoActivity.this,
						new ActionSheet.OnActionSheetSelected() {
							@Override
							public void onClick(int whichButton) {
								// Button 1 takes a photo and button 2 picks from the gallery; any
								// other value does nothing.
								if (whichButton == 1) {
									pictureDealUtil.doTakePhoto();
								} else if (whichButton == 2) {
									pictureDealUtil.doPickPhotoFromGallery();
								}
							}
						}, new DialogInterface.OnCancelListener() {
							@Override
							public void onCancel(DialogInterface dialog) {
								dialog.dismiss();

							}
						}, "1");
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		SetTopBarTitle("个人信息");
		account = SharepreferenceUtil.getDate(this, "remember_account", "zhxq");
		uid = SharepreferenceUtil.getDate(this, "uid", "zhxq");
		// Both account and uid are required. If either is missing, the stored uid and usertype are
		// cleared, login is opened and the activity finishes. finish() does not return early, so
		// the lines below still run; only the uid check further down stops the request.
		if (TextUtils.isEmpty(account) || TextUtils.isEmpty(uid)) {
			SharepreferenceUtil.saveData(GrzxInfoActivity.this,
					new String[][] { new String[] { "uid", "" },
							new String[] { "usertype", "" } }, "zhxq");
			OpenActivityForResult(LoginActivity.class, 1);
			finish();
		}
		hideNotice();
		pictureDealUtil = new PictureDealUtil(GrzxInfoActivity.this);
		fb = FinalBitmap.create(this); // 初始化FinalBitmap模块
		// A single thread loads bitmaps.
		fb.configBitmapLoadThreadSize(1);
		// The dialog shown here is hidden by both the success and failure callbacks of
		// getUserInfo.
		LoadingDailog.showLoading(GrzxInfoActivity.this, "玩命加载中...");
		if (uid != null && !"".equals(uid)) {
			getUserInfo();
		}
	}

	private void hideNotice() {
		hideNoticeLayout();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The login result is handled before the resultCode check, so its result code is ignored;
		// only the stored uid decides whether data loads.
		if (requestCode == 1008) {
			if (!SharepreferenceUtil.getDate(GrzxInfoActivity.this, "uid", "zhxq")
					.equals("")) {
				initData();
			}
			return;
		}
		// resultCode 0 is RESULT_CANCELED, so a cancelled picker, crop or editor leaves the
		// profile unchanged.
		if (resultCode != 0) {

			if (requestCode == 1) {
				// Request 1 follows cropping. The shared avatar URI is queried newest-first ("_id
				// desc"), and the first row's column 1 gives the file path that becomes
				// mCurrentPhotoFile before the upload.
				mAvatarUri = PictureDealUtil.MY_AVATAR_URI;
				if (mAvatarUri != null) {
					ContentResolver mContentResolve = getContentResolver();
					Cursor cursor = mContentResolve.query(mAvatarUri, null,
							null, null, "_id desc");
					if (cursor != null) {
						cursor.moveToFirst();
						LogMgr.showLog("_id=" + cursor.getString(0)
								+ ",_data=" + cursor.getString(1));
						mCurrentPhotoFile = new File(cursor.getString(1));
						// 把图片设置为头像
						if (mCurrentPhotoFile != null) {
							updateUserInfo();
						}
					}
				}
			} else if (requestCode == 0) {
				// 裁剪图片
				if (null != data) {
					// Request 0 follows the camera or gallery. The returned URI goes into the
					// static PictureDealUtil.CopeURI before the crop starts.
					PictureDealUtil.CopeURI = data.getData();
				}
				pictureDealUtil.doCropPhoto();
			} else if (requestCode == 1002) {
				// Editor results update the local model and the view directly; no reload request
				// is sent.
				String content = data.getStringExtra("content");
				userInfo.setUsername(content);
				tx_nc.setText(content);
			} else if (requestCode == 1004) {
				String content = data.getStringExtra("content");
				userInfo.setUsermom(content);
				tx_gxqm.setText(content);
			} else if (requestCode == 1006) {
				String content = data.getStringExtra("content");
				userInfo.setSex(content);
				tx_xb.setText(content);
			}
		}
	}

	/**
	 * 获取个人信息 网络请求
	 */
	private void getUserInfo() {
		String url = FlowConsts.zhxq_getuserinfo;
		// The uid is the only request parameter, wrapped by HttpHelper.initParams.
		NorriRaAjaxParams params = HttpHelper.initParams(this,
				new String[][] { { "uid", uid } });
		HttpHelper.getInstances(this).send(url, params, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						isLoading = true;
					}

					@Override
					public void onSuccess(NorriRaAjaxResult res) {
						LoadingDailog.hideLoading();
						try {
							isLoading = false;
							if (isDestroy) {
								return;
							}
							String strDefaultHintMsg = "获取个人信息失败！";
							if (null == res) {
								showCrouton(strDefaultHintMsg);
								return;
							}
							// The response is parsed with Gson. A null response, a null parse
							// result or an empty state each fall back to the default failure
							// notice.
							UserInfoResult result = res.read(
									UserInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
							if (result == null) {
								showCrouton(strDefaultHintMsg);
								return;
							}
							String state = result.getState();
							if (TextUtils.isEmpty(state)) {
								showCrouton(strDefaultHintMsg);
								return;
							}
							// State "0" means success. Otherwise the server message is shown,
							// unless it is empty or the literal text "null".
							if (!state.equalsIgnoreCase("0")) {
								String msg;
								if (TextUtils.isEmpty(result.getMsg())
										|| result.getMsg().trim()
												.equals("null")) {
									msg = strDefaultHintMsg;
								} else {
									msg = result.getMsg();
								}
								showCrouton(msg);
							} else {
								// Only the first entry of the info list is used; an empty list or
								// a null first entry counts as a failure.
								List<UserInfo> userlist = result.getInfo();
								if (userlist != null && userlist.size() > 0
										&& userlist.get(0) != null) {
									userInfo = userlist.get(0);
									if (!TextUtils.isEmpty(userInfo
											.getUsername())
											&& !userInfo.getUsername()
													.equalsIgnoreCase("null")) {
										// usertype is saved to preferences only when the username
										// is present and is not the text "null".
										SharepreferenceUtil.saveData(
												GrzxInfoActivity.this,
												new String[][] { new String[] {
														"usertype",
														userInfo.getUsertype() } },
												"zhxq");
										tx_nc.setText(userInfo.getUsername());
									}
									if (!TextUtils.isEmpty(userInfo.getSex())
											&& !userInfo.getSex()
													.equalsIgnoreCase("null")) {
										tx_xb.setText(userInfo.getSex().trim());
									} else {
										// A missing sex, or one equal to "null", is displayed as
										// the default "男".
										tx_xb.setText("男");
									}
									if (!TextUtils
											.isEmpty(userInfo.getUsermom())
											&& !userInfo.getUsermom()
													.equalsIgnoreCase("null")) {
										tx_gxqm
												.setText(userInfo.getUsermom());
									}
									// The avatar loads only when the URL contains ".jpg" or
									// ".png"; otherwise the current image stays in place.
									if (!TextUtils.isEmpty(userInfo
											.getHeadpicurl())
											&& (userInfo.getHeadpicurl()
													.contains(".jpg") || userInfo
													.getHeadpicurl().contains(
															".png"))) {
										fb.display(iv_tx, userInfo
												.getHeadpicurl());
									}

								} else {
									showCrouton(strDefaultHintMsg);
								}
							}
						} catch (Exception e) {
							// Any exception while parsing or updating views is only printed, so
							// the user sees no notice in that case.
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						String msg = "获取个人信息失败！";
						// The library's failure message replaces the default unless it is empty or
						// the text "null".
						if (!TextUtils.isEmpty(strMsg)
								&& !strMsg.trim().equals("null"))
							msg = strMsg;
						showCrouton(msg);
					}
				});
	}

	/**
	 * 修改个人信息
	 */
	private void updateUserInfo() {
		String url = FlowConsts.zhxq_updateinfo;
		NorriRaAjaxParams params = new NorriRaAjaxParams();
		try {
			// The image goes into the request body under "content". If the file is missing, the
			// exception is printed and the request is still sent without it.
			params.put("content", mCurrentPhotoFile);
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		}
		String[][] value = new String[][] { new String[] { "type", "1" },
				new String[] { "uid", uid } };
		// type=1 and uid are appended to the URL by HttpHelper.getParameters, not put in the body.
		url += HttpHelper.getParameters(this, value);
		HttpHelper.getInstances(this).send(url, params, NorriRaAjaxHttp.HttpWayMode.POST,
				new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(GrzxInfoActivity.this, "提交中...");
						isLoading = true;
					}

					@Override
					public void onSuccess(NorriRaAjaxResult res) {
						LoadingDailog.hideLoading();
						try {
							isLoading = false;
							if (isDestroy) {
								return;
							}
							String strDefaultHintMsg = "提交失败！";
							UpdateResult result = res.read(UpdateResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							String state = result.getState();
							// Unlike getUserInfo, this path treats only an empty message as
							// missing and shows a literal "null" as it is.
							if (!state.equalsIgnoreCase("0")) {
								String msg;
								if (TextUtils.isEmpty(result.getMsg())) {
									msg = strDefaultHintMsg;
								} else {
									msg = result.getMsg();
								}
								showCrouton(msg);
							} else {
								showCrouton("头像修改成功！");
								// 获取数据
								Message msg = new Message();
								msg.what = 0;
								handler.sendMessage(msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFailure(Throwable t, String strMsg) {
						super.onFailure(t, strMsg);
						LoadingDailog.hideLoading();
						String msg = "提交失败！";
						if (!TextUtils.isEmpty(strMsg)) {
							msg = strMsg;
						}
						showCrouton(msg);
						// isLoading is lowered here as well, so a failed upload does not leave it
						// raised.
						isLoading = false;
					}
				});
	}
	
	/**
	 * The activity's own sheet callback does nothing; showActionDialog passes a separate anonymous
	 * listener.
	 */
	@Override
	public void onClick(int whichButton) {
		
	}
	
	/**
	 * 设置标签
	 */

	private void setTag() {
		// The push tag is the remembered account. If the stored tag differs, the old tags are
		// first removed from the push service. Then the new tag is saved, and the whole local tag
		// list is sent with PushManager.setTags.
		String account_s = SharepreferenceUtil.getDate(this,
				"remember_account", "zhxq");
		String gid_s = SharepreferenceUtil.getDate(this, "gid", "zhxq");
		String tag = account_s;
		String tag_s = ContextUtil.getTag(this);
		if (!tag_s.equalsIgnoreCase(tag)) {
			// 标签去除
			delTag();
		}
		// 标签保存
		ContextUtil.saveTag(this, tag);
		// 标签取值
		List<String> tags = ContextUtil.getTags(this);

		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)---------save----------->" + tags.get(0));
			// 标签设置
			PushManager.setTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}

	private void delTag() {
		// Every locally stored tag is removed from the push service, and only when the list is
		// non-empty.
		List<String> tags = ContextUtil.getTags(this);
		if (tags.size() > 0) {
			LogMgr.showLog("tags.get(0)----------del---------->" + tags.get(0));
			// 标签去除
			PushManager.delTags(getApplicationContext(),
					ContextUtil.getTags(this));
		}
	}
}
