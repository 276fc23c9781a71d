/*
 * Startup splash screen that decides where the app goes after launch. initView reads saved
 * credentials and flags. If the network check passes, setViewOper posts message 1 to handler and
 * starts BaseParamsThread as a 30-second timeout. The handler fetches version data, and getVersion
 * either offers an upgrade (prompt, download, install) or calls initData. initData then shows
 * first-run slides, auto-logs in, or opens MainAct. The shared isRun flag ties the timeout thread
 * to the request callbacks, and the inherited mapParam is reused by each request.
 */
package com.syroto.yihome.activity.main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import norrira.com.cn.zhxq.activity.R;

import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.exceptions.HyphenateException;
import com.hyphenate.litedemo.controller.EaseUI;
import com.hyphenate.litedemo.db.EaseUser;
import com.igexin.sdk.PushManager;
import com.syroto.yihome.activity.main.model.SysInfoResult;
import com.syroto.yihome.activity.openclose.adapter.SlidePagerAdapter;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.global.YHAppConfig;
import com.syroto.yihome.global.YHConstant;
import com.syroto.yihome.http.ProgressDownloader;
import com.syroto.yihome.http.ProgressResponseBody;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.http.model.UserInfo;
import com.syroto.yihome.util.ContextUtil;
import com.syroto.yihome.util.LogMgr;
import com.syroto.yihome.util.SharepreferenceUtil;
import com.syroto.yihome.view.IsWifi;
import com.solbelor.encrypt.MD5Util;
import com.solbelor.util.ObjectSaveUtil;
import com.solbelor.util.SharedPreferencesUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import net.tsz.afinal.FinalBitmap;

import okhttp3.Request;

// 欢迎界面
public class WelcomeAct extends BaseActivity {
	
	/**
	 * Preferences file holding the saved username and password; it is read in initView and
	 * rewritten after a successful login.
	 */
	public static String fileName = "logindata";//文件名称
	private SharedPreferences mySharedPreferences;
	private SharedPreferences mySharedPreferences2;
	private SharedPreferences mySharedPreferences3;
 
	private String username;
	private String password;
	
	private LinearLayout welcome_lin;
	private ViewPager slidePager; // 滑动页面控件
	/**
	 * isDIC is "Y" once the first-run slides have been shown, isJM is "Y" when the stored password
	 * is already an MD5 hash, and isZD is "Y" when the stored password should be kept. isDIC is
	 * only read on the network path, where initView has assigned it.
	 */
	private String isDIC,isJM,isZD;
	private  boolean isWifi;
	private FinalBitmap finalBitmap;
	private boolean isRun1 = true;// 判断程序 是否 在后台运行
	ProgressBar mProgress = null;
	/**
	 * Download size in kilobytes, set in onPreExecute and applied to the progress bar on
	 * DOWN_STAT.
	 */
	private int max = 0;
	/**
	 * Loop condition of BaseParamsThread. getVersion and every failure path of getSysparams clear
	 * it, so the 30-second timeout stops once the flow has moved on.
	 */
	private boolean isRun = true;//线程是否运行
	/**
	 * The three versions are compared as doubles in getVersion. For example, a new version of
	 * "2.3" beats a current version of "2.0".
	 */
	private String oldVersion = "0";//当前版本
	private String newVersion = "0";//最新版本
	private String minVersion = "0";//最小版本
	AlertDialog.Builder builder;// 进度条---自定义dialog
	Dialog dialog;
	/**
	 * Replaced by the result of getSysparams; showUpgradeForce reads the picture width and height
	 * from it.
	 */
	private SysInfoResult sysinforesult = new SysInfoResult();
	@Override
	protected void setLayoutAndInit() {
		setContentView(R.layout.activity_welcome);
	}

