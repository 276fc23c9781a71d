/*
 * Shows a bill-payment screen: a user header with avatar, name and phone, and a list of payment
 * items loaded from the server for the stored "uid" and "gid". onCreate wires the views and
 * adapter first, then fires two independent POST requests whose callbacks fill the header and swap
 * the adapter's data. Tapping the avatar opens login when no "uid" is stored, and a successful
 * login result re-runs both requests. bindMsg scans installed launcher activities on a worker
 * thread for one package; if none matches, it posts to the main-thread handler, which shows a
 * sheet whose button 1 opens a download page in a web view.
 */
package norrira.com.cn.zhxq.activity.shjf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import norrira.com.cn.net.NorriRaAjaxHttp;
import norrira.com.cn.net.NorriRaAjaxParams;
import norrira.com.cn.net.NorriRaAjaxResult;
import norrira.com.cn.net.base.NorriRaHttpInterface;
import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.activity.grzx.GrzxActivity;
import norrira.com.cn.zhxq.adapter.ShjfAdapter;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.bean.ShjfInfo;
import norrira.com.cn.zhxq.bean.ShjfInfoResult;
import norrira.com.cn.zhxq.bean.UserInfo;
import norrira.com.cn.zhxq.bean.UserInfoResult;
import norrira.com.cn.zhxq.login.LoginActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.net.HttpHelper;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.widget.LoadingDailog;
import norrira.com.cn.zhxq.widget.jazzylistview.JazzyListView;
import norrira.com.cn.zhxq.widget.popupwindow.AlertDialogPopupWindow;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * Implements the sheet's selection callback so the popup shown by the handler reports its button
 * back through onClick(int).
 */
public class Shjf2Activity extends ActivityFrame implements AlertDialogPopupWindow.OnActionSheetSelected{
	private TextView tv_phone;
	private TextView tv_name;
	private ImageView iv_user_img;
	/**
	 * Starts empty and is given to the adapter in initView; getShjf later replaces this reference
	 * and hands the new list to the adapter.
	 */
	private List<ShjfInfo> shjflist = new ArrayList<ShjfInfo>();
	private FinalBitmap finalBitmap;
	private JazzyListView listview;	
	private ShjfAdapter adapter;
	private PackageManager mPackageManager;
	private List<ResolveInfo> mAllApps;
    /**
     * initView must run before the listener and the requests, because they use the image view,
     * text views, adapter and FinalBitmap it creates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	AppendMainBody(R.layout.zhxq_shjf2);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_shjf));		
		initView();
		initListener();
		getUserInfo();
		getShjf();

    }
    
    private void initView()
    {
    	mPackageManager = getPackageManager();
    	finalBitmap = FinalBitmap.create(this);
    	iv_user_img = (ImageView) findViewById(R.id.iv_user_img);
    	tv_name = (TextView) findViewById(R.id.tv_name);
    	tv_phone = (TextView) findViewById(R.id.tv_phone);
    	// The list is looked up by the platform id android.R.id.list, so the layout must declare
    	// it with that id.
    	listview = (JazzyListView) findViewById(android.R.id.list);
    	listview.setTransitionEffect(0xe);
    	adapter = new ShjfAdapter(this, shjflist);
    	listview.setAdapter(adapter);
    }
    
    private void initListener()
    {
    	iv_user_img.setOnClickListener(new View.OnClickListener() {
			
			// An empty stored "uid" counts as logged out; request code 1002 is the one
			// onActivityResult checks to reload data after login.
			@Override
			public void onClick(View v) {
				//判断是否登录
				if(SharepreferenceUtil.getDate(Shjf2Activity.this, "uid","zhxq").equals(""))
				{
					//未登录
					OpenActivityForResult(LoginActivity.class, 1002);
				}
				else
				{
					//已登录
					Intent intent=new Intent(Shjf2Activity.this,GrzxActivity.class);
					startActivity(intent);
				}
				
			}
		});
    	
    }
    
    //启动支付宝
    public void bindMsg() {
		
		// The loading dialog is shown before the scan and hidden on both exit paths of the worker
		// thread.
		LoadingDailog.showLoading(Shjf2Activity.this, "检测支付应用");
		new Thread(
				new Runnable() {
				public void run() {
			       Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
		        mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
		        // Lists every activity in the launcher category and sorts them by display name, so
		        // the first matching entry in that order is the one launched.
		        mAllApps = mPackageManager.queryIntentActivities(mainIntent, 0);
		        Collections.sort(mAllApps, new ResolveInfo.DisplayNameComparator(mPackageManager));
		        for (ResolveInfo reInfo : mAllApps) {
		    	    
		           final String activityName = reInfo.activityInfo.name;
		          final String pkgName = reInfo.activityInfo.packageName;

		             System.out.println("activityName------->"+activityName+"-------pkgName--------->"+pkgName);
		           // On a match, that launcher activity is started by explicit component with
		           // ACTION_VIEW, and the return skips the "not installed" message below.
		           if(pkgName.equals("com.eg.android.AlipayGphone"))
		            {
		        	   final ComponentName componentName = new ComponentName(pkgName, activityName);
		        	   Intent intent1 = new Intent();
		        	   intent1.setComponent(componentName);
		        	   intent1.setAction(Intent.ACTION_VIEW);
		        	   startActivity(intent1);
		        	   LoadingDailog.hideLoading();
		        	   return;
		            }
		        
		        }
		        // Reached only when no launcher activity belongs to the package; message 0 hands
		        // the prompt to the handler.
		        LoadingDailog.hideLoading();
		        Message message = new Message();
		        message.what = 0;
		        handler.sendMessage(message);
				}
			}
				
				).start();	
		
	}
    
    /**
     * Built with no Looper argument while the activity is constructed, so handleMessage runs on
     * the main thread and may show UI.
     */
    private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// The trailing 1 identifies the sheet; choosing its button 1 lands in onClick(int)
				// below.
				AlertDialogPopupWindow.showSheet(Shjf2Activity.this, Shjf2Activity.this, "您手机里没有安装支付宝钱包客户端，是否去下载？", 1);
				break;

