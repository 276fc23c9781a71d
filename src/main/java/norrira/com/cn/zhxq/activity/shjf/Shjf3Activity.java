/*
 * Shows a bill-payment menu with the signed-in user's avatar, name and account, which are fetched
 * from the server on create and again on restart. Nine tiles flip into view in three waves of
 * three. Each wave starts when one animation of the wave before it ends. The property, parking and
 * three carrier tiles first check login and community membership, which are read from shared
 * preferences, then open a detail screen for a result. The other four tiles look for an installed
 * wallet launcher and start it, or offer to download it. Dialog button codes and activity results
 * send the user on to login, community selection, a success message, closing this screen or
 * push-tag registration.
 */
package norrira.com.cn.zhxq.activity.shjf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.activity.grzx.GrzxActivity;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.UserInfo;
import norrira.com.cn.zhxq.bean.UserInfoResult;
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

import com.baidu.android.pushservice.PushManager;

import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * @Description: 缴费界面
 */
public class Shjf3Activity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{
	private LinearLayout ll_right_operation;
	private TextView tv_right_operation;
	
	private ImageView iv_user_img;
	private TextView tv_name;
	private TextView tv_phone;
	/**
	 * Loads the avatar from its URL once getUserInfo succeeds.
	 */
	private FinalBitmap finalBitmap;
	private LinearLayout ll_wy;
	private LinearLayout ll_tc;
	private LinearLayout ll_yx;
	private LinearLayout ll_dx;
	private LinearLayout ll_lt;
	private LinearLayout ll_yd;
	private LinearLayout ll_df;
	private LinearLayout ll_sf;
	private LinearLayout ll_rq;
	/**
	 * name, userimg and address stay empty strings until a profile request succeeds, so a tile
	 * tapped before then passes empty extras.
	 */
	private String name="";
	private String userimg="";
	private String address="";
	
	/**
	 * mPackageManager is set in initView and read by the worker thread in bindMsg, which also
	 * fills mAllApps.
	 */
	private PackageManager mPackageManager;
	private List<ResolveInfo> mAllApps;