	@Override
	protected void initView() {
		mySharedPreferences3 = getSharedPreferences("login_isJM_save", MODE_PRIVATE);//保存用户信息
		isJM = mySharedPreferences3.getString("JM", "");//读取isJM
		welcome_lin = (LinearLayout) findViewById(R.id.welcome_lin);
		slidePager = (ViewPager) findViewById(R.id.welcome_viewPager);
		//个推配置
		PushManager.getInstance().initialize(this.getApplicationContext());

		// Chooses the branch in setViewOper: the version check and login with a network, or
		// straight to MainAct without one.
		isWifi = IsWifi.isNetworkAvailable(this);
		// 帐号密码存在
		username = SharedPreferencesUtil.readUserName(context, fileName, "username"); 
		password = SharedPreferencesUtil.readUserName(context, fileName, "password");
		// The global flag is set before the isZD check below can clear the password, so it
		// reflects the credentials as they were stored.
		if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)){
			YHConstant.isYZH = true;
		}	
		if(isWifi){
			finalBitmap = FinalBitmap.create(context);
			UserInfo userInfo = new UserInfo();
	    	// Overwrites the saved user object with an empty one; only a successful postLogin
	    	// saves a filled one.
	    	ObjectSaveUtil.saveObject(context, userInfo);
			mySharedPreferences = getSharedPreferences("login_isDYC_save", MODE_PRIVATE);//保存用户信息
			isDIC = mySharedPreferences.getString("IS", "");//读取isDYC
		}
		
		mySharedPreferences2 = getSharedPreferences("login_isZD_save", MODE_PRIVATE);//保存用户信息
		isZD = mySharedPreferences2.getString("ISZD", "");//读取isZD
		// Unless ISZD is "Y", the saved password is wiped here, so initData finds it empty and
		// skips auto-login.
		if(!isZD.equals("Y")){
			SharedPreferencesUtil.saveSharedPreferences(context, 
					fileName, "password", "");
			password = "";
		}
	}

	@Override
	protected void setViewOper() {
		
		if(isWifi){//wifi连接
			// Message 1 makes handler check connectivity and request version data on the main
			// thread, while the thread started below counts toward the timeout.
			Message message = new Message();
			message.what = 1;
			handler.sendMessage(message);
			new BaseParamsThread().start();
		}else{
			startAct(MainAct.class);//进入主项
			closeAct();
		}

	}

	@Override
	protected void setOtherOper() {
		
		// Resets the global ad id on every start of this screen.
		YHConstant.adid = "0";
	}

	/**
	 * Reached after the version check finds no newer version, or after the user skips or cancels
	 * an optional upgrade.
	 */
	public void initData(){
		//判断是否第一次进入程序
		if(isDIC.equals("Y")){
			if (!TextUtils.isEmpty(username) && !TextUtils.isEmpty(password)) { 
				// 帐号密码存在
				// 直接请求登录
				TelephonyManager TelephonyMgr = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
				String szImei = TelephonyMgr.getDeviceId();
				// When the device id is null or empty, the id cached under "szImei" in
				// YHAppConfig.hashMap is reused; otherwise a random UUID is generated and cached,
				// so later logins in the same process send the same value.
				if(szImei==null||"".equals(szImei)){
					//手机系统bug,但是有唯一 ID
					if(YHAppConfig.hashMap.get("szImei")!=null && !"".equals(YHAppConfig.hashMap.get("szImei").toString())){
						 szImei = YHAppConfig.hashMap.get("szImei").toString();
					}else{
						UUID uuid =UUID.randomUUID();
						 szImei = uuid.toString(); 
						YHAppConfig.hashMap.put("szImei", szImei);
					}
					
				}
				// mapParam is shared with getSysparams, so it is cleared first to keep keys such
				// as terminalType out of the login request.
				mapParam.clear();
				mapParam.put("username", username);
				// The password is hashed only when it is not stored hashed yet. A first login
				// hashes the raw text, postLogin stores that hash with JM set to "Y", and the next
				// start sends the stored hash unchanged.
				if(!isJM.equals("Y")){//不等于Y值时，进行加密
					password = MD5Util.getMd5Value(password);
				}
				mapParam.put("password", password);
				mapParam.put("deviceVersion", Build.MODEL+"");
				mapParam.put("osVersion", Build.VERSION.RELEASE+"");
				Log.d("gzf", Build.MODEL+"     "+Build.VERSION.RELEASE);
				mapParam.put("version", "2.0");
				mapParam.put("osType", "1");
				mapParam.put("deviceNum", szImei);
				postLogin(mapParam);
			} else {// 帐号密码不能为空
				// With no usable credentials and no active login, the push alias bound to the
				// remembered username is released.
				if(!YHConstant.isLogin){//not login
					if(!TextUtils.isEmpty(username)){
						//clear push
						PushManager.getInstance().unBindAlias(this, username, true);
					}
				}
				startAct(MainAct.class);//进入主项
				closeAct();
			}
		}else{
			//保存sharepreference，以便判断是不是第一次进入程序
			mySharedPreferences = getSharedPreferences("login_isDYC_save", MODE_PRIVATE);
		    SharedPreferences.Editor editor = mySharedPreferences.edit();		   
		    editor.putString("IS","Y");
		    editor.commit();
		    slidePager.setVisibility(View.VISIBLE);
		    welcome_lin.setVisibility(View.GONE);
	    	getsrc(new int[] { R.drawable.welcome_01, R.drawable.welcome_02, R.drawable.welcome_03});
		}
	}
	//取滑动界面
	@SuppressLint("InflateParams")
	public  void getsrc(int img[]) {
		getLayoutInflater();
		LayoutInflater lf = LayoutInflater.from(this);
		// Builds one page per drawable from the same item layout; the page background is the
		// drawable.
		ArrayList<View> viewList = new ArrayList<View>();
		for (int i = 0; i < img.length; i++) {
			View view = lf.inflate(R.layout.activity_welcome_item, null);	
			// Only the last page shows the button that leaves the slides for MainAct.
			if(i==img.length-1){//tiao zhuan
				Button btn = (Button) view.findViewById(R.id.welcome_btn);
				btn.setVisibility(View.VISIBLE);
				btn.setOnClickListener(new View.OnClickListener(){
					@Override
					public void onClick(View v) {
						startAct(MainAct.class);//进入主项
						closeAct();
					}
					
				});
			}
			RelativeLayout ll_1 = (RelativeLayout) view.findViewById(R.id.welcome_rlin);
			ll_1.setBackgroundResource(img[i]);
			viewList.add(view);
		}

		// An empty image array leaves the pager without an adapter.
		if (viewList.size() > 0) {
			SlidePagerAdapter adapter = new SlidePagerAdapter(viewList,
					slidePager);
			slidePager.setAdapter(adapter);
			slidePager.setCurrentItem(0);
		}
	}
	
	public void postLogin(ConcurrentHashMap<String, String> mapParam){
		// Posts the login asynchronously. Whatever the outcome, the screen then moves to MainAct.
		YHHttpFrameExtend.okHttpPostAsyn(context,"https://www.app-server.example/user/login.htm", mapParam,  
				new YHResultCallback<String>(context) {
					@Override
					public void onBefore(Request request) {
						super.onBefore(request);
					}
					@Override
					public void onResponse(String response) {
						super.onResponse(response);
						try {
							Log.d("gzf", response+"---登录");
							UserInfo baseInfo = YHResponse.getResult(context, response,UserInfo.class);
							// On success the user object, username, hashed password and JM = "Y"
							// are saved before the push alias is bound.
							if(baseInfo.isSuccess()){
								YHConstant.isLogin = true;
								ObjectSaveUtil.saveObject(context, baseInfo);//用户信息保存在文件
								SharedPreferencesUtil.saveSharedPreferences(context, 
										fileName, "username", username);
								SharedPreferencesUtil.saveSharedPreferences(context, 
										fileName, "password",  password);
								SharedPreferencesUtil.saveSharedPreferences(context, 
										"login_isJM_save", "JM",  "Y");
								PushManager.getInstance().bindAlias(WelcomeAct.this, username);//个推设置别名
								//开始登录环信
								EMClient.getInstance().login(username, MD5Util.getMd5Value(password), new EMCallBack() {//回调
									@Override
									public void onSuccess() {
										EMClient.getInstance().groupManager().loadAllGroups();//获得所有的group
										EMClient.getInstance().chatManager().loadAllConversations();
										YHAppConfig.getInstance().setCurrentUserName(username);//当前用户名
										// Loads the contact list only after the chat login and its
										// groups and conversations are ready.
										getFriends();//得到好友列表
									}

									@Override
									public void onProgress(int progress, String status) {

									}

									@Override
									public void onError(int code, String message) {
										// A failed chat login leaves no current user name set.
										YHAppConfig.getInstance().setCurrentUserName("");
									}
								});
							}
						} catch (Exception e) {
							e.printStackTrace();
						} finally {
							// Runs after success, after a failed result and after a parse
							// exception alike, so the splash screen always closes once the server
							// answers.
							startAct(MainAct.class);//进入主项
							closeAct();
						}
					}
					@Override
					public void onError(Request request, Exception e) {
						super.onError(request, e);
						// 请求失败不需要处理
						startAct(MainAct.class);//进入主项
						closeAct();
					}
				});
	}

	private void getFriends(){
		try {
			// Fetches the contact names from the server; each becomes an EaseUser keyed by its
			// name and replaces EaseUI's contact list. On a HyphenateException the list is left as
			// it was.
			List<String> usernames = EMClient.getInstance().contactManager().getAllContactsFromServer();
			Map<String, EaseUser> users = new HashMap<String, EaseUser>();
			//转为EaseUI的EaseUser
			for (String username : usernames) {
				EaseUser user = new EaseUser(username);
				users.put(username, user);
			}
			EaseUI.getInstance().setContactList(users);
		} catch (HyphenateException e) {
			e.printStackTrace();
		}
	}


	@Override
	protected void onResume() {
		super.onResume();
		// isRun1 is true while the screen is between onResume and onStop.
		isRun1 = true;
	}

	@Override
	protected void onStop() {
		super.onStop();
		isRun1 = false;
	}
	//判断是否连接网络
	public boolean isNetworkConnected(Context context) {      
		// Returns false for a null context or when there is no active network; otherwise it
		// returns whether the active network reports itself available.
		if (context != null){        
			ConnectivityManager mConnectivityManager = (ConnectivityManager) context      
					.getSystemService(Context.CONNECTIVITY_SERVICE);        
			NetworkInfo mNetworkInfo = mConnectivityManager.getActiveNetworkInfo();          
			if (mNetworkInfo != null){          
				return mNetworkInfo.isAvailable();        
			}       }    
		return false;  }
	
	//得到系统参数
	private void getSysparams(){
		// Requests version data for terminal type "1", sending no other parameters.
		mapParam.clear();
		mapParam.put("terminalType", "1");
		YHHttpFrameExtend.okHttpPostAsyn(context,"https://www.app-server.example/version/query_version_by_terminal_type.htm",mapParam, new YHResultCallback<String>(context) {

			@Override
			public void onBefore(Request request) {
			}
			@Override
			public void onResponse(String response) {
				try {
					sysinforesult = YHResponse.getResult(context,response, SysInfoResult.class);
					if (sysinforesult.isSuccess()) {// 成功
						// The fields are stored in the "zhxq" preferences, because getVersion,
						// showUpgradeForce and downLoadApk read them back from there.
						SharepreferenceUtil.saveData(context, new String[][] {
							{"isShowTip",sysinforesult.getData().getIsShowTip()},
							{ "isForceUpgrade",sysinforesult.getData().getIsForceUpgrade()},
							{ "contentPic",sysinforesult.getData().getContentPic()},
							{ "versionCode",sysinforesult.getData().getVersionNum()},
							{ "downloadurl",sysinforesult.getData().getDownloadUrl()},
							{ "minversion",sysinforesult.getData().getMinVersionNum()},//最小版本
							{ "sjgonggao",sysinforesult.getData().getDescription()}//升级公告
						}, "zhxq");
						// getVersion runs inside this try, so a version string that parseDouble
						// rejects lands in the catch below and opens MainAct.
						getVersion();//判断升级的版本
					}else{
						// A duration of 0 is Toast.LENGTH_SHORT. Clearing isRun keeps the timeout
						// thread from posting a second jump to MainAct.
						Toast.makeText(getApplicationContext(), "尊敬的用户，当前网络不给力，请检查您的网络是否可用", 0).show();
						isRun = false;
						//当前网络不给力，直接进入主页
						startAct(MainAct.class);//进入主项
						closeAct();
					}
				} catch (Exception e) {
					e.printStackTrace();
					Toast.makeText(getApplicationContext(), "数据异常！", 0).show();
					isRun = false;
					startAct(MainAct.class);//进入主项
					closeAct();
				}
			}
			@Override
			public void onError(Request request, Exception e) {
				Toast.makeText(getApplicationContext(), "网络不给力", 0).show();
				isRun = false;
				//当前网络不给力，直接进入主页
				startAct(MainAct.class);//进入主项
				closeAct();
			}
		});
	}

	
	
	//====================================================下面是软件升级 功能
	//下载文件名称
	private String target;
	// 下载中
	private static final int DOWN_UPDATE = 1;
	// 下载完成
	private static final int DOWN_OVER = 2;
	// 下载状态 
	private static final int DOWN_STAT = 0;
	private ProgressDownloader downloader;
	private long breakPoints;
	private int progress;
	
	//app版本判断，是否要用户升级
	public void getVersion(){
		// Stops the timeout thread so it cannot close the screen while an upgrade dialog is open.
		isRun = false;
		oldVersion = ContextUtil.getAppVersionName(WelcomeAct.this )[0];//当前版本
		newVersion = SharepreferenceUtil.getDate(this, "versionCode", "zhxq");//最新版本
		minVersion = SharepreferenceUtil.getDate(this, "minversion", "zhxq");//最小版本
		
		// Example: current 2.0, newest 2.3 and minimum 2.1 makes the upgrade forced (type "1"),
		// while a minimum of 1.5 makes it optional (type "2"). When isShowTip is not "1", the
		// prompt is skipped and the download starts directly.
		if(Double.parseDouble(newVersion)>Double.parseDouble(oldVersion)){
			if(Double.parseDouble(minVersion)>Double.parseDouble(oldVersion)){
				// 强制更新
				if ((SharepreferenceUtil.getDate(this, "isShowTip", "zhxq")) != null && "1".equals(SharepreferenceUtil.getDate(this, "isShowTip", "zhxq"))) {
					showUpgradeForce("1");
				}else{
					showUpdateProgress();
				}
			}else{
				if ((SharepreferenceUtil.getDate(this, "isShowTip", "zhxq")) != null && "1".equals(SharepreferenceUtil.getDate(this, "isShowTip", "zhxq"))) {
					showUpgradeForce("2");
				}else{
					showUpdateProgress();
				}
			}
		}else{
			//最新
			initData();
		}
	}
	
	//升级提示dialog
    public void showUpgradeForce(final String type) {
		// Upgrade prompt. The confirm image starts the download. The close image either finishes
		// the screen for a forced upgrade ("1") or continues startup through initData for an
		// optional one.
		dialog = new Dialog(this, R.style.loadingdialog);
		LayoutInflater inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		LinearLayout layout = (LinearLayout) inflater.inflate( R.layout.activity_version_dialog, null);
		layout.setMinimumWidth(10000);
		ImageView img_cancl = (ImageView) layout.findViewById(R.id.img_cancl);
		ImageView img_no = (ImageView) layout.findViewById(R.id.img_no);
		LinearLayout ll_no1 = (LinearLayout) layout.findViewById(R.id.ll_no1);

		// The picture area is three quarters of the screen width, with its height kept to the
		// picture's ratio. For example, a 1080 px screen gives 810, and a 600x800 picture gives
		// 800 * 810 / 600 = 1080.
		int width = ContextUtil.getWidth(this) * 3 / 4;
		if(!"".equals(sysinforesult.getData().getPicWidth()) && !"".equals(sysinforesult.getData().getPicHeight()))
		ll_no1.setLayoutParams(new LinearLayout.LayoutParams(width,Integer.parseInt(sysinforesult.getData().getPicHeight()) * width/ Integer.parseInt(sysinforesult.getData().getPicWidth())));
		// finalBitmap was created in initView's network branch, the only path that leads here; the
		// image is loaded only when contentPic is set.
		if((SharepreferenceUtil.getDate(this, "contentPic", "zhxq")) != null && !"".equals(SharepreferenceUtil.getDate(this, "contentPic", "zhxq")))
			finalBitmap.display(ll_no1,SharepreferenceUtil.getDate(this, "contentPic", "zhxq"));

		img_no.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				showUpdateProgress();
			}
		});

		img_cancl.setOnClickListener(new View.OnClickListener() {
			public void onClick(View arg0) {
				dialog.dismiss();
				if ("1".equals(type)) {
					finish();
				} else {
					initData();
				}
			}
		});

		Window w = dialog.getWindow();
		WindowManager.LayoutParams lp = w.getAttributes();
		// The window is asked for a fixed 1000 by 1000 pixels, centred.
		lp.width = 1000; // 宽度
		lp.height = 1000; // 高度
		lp.gravity = Gravity.CENTER;
		dialog.onWindowAttributesChanged(lp);
		// Touching outside does not dismiss it, so the user must pick one of the two images.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setContentView(layout);
		dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialoginterface) {
			}
		});

		dialog.show();
	}

	//下载进度dialog
	private void showUpdateProgress() {
		// Progress dialog that cannot be cancelled by back or outside taps. Only its cancel button
		// closes it: it pauses the download, then applies the same forced-or-optional rule as the
		// prompt.
		builder = new AlertDialog.Builder(this);
		builder.setTitle("正在下载");
		final LayoutInflater inflater = LayoutInflater.from(this);
		View v = inflater.inflate(R.layout.yct_update_progress_dialog, null);
		TextView dialog_message = (TextView) v
				.findViewById(R.id.dialog_message);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);

		builder.setView(v);
		// cancel button
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {// 取消下载
					@SuppressWarnings("deprecation")
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (downloader != null) {
							downloader.pause();
						}
						dialog.dismiss();
						if (Double.parseDouble(minVersion) > Double.parseDouble(oldVersion)) {
							finish();
						} else {
							initData();
						}
					}
				});
		builder.setCancelable(false);// 设置对话框不能被取消
		dialog = builder.show();
		 // The download starts after the dialog is shown, so mProgress and the message view
		 // already exist when progress arrives.
		 downLoadApk(dialog_message);
	}
	
	private void downLoadApk(TextView dialog_message) {
		// When createApkTarget gives no directory, the download URL, or a built-in page if none is
		// stored, is opened in a browser and the screen finishes. Otherwise the file name after
		// the last "/" of the URL is appended to the directory, so ".../x.apk" becomes target +
		// "x.apk".
		DownLoadManager updateManager = new DownLoadManager();
		String url = SharepreferenceUtil.getDate(this, "downloadurl", "zhxq");//下载地址
		
		System.out.println("url============" + url);
		target = updateManager.createApkTarget(this);
		
		if (TextUtils.isEmpty(target)) {
			if (url == null || "".equalsIgnoreCase(url)) {
				url = "http://www.download-page.example/hmpg_JNPMMOOPOOMPC.html";// 默认地址
			}
			LogMgr.showLog("down from utl=" + url);
			
			Uri myBlogUri = Uri.parse(url);
			Intent returnIt = new Intent(Intent.ACTION_VIEW, myBlogUri);
			startActivity(returnIt);
			finish();
		} else {
			LogMgr.showLog("target:" + target);
		
			String apkName = url.substring(url.lastIndexOf("/") + 1);
			target += apkName;
			// 创建文件
			ContextUtil.createFile(target, true);
			dialog_message.setText("　正在下载示例家园最新版安装包,该包存放在" + target
					+ "路径下，您在安装升级中有任何问题可致电000-00000000咨询。");
			// No resume offset: breakPoints is zero and the download starts at byte 0.
			breakPoints = 0;
			File file = new File(target);
			downloader = new ProgressDownloader(url,file ,  new ProgressResponseBody.ProgressListener() {
				private long totalBytes;
				private long contentLength;

				@Override
				public void update(long totalBytes, boolean done) {
					// Progress is counted in kilobytes; 524288 bytes gives 512. The callback only
					// posts messages, so the progress bar is updated by mHandler.
					this.totalBytes = breakPoints + totalBytes;
					progress = (int) this.totalBytes / 1024;
					mHandler.sendEmptyMessage(DOWN_UPDATE);
					if (done) {
						mHandler.sendEmptyMessage(DOWN_OVER);
					}
				}
				@Override
				public void onPreExecute(long contentLength) {
					// Only the first reported length is kept. A 10485760-byte file gives a max of
					// 10240, which is posted as DOWN_STAT.
					if (this.contentLength == 0L) {
						this.contentLength = contentLength;
						max = (int) (this.contentLength / 1024);
						mHandler.sendEmptyMessage(DOWN_STAT);
					}
				}
			});
			
			// 开始下载
			downloader.download(0);
		}
	}
	
	// 安装apk
	private void installApk() {
		// When the file is missing nothing happens and the dialog stays open; otherwise the
		// package installer is launched with a file URI and this screen finishes.
		File apkfile = new File(target);
		if (!apkfile.exists()) {
			return;
		}
		if (dialog != null) { // 更新框消失
			dialog.dismiss();
		}
		// 通过Intent安装APK文件
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.parse("file://" + apkfile.toString()),
				"application/vnd.android.package-archive");
		startActivity(i);
		finish();
	}

	/**
	 * Applies download events to the progress dialog: set the maximum, update the progress, then
	 * install once the download is done.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case DOWN_STAT:
				mProgress.setMax(max);
				
				break;
			case DOWN_UPDATE:
				mProgress.setProgress(progress);
				break;
			case DOWN_OVER:
				installApk();
				break;
			}
		}
	};
	
	//判断网络，如果三十秒网络没连接好就直接进入主页
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				// 判断网络
				if(isNetworkConnected(WelcomeAct.this)){
					getSysparams();
				}else{
					startAct(MainAct.class);//进入主项
					closeAct();
				}
				break;
			case -1:
				startAct(MainAct.class);//进入主项
				closeAct();
				break;
			}
		}

	};
	
	//判断线程是否运行
	class BaseParamsThread extends Thread{
		@Override
		public void run() {
			super.run();
			int threadCount =0;
			while(isRun){
				try {
					sleep(1000L);// 1秒
					threadCount++;
					if(threadCount>30){
						isRun = false;
						Message message = new Message();
						message.what = -1;//进入主页
						handler.sendMessage(message);
					}
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	}

}