			default:
				break;
			}
		}
    };
    /**
     * Does nothing when no "uid" is stored, leaving the header as laid out; otherwise posts the
     * uid to the user-info endpoint.
     */
    private void getUserInfo()
    {
    	if(!SharepreferenceUtil.getDate(this, "uid", "zhxq").equals(""))
    	{
    		NorriRaAjaxParams norriRaAjaxParams = HttpHelper.initParams(this, new String[][] { 
    				{ "uid", SharepreferenceUtil.getDate(this, "uid", "zhxq")},
    				});
    		HttpHelper.getInstances(this).send(FlowConsts.zhxq_getuserinfo,
    				norriRaAjaxParams, NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {
    			
    			@Override
    			public void onStart() {
    				super.onStart();
    				LoadingDailog.showLoading(Shjf2Activity.this, "玩命加载中...");
    			}
    			
    			@Override
    			public void onSuccess(NorriRaAjaxResult response) {
    				LoadingDailog.hideLoading();
    				// Default error text used by every failure branch unless the server supplies a
    				// message that is neither empty nor the literal "null".
    				String msg = "获取个人信息失败！";
    				if (response == null) {
    					showCrouton(msg);
    					return;
    				}
    				UserInfoResult result = response
    						.read(UserInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
    				if (result == null) {
    					showCrouton(msg);
    				} else {
    					String state = result.getState();
    					if (TextUtils.isEmpty(state)) {
    						showCrouton(msg);
    					} else if (!state.equalsIgnoreCase("0")) {
    						if (!TextUtils.isEmpty(result.getMsg())
    								&& !result.getMsg().trim().equals("null"))
    							msg = result.getMsg();
    						showCrouton(msg);
    					} else {
    						List<UserInfo> infos = result.getInfo();

    						if (infos == null || infos.size() <= 0
    								|| infos.get(0) == null) {
    							showCrouton(msg);
    						} else {
    							// The avatar is only loaded when the URL contains ".jpg" or
    							// ".png"; other URLs leave the current image untouched.
    							if (infos.get(0).getHeadpicurl() != null&&!infos.get(0).getHeadpicurl().equals("")&&
    									(infos.get(0).getHeadpicurl().contains(".jpg")||infos.get(0).getHeadpicurl().contains(".png"))) {
    								finalBitmap.display(iv_user_img, infos.get(0).getHeadpicurl());	
    							}
    							tv_name.setText(infos.get(0).getUsername());
    							// The phone number comes from the locally remembered account, not
    							// from the server response.
    							tv_phone.setText("手机号码："+SharepreferenceUtil.getDate(Shjf2Activity.this, "remember_account","zhxq"));
    							
    						}
    					}
    				}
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
    
    /**
	 * 获取缴费项目
	 */
	private void getShjf() {
		// Needs a stored "uid"; "gid" is sent as stored, even if empty.
		if (!SharepreferenceUtil.getDate(this, "uid",
				"zhxq").equals("")) {	
			
			NorriRaAjaxParams norriRaAjaxParams = HttpHelper
					.initParams(
							this,
							new String[][] {
									{
											"uid",
											SharepreferenceUtil.getDate(
													this, "uid",
													"zhxq") },
									{ 
											"gid",
											SharepreferenceUtil.getDate(
													this, "gid",
													"zhxq") }
											});
			HttpHelper.getInstances(this).send(FlowConsts.zhxq_getpay,norriRaAjaxParams,
					NorriRaAjaxHttp.HttpWayMode.POST, new NorriRaHttpInterface.NetCallBack<NorriRaAjaxResult>() {

						@Override
						public void onStart() {
							super.onStart();
						}

						@Override
						public void onFailure(Throwable t, String strMsg) {
							super.onFailure(t, strMsg);
						}
						@Override
						public void onSuccess(NorriRaAjaxResult response) {
							// Hides the dialog that getUserInfo's onStart may have shown, since
							// both requests run at the same time and either may finish first.
							LoadingDailog.hideLoading();
							ShjfInfoResult shjfInfoResult = response
									.read(ShjfInfoResult.class, NorriRaAjaxResult.ParseType.GSON);
							if (shjfInfoResult == null) {
								return;
							} else if (!"0".equals(shjfInfoResult.getState())) {
								showCrouton(shjfInfoResult.getMsg());
							} else {
								// A non-"0" state shows the server message; on "0" the list is
								// replaced and the adapter is refreshed.
								shjflist = shjfInfoResult.getInfo();
				            	adapter.setInfos(shjflist);
				            	adapter.notifyDataSetChanged();
							}
						}
					});
		}
	}

	@Override
	public void onClick(int whichButton) {
		// Button 1 of the "not installed" sheet opens the web view with the download page passed
		// in the "url" extra.
		if(whichButton==1)
		{
			Intent intent =new Intent(this,MyWebViewActivity.class);
			intent.putExtra("url", "http://shouji.baidu.com/soft/item?docid=6678272&from=web_alad_6");
			startActivity(intent);
		}
		
	}
	@Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);
    	// Only a successful return from the login screen (request 1002) reloads; both requests
    	// rerun so the header and items reflect the new user.
    	if(resultCode==RESULT_OK&&requestCode==1002)
    	{
    	
    		getUserInfo();
    		getShjf();
    	}
    }
}