	/**
	 * Both login and community selection use this code, and the ll_yd tile also launches with 3,
	 * so a RESULT_OK from any of them reaches the same branch of onActivityResult.
	 */
	private final int REGISTER_CODE=3;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be appended before initView runs findViewById, and initListener needs
		// the views that initView assigns, so these calls cannot be reordered.
		AppendMainBody(R.layout.zhxq_shjf3);
		AppendTitleBody4();
		SetTopBarTitle(getResources().getString(R.string.zhxq_shjf));
		initView();
		initListener();
		getUserInfo();
	}
	@Override
	protected void onRestart() {
		super.onRestart();
		// Runs the profile request again when the user comes back from another screen, such as
		// login or the personal center.
		getUserInfo();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	private void initView(){
		mPackageManager = getPackageManager();
		finalBitmap = FinalBitmap.create(this);
		ll_right_operation = (LinearLayout) findViewById(R.id.ll_right_operation);
		tv_right_operation = (TextView) findViewById(R.id.tv_right_operation);
		tv_right_operation.setText("帮助");
		iv_user_img = (ImageView) findViewById(R.id.iv_user_img);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_phone = (TextView) findViewById(R.id.tv_phone);
		
		ll_wy = (LinearLayout) findViewById(R.id.ll_wy);
		ll_tc = (LinearLayout) findViewById(R.id.ll_tc);
		ll_yx = (LinearLayout) findViewById(R.id.ll_yx);
		ll_dx = (LinearLayout) findViewById(R.id.ll_dx);
		ll_lt = (LinearLayout) findViewById(R.id.ll_lt);
		ll_yd = (LinearLayout) findViewById(R.id.ll_yd);
		
		ll_df = (LinearLayout) findViewById(R.id.ll_df);
		ll_sf = (LinearLayout) findViewById(R.id.ll_sf);
		ll_rq = (LinearLayout) findViewById(R.id.ll_rq);
		
		// Each pivot is half the view's width and height, which are 0 until layout, so the 300 ms
		// delay lets the first layout pass supply real pivot values.
		new Handler().postDelayed(new Runnable() {
			
			@Override
			public void run() {
				// First wave: property, parking and cable each turn from -90 to 0 over 500 ms, and
				// setFillAfter keeps the end pose.
				Rotate3DAnimation rotation_wy = new Rotate3DAnimation(-90, 0,
						ll_wy.getWidth() / 2, ll_wy.getHeight() / 2, 0, false);
				rotation_wy.setDuration(500);
				rotation_wy.setFillAfter(true);
				ll_wy.startAnimation(rotation_wy);
				ll_wy.setVisibility(View.VISIBLE);
				
				Rotate3DAnimation rotation_tc = new Rotate3DAnimation(-90, 0,
						ll_tc.getWidth() / 2, ll_tc.getHeight() / 2, 0, false);
				rotation_tc.setDuration(500);
				rotation_tc.setFillAfter(true);
				ll_tc.startAnimation(rotation_tc);
				ll_tc.setVisibility(View.VISIBLE);
				
				Rotate3DAnimation rotation_yx = new Rotate3DAnimation(-90, 0,
						ll_yx.getWidth() / 2, ll_yx.getHeight() / 2, 0, false);
				rotation_yx.setDuration(500);
				rotation_yx.setFillAfter(true);
				ll_yx.startAnimation(rotation_yx);
				ll_yx.setVisibility(View.VISIBLE);
				
				// Only the cable animation is given a listener. The three first-wave animations
				// share one duration, so its end stands for the end of the whole wave and starts
				// the three carrier tiles.
				rotation_yx.setAnimationListener(new Animation.AnimationListener() {
					
					@Override
					public void onAnimationStart(Animation animation) {
						
					}
					
					@Override
					public void onAnimationRepeat(Animation animation) {
						
					}
					
					@Override
					public void onAnimationEnd(Animation animation) {
						Rotate3DAnimation rotation_dx = new Rotate3DAnimation(-90, 0,
								ll_dx.getWidth() / 2, ll_dx.getHeight() / 2, 0, false);
						rotation_dx.setDuration(500);
						rotation_dx.setFillAfter(true);
						ll_dx.startAnimation(rotation_dx);
						ll_dx.setVisibility(View.VISIBLE);
						
						Rotate3DAnimation rotation_lt = new Rotate3DAnimation(-90, 0,
								ll_lt.getWidth() / 2, ll_lt.getHeight() / 2, 0, false);
						rotation_lt.setDuration(500);
						rotation_lt.setFillAfter(true);
						ll_lt.startAnimation(rotation_lt);
						ll_lt.setVisibility(View.VISIBLE);
						
						Rotate3DAnimation rotation_yd = new Rotate3DAnimation(-90, 0,
								ll_yd.getWidth() / 2, ll_yd.getHeight() / 2, 0, false);
						rotation_yd.setDuration(500);
						rotation_yd.setFillAfter(true);
						ll_yd.startAnimation(rotation_yd);
						ll_yd.setVisibility(View.VISIBLE);
						
						// The mobile tile's animation ends the second wave and starts the third,
						// which shows electricity, water and gas.
						rotation_yd.setAnimationListener(new Animation.AnimationListener() {
							
							@Override
							public void onAnimationStart(Animation animation) {
								
							}
							
							@Override
							public void onAnimationRepeat(Animation animation) {
								
							}
							
							@Override
							public void onAnimationEnd(Animation animation) {
								Rotate3DAnimation rotation_df = new Rotate3DAnimation(-90, 0,
										ll_df.getWidth() / 2, ll_df.getHeight() / 2, 0, false);
								rotation_df.setDuration(500);
								rotation_df.setFillAfter(true);
								ll_df.startAnimation(rotation_df);
								ll_df.setVisibility(View.VISIBLE);
								
								Rotate3DAnimation rotation_sf = new Rotate3DAnimation(-90, 0,
										ll_sf.getWidth() / 2, ll_sf.getHeight() / 2, 0, false);
								rotation_sf.setDuration(500);
								rotation_sf.setFillAfter(true);
								ll_sf.startAnimation(rotation_sf);
								ll_sf.setVisibility(View.VISIBLE);
								
								Rotate3DAnimation rotation_rq = new Rotate3DAnimation(-90, 0,
										ll_rq.getWidth() / 2, ll_rq.getHeight() / 2, 0, false);
								rotation_rq.setDuration(500);
								rotation_rq.setFillAfter(true);
								ll_rq.startAnimation(rotation_rq);
								ll_rq.setVisibility(View.VISIBLE);
							}
						});
						
					}
				});
			}
		}, 300);
		
	}
	
	private void initListener(){
		// The title-bar action opens a fixed help page in the in-app web view through the "url"
		// extra.
		ll_right_operation.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(Shjf3Activity.this,MyWebViewActivity.class);
				intent.putExtra("url", "http://203.0.113.10/zhxq/pages/help/help_shjf.html");
				startActivity(intent);
			}
		});
		iv_user_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// An empty stored uid means nobody is logged in. Login is opened with
				// REGISTER_CODE, and anyone logged in goes to the personal center instead.
				if(SharepreferenceUtil.getDate(Shjf3Activity.this, "uid", "zhxq").equals("")){
					OpenActivityForResult(LoginActivity.class, REGISTER_CODE);
				}else{
					Intent intent=new Intent(Shjf3Activity.this,GrzxActivity.class);
					startActivity(intent);
				}
			}
		});
		//物业
		ll_wy.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getlogin()){
					// Only the exact value "Y" counts as enabled; any other value, including
					// empty, shows a not-available sheet.
					if(!SharepreferenceUtil.getDate(Shjf3Activity.this, "xq_status", "zhxq").equals("Y")){
						AlertDialogPopupWindow.showSheet(Shjf3Activity.this, "您所在小区未开通此功能");
					}else{
						Intent intent=new Intent(Shjf3Activity.this,ShjfZdActivity.class);
						// The two bill types differ only in this extra, "1" here and "2" for
						// parking. Request code 1 makes a RESULT_OK show the payment-success
						// message.
						intent.putExtra("type", "1");
						intent.putExtra("username", tv_name.getText().toString());
						intent.putExtra("userimg", userimg);
						intent.putExtra("address", address);
						startActivityForResult(intent, 1);
					}
				}
			}
		});
		//停车
		ll_tc.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getlogin()){
					if(!SharepreferenceUtil.getDate(Shjf3Activity.this, "xq_status", "zhxq").equals("Y")){
						AlertDialogPopupWindow.showSheet(Shjf3Activity.this, "您所在小区未开通此功能");
					}else{
						Intent intent=new Intent(Shjf3Activity.this,ShjfZdActivity.class);
						intent.putExtra("type", "2");
						intent.putExtra("username", tv_name.getText().toString());
						intent.putExtra("userimg", userimg);
						intent.putExtra("address", address);
						startActivityForResult(intent, 1);
					}
				}
			}
		});
		//有线
		ll_yx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// bindMsg takes no argument, so the cable, electricity, water and gas tiles all
				// behave the same.
				bindMsg();
			}
		});
		//电信
		ll_dx.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Carrier request codes differ: 1 shows a success message, 2 closes this screen
				// with RESULT_OK, and 3 is handled as REGISTER_CODE.
				if(getlogin()){
					Intent intent=new Intent(Shjf3Activity.this,ShjfDxActivity.class);
					intent.putExtra("name", name);
					startActivityForResult(intent, 1);
				}
			}
		});
		//联通
		ll_lt.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getlogin()){
					Intent intent=new Intent(Shjf3Activity.this,ShjfLtActivity.class);
					intent.putExtra("name", name);
					startActivityForResult(intent, 2);
				}
			}
		});
		ll_yd.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(getlogin()){
					Intent intent=new Intent(Shjf3Activity.this,ShjfYdActivity.class);
					intent.putExtra("name", name);
					startActivityForResult(intent, 3);
				}
			}
		});
		ll_df.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bindMsg();
			}
		});
		ll_sf.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bindMsg();
			}
		});
		ll_rq.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				bindMsg();
			}
		});
	}
	
	/**
	 * Shows a loading dialog, then scans launcher activities on a worker thread. The first one in
	 * the target package is started; if none matches, a what=0 message reaches the handler, which
	 * closes the dialog and asks about a download.
	 */
	public void bindMsg(){
		LoadingDailog.showLoading(this, "检测支付应用");
		
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				
				Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		        mAllApps = mPackageManager.queryIntentActivities(mainIntent, 0);
		        // Sorting by display label only changes the scan order; the match still depends on
		        // package name alone.
		        Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(mPackageManager));
		        for (ResolveInfo reInfo : mAllApps) {
		            String activityName = reInfo.activityInfo.name; // 获得该应用程序的启动Activity的name
		            String pkgName = reInfo.activityInfo.packageName; // 获得应用程序的包名
		            System.out.println("activityName------->"+activityName+"-------pkgName--------->"+pkgName);
		            if(pkgName.equals("com.eg.android.AlipayGphone")){
		            	ComponentName componentName = new ComponentName(pkgName, activityName);
			            Intent i = new Intent();
			            i.setComponent(componentName);
			            startActivity(i);
			            LoadingDailog.hideLoading();
			            // Returning here skips the handler message, so no download prompt appears
			            // once the app is found.
			            return;
		            }
		        }
		        Message message=new Message();
		        message.what=0;
		        handler.sendMessage(message);
		        
			}
		}).start();
	}
	
	/**
	 * Created while the activity is being built on the main thread, so handleMessage runs on the
	 * UI thread and may touch dialogs.
	 */
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				LoadingDailog.hideLoading();
				// Button code 1 comes back through onClick, which opens the download page.
				AlertDialogPopupWindow.showSheet(Shjf3Activity.this, Shjf3Activity.this, "您手机里没有安装支付宝钱包客户端，是否去下载？", 1);
				break;
			default:
				break;
			}
		}
	};
	
	
	
	
	// 判断是否登录 是否加入小区
	private boolean getlogin() {
		// Returns true only when uid is non-empty and the trimmed gid is neither empty nor the
		// literal "null". Otherwise it shows a prompt with button code 3 for login or 2 for
		// joining, and returns false. Example: uid "u1" and gid " null " trims to "null", so
		// prompt 2 is shown.
		boolean flag=false;
		if(SharepreferenceUtil.getDate(Shjf3Activity.this, "uid", "zhxq").equals("")){
			AlertDialogPopupWindow.showSheet(this, Shjf3Activity.this, "您还没有登录，是否现在登录", 3);
		}else{
			if(SharepreferenceUtil.getDate(Shjf3Activity.this, "gid", "zhxq").trim().equals("")
					||SharepreferenceUtil.getDate(Shjf3Activity.this, "gid", "zhxq").trim().equals("null")){
				AlertDialogPopupWindow.showSheet(this, Shjf3Activity.this, "您现在还没有加入您所在的小区，是否现在加入", 2);
			}else{
				flag=true;
			}
		}
		return flag;
	}
	
	private void getUserInfo() {
		// A logged-out user sends no request and the header keeps its current contents.
		if(!SharepreferenceUtil.getDate(Shjf3Activity.this, "uid", "zhxq").equals("")){
			NorriRaAjaxParams params = HttpHelper.initParams(this, new String[][] {
					{ "uid", SharepreferenceUtil.getDate(Shjf3Activity.this, "uid", "zhxq") } });
			HttpHelper.getInstances(this).send(FlowConsts.zhxq_getuserinfo, params, NorriRaAjaxHttp.HttpWayMode.POST,
					new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
	
						@Override
						public void onStart() {
							super.onStart();
							// The loading dialog opened here is closed at the start of both
							// onSuccess and onFailure.
							LoadingDailog.showLoading(Shjf3Activity.this, "玩命加载中...");
						}
	
						@Override
						public void onSuccess(NorriRaAjaxResult result) {
							LoadingDailog.hideLoading();
							// Each failed check below shows this generic text and returns, leaving
							// the fields from an earlier load unchanged.
							String msg = "获取个人信息失败！";
							if (result == null) {
								showCrouton(msg);
								return;
							}
	
							UserInfoResult mresult = result.read(UserInfoResult.class,
									NorriRaAjaxResult.ParseType.GSON);
							if (mresult == null) {
								showCrouton(msg);
								return;
							}
	
							String state = mresult.getState();
							if (TextUtils.isEmpty(state)) {
								showCrouton(msg);
								return;
							}
	
							// A state of "0" (ignoring case) is success. Any other state shows the
							// server's msg, unless that msg is empty or the literal "null".
							if (!state.equalsIgnoreCase("0")) {
								if (!TextUtils.isEmpty(mresult.getMsg())&&!mresult.getMsg().trim().equals("null"))
									msg = mresult.getMsg();
								showCrouton(msg);
								return;
							}
	
							List<UserInfo> minfo=mresult.getInfo();
							// Only the first entry of info is used, and it must be non-null.
							if(minfo==null||minfo.size()<=0||minfo.get(0)==null){
								showCrouton(msg);
								return;
							}
							// userimg is passed on to the bill screens even when the image is not
							// displayed. The avatar loads only if the URL contains ".jpg" or
							// ".png": "x/a.png?v=2" loads, while "x/a.gif" keeps the current
							// image.
							userimg=minfo.get(0).getHeadpicurl();
							if(minfo.get(0).getHeadpicurl()!=null&&!minfo.get(0).getHeadpicurl().equals("")
									&&(minfo.get(0).getHeadpicurl().contains(".jpg")||minfo.get(0).getHeadpicurl().contains(".png"))){
								finalBitmap.display(iv_user_img, minfo.get(0).getHeadpicurl());
							}
							tv_name.setText(minfo.get(0).getUsername());
							name=minfo.get(0).getUsername();
							// The account shown comes from the remembered login in shared
							// preferences, not from this response.
							tv_phone.setText("谊家账号："+SharepreferenceUtil.getDate(Shjf3Activity.this, "remember_account", "zhxq"));
							address=minfo.get(0).getGardeninfo();
						}
	
						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
							LoadingDailog.hideLoading();
							showCrouton("网络不给力，请稍后再试");
						}
					});
		}
	}
	
	@Override
	public void onClick(int whichButton) {
		if(whichButton==1){//跳转下载支付宝客户端
			Uri content_url = Uri
					.parse("http://mobile.alipay.com/index.htm");
			Intent intent = new Intent("android.intent.action.VIEW",
					content_url);
			startActivity(intent);
		}else if(whichButton==2){//加入小区
			OpenActivityForResult(SelectCityActivity.class, REGISTER_CODE);
		}else if(whichButton==3){//登录
			OpenActivityForResult(LoginActivity.class, REGISTER_CODE);
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if(resultCode==RESULT_OK){
			if(requestCode==1){
				showCrouton("支付成功");
			}else if(requestCode==2){
				setResult(RESULT_OK);
				finish();
			}else if(requestCode==REGISTER_CODE){
				showCrouton("绑定小区成功！");
				setTag();
			}
		}
	}

	/**
	 * @Description 设置应用标签
	 */
	private void setTag() {
		// The push tag is the remembered account. When the saved tag differs from it (ignoring
		// case), the old tags are removed from the push service before the new one is saved. The
		// stored tag list is then registered if it is not empty.
		String account = SharepreferenceUtil.getDate(this, "remember_account", "zhxq");
		SharepreferenceUtil.getDate(this, "gid", "zhxq");

		String tag=account;
		if(!ContextUtil.getTag(this).equalsIgnoreCase(tag)){
			delTag();
		}
		ContextUtil.saveTag(this,tag);
		List<String> tags = ContextUtil.getTags(this);
		if(tags.size()>0){
			LogMgr.showLog("tags.get(0)---------save----------->"+tags.get(0));
			PushManager.setTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}
	/**
	 * @Description 删除应用标签
	 */
	private void delTag(){
		// Sends every locally stored tag to the push service for removal; an empty list makes no
		// call.
		List<String> tags = ContextUtil.getTags(this);
		if(tags.size()>0){
			LogMgr.showLog("tags.get(0)----------del---------->"+tags.get(0));
			PushManager.delTags(getApplicationContext(), ContextUtil.getTags(this));
		}
	}
}
