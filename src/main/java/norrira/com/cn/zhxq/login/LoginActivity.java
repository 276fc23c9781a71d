/*
 * Runs the login screen: it checks a phone number and password, calls the login endpoint and saves
 * the returned user and community fields under the "zhxq" preference store. When the account has
 * one community it then syncs a mall session on a worker thread (getlogin, possibly getresgit),
 * which posts outcome codes back to handler1 on the main thread. Accounts with several communities
 * go through a pick dialog (showSheet) and then chooseXq, and a community with no room goes
 * through selectcity. Third-party login is checked through the server, while the QQ SDK callbacks
 * share the static mTencent and isServerSideLogin across instances.
 */
package norrira.com.cn.zhxq.login;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp.HttpWayMode;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.NorriRaAjaxResult.ParseType;
import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.mall.HTTP;
import norrira.com.cn.zhxq.activity.mall.MallSessionResult;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.CheckOtherLoginResult;
import norrira.com.cn.zhxq.bean.LoginInfoResult;
import norrira.com.cn.zhxq.bean.SelectCityListResult;
import norrira.com.cn.zhxq.bean.SelectCityResult;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.fbutton.FButton;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow.OnActionSheetSelected;
import norrira.com.cn.zhxq.zxing.activity.CaptureActivity;

import com.tencent.connect.UserInfo;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.util.List;
import java.util.UUID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the anonymous Handler subclasses below. OnActionSheetSelected lets
 * AlertDialogPopupWindow sheets report their button through onClick(int).
 */
@SuppressLint("HandlerLeak")
public class LoginActivity extends ActivityFrame implements OnActionSheetSelected {
	private EditText et_account;
	private EditText et_pwd;
	private TextView tv_forget_pwd;
	private CheckBox cb_savepwd;
	private FButton btn_login;
	private FButton btn_register;
	/**
	 * Mirrors the checkbox and is read only after a successful login or community choice, to
	 * decide whether the password is stored.
	 */
	private boolean isRememberPwd = false;
	private Button btn_yqmzc;
	private ImageView img_qq, img_wx;
	private final int REGISTER_CODE = 1;
	/**
	 * Equals the literal 2 passed when opening CaptureActivity, so the scan result is routed to
	 * the invite-registration branch of onActivityResult.
	 */
	private final int YQ_REGISTER_CODE = 2;
	/**
	 * Written by the getlogin worker thread and read on the main thread in the MESSAGETYPE_12
	 * branch of handler1.
	 */
	private MallSessionResult sess = new MallSessionResult();;
	/**
	 * These are the `what` codes that getlogin and getresgit post to handler1. The names do not
	 * match the values: MESSAGETYPE_12 is 18, _13 is 19, and _14 is 20.
	 */
	private static final int MESSAGETYPE_02 = 2;
	private static final int MESSAGETYPE_03 = 3;
	private static final int MESSAGETYPE_12 = 18;
	private static final int MESSAGETYPE_13 = 19;
	private static final int MESSAGETYPE_14 = 20;
	/**
	 * Built on the UI thread, so it runs on the main looper. Each branch first hides the loading
	 * dialog that getlogin or getresgit opened before starting its thread.
	 */
	private Handler handler1 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case MESSAGETYPE_02:
				LoadingDailog.hideLoading();
				finish();
				break;

			case MESSAGETYPE_12:
				LoadingDailog.hideLoading();

				// Copies the mall session from sess into the shared FlowConsts.sessionsult, so
				// later screens can read it after this activity finishes.
				FlowConsts.sessionsult.setSid(sess.getSid());
				FlowConsts.sessionsult.setUid(sess.getUid()); 

				finish();

				break;
			case MESSAGETYPE_13:
				LoadingDailog.hideLoading();

				// This is the mall's error_code 6 case. Without a saved uid or account it asks the
				// user to log in with sheet id 1. Otherwise it registers on the mall, using the
				// account as the name and a fresh random UUID as the password.
				if (SharepreferenceUtil.getDate(LoginActivity.this, "uid", "zhxq").equals("")
						|| SharepreferenceUtil.getDate(LoginActivity.this, "remember_account", "zhxq").equals("")) {
					// Sheet id 1 comes back through onClick(1), which finishes the activity and
					// ends the process.
					AlertDialogPopupWindow.showSheet(LoginActivity.this,LoginActivity.this,"您还没有登录，是否现在登录",1);
				} else {
					try {
						getresgit(SharepreferenceUtil.getDate(LoginActivity.this, "uid", "zhxq"),
								SharepreferenceUtil.getDate(LoginActivity.this, "remember_account", "zhxq"),
								UUID.randomUUID().toString());
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}

				break;
			case MESSAGETYPE_14:
				LoadingDailog.hideLoading();
				finish();
				break;
			default:
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be appended before initView runs, because initView looks its views up
		// with findViewById.
		AppendMainBody(R.layout.zhxq_login);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_login));

		initView();
		initListener();
		api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        // mTencent is static, so the QQ instance is created once and reused by later instances of
        // this screen.
        if (mTencent == null) {
            mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", this);
        }
	}

	private void initView() {
		et_account = (EditText) findViewById(R.id.et_account);
		et_pwd = (EditText) findViewById(R.id.et_pwd);
		tv_forget_pwd = (TextView) findViewById(R.id.tv_forget_pwd);
		cb_savepwd = (CheckBox) findViewById(R.id.cb_savepwd);
		btn_login = (FButton) findViewById(R.id.btn_login);
		btn_yqmzc = (Button) findViewById(R.id.btn_yqmzc);
		btn_register = (FButton) findViewById(R.id.btn_register);
		img_qq = (ImageView) findViewById(R.id.img_qq);
		img_wx = (ImageView) findViewById(R.id.img_wx);
		// Prefills the account whenever one was remembered, whether or not the password is
		// remembered too.
		if (!TextUtils.isEmpty(SharepreferenceUtil.getDate(this, "remember_account", "zhxq"))) {
			et_account.setText(SharepreferenceUtil.getDate(this, "remember_account", "zhxq"));
		}
		// The password is restored only when remember_pwd is "Y" and both the saved account and
		// the saved password are non-empty.
		if(SharepreferenceUtil.getDate(this, "remember_pwd", "zhxq")!=null){
			if(SharepreferenceUtil.getDate(this, "remember_pwd", "zhxq").equals("Y")){
				if(!TextUtils.isEmpty(SharepreferenceUtil.getDate(this, "remember_account", "zhxq"))&&!TextUtils.isEmpty(SharepreferenceUtil.getDate(this, "remember_password", "zhxq"))){
					et_account.setText(SharepreferenceUtil.getDate(this, "remember_account", "zhxq"));
					et_pwd.setText(SharepreferenceUtil.getDate(this, "remember_password", "zhxq"));
				}
			}
		}
		// Any non-empty value other than "N" checks the box. For example, "Y" gives checked, while
		// "N" or an empty value gives unchecked.
		if (!TextUtils.isEmpty(SharepreferenceUtil.getDate(this, "remember_pwd", "zhxq")) && !SharepreferenceUtil.getDate(this, "remember_pwd", "zhxq").equals("N")) {
			cb_savepwd.setChecked(true);
			isRememberPwd = true;
		} else {
			cb_savepwd.setChecked(false);
			isRememberPwd = false;
		}
	}

	private void initListener() {
		btn_yqmzc.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 2 is YQ_REGISTER_CODE, so onActivityResult forwards the scanned
				// phone, gid and hid to RegisterSfxxActivity.
				OpenActivityForResult(CaptureActivity.class, 2);
			}
		});

		btn_register.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// When this returns RESULT_OK, onActivityResult fills the account and password
				// fields from its extras.
				OpenActivityForResult(Register3Activity.class, REGISTER_CODE);
			}
		});

		tv_forget_pwd.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// 忘记密码
				OpenActivity(ForgetPwdActivity.class);
			}
		});

		/**
		 * 记住密码
		 */
		cb_savepwd.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				isRememberPwd = isChecked;
			}
		});

		/**
		 * 用户登陆
		 */
		btn_login.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String account = et_account.getText().toString();
				String pwd = et_pwd.getText().toString();
				login(account, pwd);
			}
		});

		/**
		 * 第三方登录校验
		 */
		img_qq.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The QQ icon starts the server-side third-party check, not the SDK login flow.
				zhxq_checkotherlogin();
			}
		});

		img_wx.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {
			}
		});
	}

	/**
	 * 登录
	 * @param account 登录账号
	 * @param pwd	密码
	 */
	private void login(final String account, final String pwd) {
		Log.d("gzf", account);
		// Validation order is empty, then format, then password. "13800000000" passes (only digits
		// or underscores, 11 characters, first character "1"), while "23800000000" fails on the
		// first character.
		if (account.equals("")) {
			showCrouton("请输入手机号码");
		} else if (!account.matches("^[0-9_]+$") || account.length() != 11
				|| !account.substring(0, 1).equals("1")) {
			showCrouton("请正确输入手机号码");
		} else {
			if (pwd.equals("")) {
				showCrouton("请输入密码");
			} else {
				Log.d("gzf", account);
				Log.d("gzf", FlowConsts.zhxq_login);
				/**
				 * 请求登陆接口
				 */
				HttpHelper.getInstances(this).send(FlowConsts.zhxq_login,
						HttpHelper.initParams(this,
								new String[][] {{ "phonenum", account },
										{ "passwd", pwd } }),
						HttpWayMode.GET,
						new NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(LoginActivity.this,
										"登录中...");
							}

							@Override
							public void onFailure(Throwable t, String strMsg) {
								super.onFailure(t, strMsg);
								Log.d("gzf", strMsg);
								LoadingDailog.hideLoading();
							}

							@Override
							public void onSuccess(NorriRaAjaxResult arg0) {
								Log.d("gzf", arg0.getResult().toString());
								LoadingDailog.hideLoading();
								LoginInfoResult logininforesult = arg0.read(
										LoginInfoResult.class,
										ParseType.GSON);
								// A state of "0" means success. Any other state shows the server's
								// msg and saves nothing.
								if (!"0".equals(logininforesult.getState())) {
									showCrouton(logininforesult.getMsg());
								} else {
									// loginB is set before the community count is checked. So it
									// is true even when the user still has to pick a community, or
									// when the info list is empty.
									FlowConsts.loginB = true;	
									// More than one community opens the pick dialog, and saving is
									// deferred to chooseXq. Exactly one is saved here, and an
									// empty list saves nothing.
									if (logininforesult.getInfo().size() > 1) { // 当该账号有多个小区时，从弹出列表中选择一个
										showSheet(LoginActivity.this,
												account, pwd, logininforesult);
									} else if (logininforesult.getInfo().size() == 1) {
										// 判断是否记住密码
										if (isRememberPwd) {
											// This first write stores the remember flag, the phone
											// number and either the password or an empty string.
											// The next write adds the community fields.
											SharepreferenceUtil.saveData(
													LoginActivity.this,
													new String[][] {
															{ "remember_pwd", "Y" },
															{ "phonenum", account },
															{ "remember_password", pwd },
															{ "uid", logininforesult.getUid() } },
													"zhxq");
										} else {
											SharepreferenceUtil.saveData(
													LoginActivity.this,
													new String[][] {
															{ "remember_pwd", "N" },
															{ "phonenum", account },
															{ "remember_password","" },
															{ "uid", logininforesult.getUid() } },
													"zhxq");
										}

										// For each community field, a value whose trimmed text is
										// the word "null" is stored as an empty string. For
										// example, a gid of "null" is saved as "". xq_status is
										// stored trimmed, and remember_account becomes the typed
										// account.
										SharepreferenceUtil
												.saveData(
														LoginActivity.this,
														new String[][] {
																{ "uid",
																		logininforesult
																				.getUid() },
																{ "gid",
																		logininforesult
																				.getInfo()
																				.get(0)
																				.getGid().trim().equals("null")?"":logininforesult
																				.getInfo()
																				.get(0)
																				.getGid() },
																{ "xq_name",
																		logininforesult
																				.getInfo()
																				.get(0)
																				.getName().trim().equals("null")?"":logininforesult
																				.getInfo()
																				.get(0)
																				.getName() },
																{ "username",
																		logininforesult
																				.getInfo()
																				.get(0)
																				.getUsername().trim().equals("null")?"":logininforesult
																				.getInfo()
																				.get(0)
																				.getUsername() },
																{ "realname",
																		logininforesult
																				.getInfo()
																				.get(0)
																				.getRealname().trim().equals("null")?"":logininforesult
																				.getInfo()
																				.get(0)
																				.getRealname() },
																{ "hid",
																		logininforesult
																				.getInfo()
																				.get(0)
																				.getHid().trim().equals("null")?"":logininforesult
																				.getInfo()
																				.get(0)
																				.getHid() },
																{
																 "xq_status",logininforesult.getInfo().get(0).getStatus().trim()},
															   {"remember_account",account}
																
																},
														"zhxq");
										System.out.println("uid----->"+
												logininforesult .getUid()+",usertype----->"+
												logininforesult .getInfo() .get(0) .getGid()+
												"status------->"+logininforesult.getInfo().get(0).getStatus().trim());
										
										  // Reads back the uid that was just saved and starts the
										  // mall session sync, which later finishes this activity
										  // through handler1.
										  getlogin(SharepreferenceUtil.getDate(LoginActivity.this, "uid", "zhxq"));
									    // A community with status "Y" and no room id also goes to
									    // selectcity to pick an address. This runs alongside the
									    // getlogin thread.
									    if (logininforesult.getInfo().size()>0&&"Y".equals(logininforesult.getInfo().get(0).getStatus())&&"".equals(logininforesult.getInfo().get(0).getHid())) {
											selectcity(logininforesult.getInfo().get(0).getGid());
										}
								}}							}
						});
			}
		}
	}
	
	/**
	 * 从Ecshop服务器端获取sid和uid
	 * 
	 * @param uid
	 *            UID
	 */
	public void getlogin(final String uid) {
		// The loading dialog shown here is hidden by whichever handler1 branch the worker's result
		// message selects.
		LoadingDailog.showLoading(LoginActivity.this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The body is a single form field named json whose value is JSON text built by
				// string concatenation.
				String param = "json={\"uid\":\"" + uid + "\",\"key\":\"" + "adsad" + "\"}";
				String url = "http://203.0.113.27:889/ecmobile/?url=/user/synlogin";
				// This is a blocking POST, which is why it runs on a new thread rather than on the
				// main thread.
				String str = HTTP.PostURLConnection(url, param);
				System.out.println(url + param);

				System.out.println(str);
				try {
					JSONObject js = new JSONObject(str);
					// Outcomes are mapped as follows: succeed 0 with error_code 6 goes to
					// MESSAGETYPE_13 (register). Other succeed-0 errors, any other succeed value
					// and a JSON parse failure all go to MESSAGETYPE_02 (finish). Only succeed 1
					// stores the session and posts MESSAGETYPE_12.
					if (js.getJSONObject("status").getInt("succeed") == 0) {
						if (js.getJSONObject("status").getInt("error_code") == 6) {
							Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_13;
							handler1.sendMessage(msg_listData);
						} else {
							Message msg_listData = new Message();
							msg_listData.what = MESSAGETYPE_02;
							handler1.sendMessage(msg_listData);
						}
					} else if (js.getJSONObject("status").getInt("succeed") == 1) {
						// sess is filled before the message is posted, so handler1 reads the new
						// sid and uid when it copies them into FlowConsts.sessionsult.
						sess.setSid(js.getJSONObject("data").getJSONObject("session").getString("sid"));
						sess.setUid(js.getJSONObject("data").getJSONObject("session").getString("uid"));
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_12;
						handler1.sendMessage(msg_listData);
					} else {
						Message msg_listData = new Message();
						msg_listData.what = MESSAGETYPE_02;
						handler1.sendMessage(msg_listData);
					}
				} catch (JSONException e) {
					e.printStackTrace();
					Message msg_listData = new Message();
					msg_listData.what = MESSAGETYPE_02;
					handler1.sendMessage(msg_listData);
				}
			}
		}).start();
	}
	// 注册
	public void getresgit(final String uid, final String name, final String password) throws JSONException {
		// The response body is only printed. Every run ends by posting MESSAGETYPE_14, which hides
		// the dialog and finishes the activity.
		LoadingDailog.showLoading(LoginActivity.this, "加载中");
		new Thread(new Runnable() {
			@Override
			public void run() {
				// The caller supplies the name (the remembered account) and the password (a random
				// UUID). They are concatenated into the JSON text the same way as in getlogin.
				String param = "json={\"uid\":\"" + uid + "\",\"name\":\"" + name + "\",\"password\":\"" + password + "\"}";
				String url = "http://203.0.113.27:889/ecmobile/?url=/user/synregister";
				String str = HTTP.PostURLConnection(url, param);
				// 请求参数含密码，不输出
				System.out.println(url);

				System.out.println(str);

				Message msg_listData = new Message();
				msg_listData.what = MESSAGETYPE_14;
				handler1.sendMessage(msg_listData);

			}
		}).start();
	}

	/**
	 * 选择小区
	 * 
	 */
	private void selectcity(String gid) {
		
		// Sends gid by POST. A state of "Y" with at least one entry opens SelectAddressActivity
		// with the first entry's city, area and community fields. Any exception while reading the
		// result is caught and ignored.
		HttpHelper.getInstances(this).send(FlowConsts.zhxq_getarea_infomation,
				HttpHelper.initParams(this, new String[][] { { "gid", gid} }),
				HttpWayMode.POST,
				new NetCallBack<NorriRaAjaxResult>() {
					@Override
					public void onStart() {
						super.onStart();
						LoadingDailog.showLoading(LoginActivity.this, "进入小区...");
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
							SelectCityListResult result = arg0.read(SelectCityListResult.class,
									ParseType.GSON);
							if (!"Y".equals(result.getState())) {
								showCrouton(result.getMsg());
							} else {
								List<SelectCityResult> list = result.getInfo();
								if (list.size() > 0) {
									Intent intent = new Intent(
											LoginActivity.this,
											SelectAddressActivity.class);
									intent.putExtra("cid", list.get(0).getCid());
									intent.putExtra("cname", list.get(0).getCname());
									intent.putExtra("aid", list.get(0).getAid());
									intent.putExtra("aname", list.get(0).getAname());
									intent.putExtra("gid", list.get(0).getGid());
									intent.putExtra("gname", list.get(0).getGname());
									// Finishing right after the start closes the login screen, so
									// SelectAddressActivity stays on top with no login screen
									// behind it.
									startActivityForResult(intent, 3);

									finish();
								}
							}
						} catch(Exception e) {
							
						}
						
					}
				});
	}
	
	/**
	 * Used only when the login returns more than one community. The layout has three fixed slots,
	 * so at most the first three entries are shown. With exactly two entries, the third slot and
	 * its divider are hidden.
	 */
	public Dialog showSheet(Context context, final String account, final String pwd, 
			final LoginInfoResult loginInfoResult) {
		final Dialog dlg = new Dialog(context, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate(
				R.layout.zhxq_login_choose_xq_dialog, null);
		// A minimum width far beyond any screen makes the layout stretch to the full width the
		// dialog window allows.
		layout.setMinimumWidth(10000);

		TextView tv_xq1 = (TextView) layout.findViewById(R.id.tv_xq1);
		TextView tv_xq2 = (TextView) layout.findViewById(R.id.tv_xq2);
		TextView tv_xq3 = (TextView) layout.findViewById(R.id.tv_xq3);
		ImageView view = (ImageView) layout.findViewById(R.id.iv_line1);
		ImageView iv_line2 = (ImageView) layout.findViewById(R.id.iv_line2);
		
		if (loginInfoResult.getInfo().size() == 2) { // 如果列表中只有两项，此时，第二项显示上下都是圆角背景图
			tv_xq3.setVisibility(View.GONE);
			iv_line2.setVisibility(View.GONE);
			tv_xq2.setBackgroundResource(R.drawable.zhxq_view_bottom_corner_selector2);
			tv_xq1.setText(loginInfoResult.getInfo().get(0).getName());
			tv_xq2.setText(loginInfoResult.getInfo().get(1).getName());
		} else if (loginInfoResult.getInfo().size() > 2){
			tv_xq3.setVisibility(View.VISIBLE);
			iv_line2.setVisibility(View.VISIBLE);
			tv_xq1.setText(loginInfoResult.getInfo().get(0).getName());
			tv_xq2.setText(loginInfoResult.getInfo().get(1).getName());
			tv_xq3.setText(loginInfoResult.getInfo().get(2).getName());
		}
		
		tv_xq1.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				// Each slot dismisses the dialog and passes its own entry's gid, hid, name and
				// status, together with the shared uid, to chooseXq.
				chooseXq(account, pwd, loginInfoResult.getUid(), loginInfoResult.getInfo().get(0).getGid(),
						loginInfoResult.getInfo().get(0).getHid(), loginInfoResult.getInfo().get(0).getName(),loginInfoResult.getInfo().get(0).getUsername(),loginInfoResult.getInfo().get(0).getRealname(),loginInfoResult.getInfo().get(0).getStatus());
			}
		});
		
		tv_xq2.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				chooseXq(account, pwd, loginInfoResult.getUid(), loginInfoResult.getInfo().get(1).getGid(),
						loginInfoResult.getInfo().get(1).getHid(), loginInfoResult.getInfo().get(1).getName(),loginInfoResult.getInfo().get(0).getUsername(),loginInfoResult.getInfo().get(0).getRealname(),loginInfoResult.getInfo().get(1).getStatus());
			}
		});
		
		tv_xq3.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dlg.dismiss();
				chooseXq(account, pwd, loginInfoResult.getUid(), loginInfoResult.getInfo().get(2).getGid(),
						loginInfoResult.getInfo().get(2).getHid(), loginInfoResult.getInfo().get(2).getName(),loginInfoResult.getInfo().get(0).getUsername(),loginInfoResult.getInfo().get(0).getRealname(),loginInfoResult.getInfo().get(2).getStatus());
			}
		});

		// Centres the dialog window and lets a tap outside it cancel the choice without any
		// request.
		Window w = dlg.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		lp.gravity = Gravity.CENTER;
		dlg.onWindowAttributesChanged(lp);
		dlg.setCanceledOnTouchOutside(true);
		dlg.setContentView(layout);
		dlg.show();
		return dlg;
	}
	
	/**
	 * 选择小区
	 * @param account 登陆账号
	 * @param pwd 登陆密码
	 * @param uid 用户id
	 * @param gid 小区id
	 * @param hid 房间id
	 * @param xq_name 小区名称
	 * @param username 用户名
	 * @param realname 真实姓名
	 * @param status 小区开通状态
	 */
	private void chooseXq(final String account, final String pwd, final String uid, final String gid, final String hid,
			final String xq_name, final String username, final String realname, final String status) {
		
		/**
		 * 请求选择小区接口
		 */
		HttpHelper
				.getInstances(this)
				.send(FlowConsts.zhxq_selectgarden,
						HttpHelper.initParams(
								this,
								new String[][] { { "gid",gid },{"uid",uid} }),
						HttpWayMode.POST,
						new NetCallBack<NorriRaAjaxResult>() {
							@Override
							public void onStart() {
								super.onStart();
								LoadingDailog.showLoading(LoginActivity.this,
										"进入小区...");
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
									// The reply is parsed as raw JSON, and a state of "0" means
									// the community was selected. A missing state or msg key
									// throws JSONException, which is caught, leaving the screen
									// open with the dialog already hidden.
									JSONObject json = new JSONObject(arg0.getResult());
									String state = json.getString("state");
									String msg = json.getString("msg");
									if (!"0".equals(state)) {
										showCrouton(msg);
									} else {
										// 判断是否记住密码
										if (isRememberPwd) {
											// Same remember logic as the single-community login,
											// except phonenum is not written and no "null" values
											// are replaced.
											SharepreferenceUtil.saveData(
													LoginActivity.this,
													new String[][] {
															{ "remember_pwd", "Y" },
															{ "remember_password", pwd },
															{ "uid", uid } },
													"zhxq");
										} else {
											SharepreferenceUtil.saveData(
													LoginActivity.this,
													new String[][] {
															{ "remember_pwd", "N" },
															{ "remember_password", "" },
															{ "uid", uid } },
													"zhxq");
										}

										// Saves the chosen community and then finishes. This path
										// does not start the mall session sync that the
										// single-community login runs.
										SharepreferenceUtil
												.saveData(
														LoginActivity.this,
														new String[][] {
																{ "uid", uid },
																{ "gid", gid },
																{ "xq_name", xq_name},
																{ "username", username},
																{ "realname", realname},
																{ "hid", hid },
																{ "xq_status", status.trim() },
															    {"remember_account",account}},
														"zhxq");
										System.out.println("uid----->"+uid+",usertype----->"+gid);
										
										finish();
									}
								} catch (JSONException e) {
									e.printStackTrace();
								}
							}
						});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// RESULT_OK is routed by request code. A result code of 10000 from any child finishes the
		// login screen, and other results are ignored.
		if (resultCode == RESULT_OK) {
			if (requestCode == REGISTER_CODE) {
				if (data != null) {
					et_account.setText(data.getStringExtra("account"));
					et_pwd.setText(data.getStringExtra("pwd"));
					// Marks the password as remembered. Checking the box then fires its listener,
					// which also sets isRememberPwd to true.
					SharepreferenceUtil.saveData(this, new String[][] { { "remember_pwd", "Y" },
							{ "remember_password", data.getStringExtra("pwd") } }, "zhxq");
					cb_savepwd.setChecked(true);
				}
			} else if (requestCode == YQ_REGISTER_CODE) {
				if (data != null) {
					Intent intent = new Intent(LoginActivity.this, RegisterSfxxActivity.class);
					intent.putExtra("registermode", "1");
					intent.putExtra("phone", data.getStringExtra("phone"));
					intent.putExtra("gid", data.getStringExtra("gid"));
					intent.putExtra("hid", data.getStringExtra("hid"));
					// The registration screen is opened with REGISTER_CODE, so its OK result comes
					// back through the first branch and fills in the account and password.
					startActivityForResult(intent, REGISTER_CODE);
				}
			}
		}else if(resultCode==10000){
			finish();
		}
	}
	
	@Override
	public void onClick(int whichButton) {
		// Button ids come from the sheets this screen shows: 1 is the not-logged-in prompt, 2 is
		// the bind-account prompt, and -100 also closes. BangdingActivity uses request code 1,
		// which equals REGISTER_CODE.
		if(whichButton==1){
			finish();
			System.exit(0); 
		}else if(whichButton==2){
			OpenActivityForResult(BangdingActivity.class, 1);
		}else if(whichButton==-100){
			finish();
		}
	}
	
	private IWXAPI api;
	/**
	 * Posts fixed categoid and loginname values to the check endpoint. A state of "Y" with a
	 * phone-bound entry saves that entry's fields. It then goes to selectcity when the status is
	 * "Y" and hid is empty, and finishes otherwise. An unbound entry opens the bind sheet (id 2),
	 * and an empty list shows a data-error message.
	 */
	private void zhxq_checkotherlogin() {
		/**
		 * 请求第三方登录校验接口
		 */
		HttpHelper
				.getInstances(this)
				.send("http://203.0.113.27:8080/zhxq/zhxq_checkotherlogin.flow?",
						HttpHelper.initParams(this, new String[][] { { "categoid","1" },{"loginname","871F4A80597CB62B3C4E485888C48267"} }),
						HttpWayMode.POST, new NetCallBack<NorriRaAjaxResult>() {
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
								CheckOtherLoginResult checkOtherLoginResult = arg0.read(CheckOtherLoginResult.class, ParseType.GSON);
								if (!"Y".equals(checkOtherLoginResult.getState())) {
									showCrouton(checkOtherLoginResult.getMsg());
								} else {
									if(checkOtherLoginResult.getInfo().size()>0){
										if("Y".equals(checkOtherLoginResult.getInfo().get(0).getFlagBindPhone())){
												SharepreferenceUtil
												.saveData(LoginActivity.this,
														new String[][] { 
														{ "uid", checkOtherLoginResult.getInfo().get(0).getUid()},
														{ "gid", checkOtherLoginResult.getInfo().get(0).getGid() },
														{ "xq_name",checkOtherLoginResult.getInfo().get(0).getName()},
														{ "username",checkOtherLoginResult.getInfo().get(0).getUsername()},
														{ "realname",checkOtherLoginResult.getInfo().get(0).getRealname()},
														{ "hid", checkOtherLoginResult.getInfo().get(0).getHid()},
														{ "xq_status",checkOtherLoginResult.getInfo().get(0).getStatus().trim()},
														{ "remember_account", checkOtherLoginResult.getInfo().get(0).getPhonenum()} },
														"zhxq");
												if("Y".equals(checkOtherLoginResult.getInfo().get(0).getStatus())){
													if("".equals(checkOtherLoginResult.getInfo().get(0).getHid())){
														selectcity(checkOtherLoginResult.getInfo().get(0).getGid());
													}else{
														finish();
													}
												}else{
													finish();
												}
											
										}else{
											AlertDialogPopupWindow.showSheet(LoginActivity.this,LoginActivity.this,"您还没有绑定账号，是否现在绑定",2);
										}
										
									}else{
										showCrouton("数据异常");
									}								
											
								}
							}
						});
	}
	
	
	
	/**QQ登录**/
	IUiListener loginListener = new BaseUiListener() {
        @Override
        protected void doComplete(JSONObject values) {
        	Log.d("SDKQQAgentPref", "AuthorSwitch_SDK:" + SystemClock.elapsedRealtime());
        	showCrouton("测试测试");
        	initOpenidAndToken(values);
        	updateUserInfo();

        }
	};
	
	private void onQQClickLogin() {
        // Without a valid session it starts an SDK login. A valid server-side session is logged
        // out and logged in again through the SDK. Otherwise the session is logged out and
        // updateUserInfo is called.
        if (!mTencent.isSessionValid()) {
        	System.out.println();
            mTencent.login(this, "all", loginListener);
            isServerSideLogin = false;
            Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
        } else {
            if (isServerSideLogin) { // Server-Side 模式的登陆, 先退出，再进行SSO登陆
                mTencent.logout(this);
                mTencent.login(this, "all", loginListener);
                isServerSideLogin = false;
                Log.d("SDKQQAgentPref", "FirstLaunch_SDK:" + SystemClock.elapsedRealtime());
                return;
            }
            mTencent.logout(this);
            updateUserInfo();

        }
    }
	
	/**
	 * onComplete rejects a null or empty JSON response with a failure dialog. Otherwise it shows
	 * the response and calls the doComplete hook, which does nothing here and is overridden by
	 * loginListener.
	 */
	private class BaseUiListener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            if (null == response) {
                Util.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
                return;
            }
            JSONObject jsonResponse = (JSONObject) response;
            if (null != jsonResponse && jsonResponse.length() == 0) {
                Util.showResultDialog(LoginActivity.this, "返回为空", "登录失败");
                return;
            }
            System.out.println(response.toString());
            Util.showResultDialog(LoginActivity.this, response.toString(), "登录成功");
            
            doComplete((JSONObject)response);
        }

        protected void doComplete(JSONObject values) {

        }

        @Override
        public void onError(UiError e) {
            Util.toastMessage(LoginActivity.this, "onError: " + e.errorDetail);
            Util.dismissDialog();
        }

        @Override
        public void onCancel() {
            Util.toastMessage(LoginActivity.this, "onCancel: ");
            Util.dismissDialog();
            // Cancelling clears the server-side flag, so the next click is treated as a plain SDK
            // login.
            if (isServerSideLogin) {
                isServerSideLogin = false;
            }
        }

    }
	
	private UserInfo mInfo;
	/**
	 * Static, so the server-side login mode survives across activity instances, like mTencent.
	 */
	private static boolean isServerSideLogin = false;
	public static Tencent mTencent;
	/**
	 * Acts on `what` 0, the profile JSON that updateUserInfo posts, and prints its nickname when
	 * that key is present.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 0) {
				JSONObject response = (JSONObject) msg.obj;
				if (response.has("nickname")) {
					try {
						System.out.println(response.getString("nickname"));
					} catch (JSONException e) {
						e.printStackTrace();
					}
					
				}
			}
		}

	};	
	
    /**
     * All three values must be non-empty before any of them is applied. A missing key throws, and
     * the exception is swallowed, leaving mTencent unchanged.
     */
    public static void initOpenidAndToken(JSONObject jsonObject) {
        try {
            String token = jsonObject.getString(com.tencent.connect.common.Constants.PARAM_ACCESS_TOKEN);
            String expires = jsonObject.getString(com.tencent.connect.common.Constants.PARAM_EXPIRES_IN);
            String openId = jsonObject.getString(com.tencent.connect.common.Constants.PARAM_OPEN_ID);
            if (!TextUtils.isEmpty(token) && !TextUtils.isEmpty(expires)
                    && !TextUtils.isEmpty(openId)) {
                mTencent.setAccessToken(token, expires);
                mTencent.setOpenId(openId);
            }
        } catch(Exception e) {
        }
    }



    /**
     * 获取当前QQ用户的信息
     */
    private void updateUserInfo() {
    	System.err.println("1111111");
        // Does nothing unless the shared session is valid. The profile is then requested through
        // the SDK with the current token.
        if (mTencent != null && mTencent.isSessionValid()) {
            IUiListener listener = new IUiListener() {

                @Override
                public void onError(UiError e) {

                }

                @Override
                public void onComplete(final Object response) {
                	// The profile JSON goes to mHandler as `what` 0 at once. Only when "figureurl"
                	// is present, a thread then fetches the image at "figureurl_qq_2" and posts it
                	// as `what` 1, with a null bitmap if that key is missing.
                	Message msg = new Message();
                    msg.obj = response;
                    msg.what = 0;
                    mHandler.sendMessage(msg);
                    new Thread(){

						@Override
                        public void run(){
                        	JSONObject json = (JSONObject)response;
                        	if(json.has("figureurl")){
                        		Bitmap bitmap = null;
								try {
									bitmap = Util.getbitmap(json.getString("figureurl_qq_2"));
								} catch (JSONException e) {
								}
                        		Message msg = new Message();
                        		msg.obj = bitmap;
                        		msg.what = 1;
                        		mHandler.sendMessage(msg);
                        	}
                        }
                        
                    }.start();
                }

				@Override
				public void onCancel() {
					
				}
            };
            
      
           
            mInfo = new UserInfo(this, mTencent.getQQToken());
            mInfo.getUserInfo(listener);

        }
    }
	
	/**
     * 微信登录
     */
    public void onWXClickLogin() {
        // Sends a WeChat authorization request for user-info scope through the api registered in
        // onCreate. The state value "none" is sent as is.
        final SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "none";
        api.sendReq(req);
    }
}
