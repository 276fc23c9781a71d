/*
 * Shows a grid of eight tappable rows. Six of them, when tapped, show a loading dialog and start a
 * background scan of installed launcher apps for one fixed package name. If that package is found,
 * its entry activity is launched; if not, the dialog is hidden and a message is shown. The other
 * two rows only show a message. initView must run before initListener, because the listeners use
 * the views and the package manager it stores.
 */
package norrira.com.cn.zhxq.activity.shjf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.base.ActivityFrame;
import norrira.com.cn.zhxq.widget.LoadingDailog;

import java.util.Collections;
import java.util.List;

public class ShjfActivity extends ActivityFrame {
	private LinearLayout ll_df,ll_sf,ll_rq,ll_gh,ll_jt,ll_yx,ll_wy,ll_tc;
	private PackageManager mPackageManager;
	/**
	 * Written by each scan's worker thread; holds the launchable activities sorted by display
	 * label.
	 */
	private List<ResolveInfo> mAllApps;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AppendMainBody(R.layout.zhxq_shjf);
		AppendTitleBody1();
		SetTopBarTitle(getResources().getString(R.string.zhxq_shjf));
		
		// Order matters: initListener dereferences the fields set here, so swapping the calls
		// would throw NullPointerException.
		initView();
		initListener();
	}

	private void initView() {
		mPackageManager = getPackageManager();
		ll_df = (LinearLayout) findViewById(R.id.ll_df);
		ll_sf = (LinearLayout) findViewById(R.id.ll_sf);
		ll_rq = (LinearLayout) findViewById(R.id.ll_rq);
		ll_gh = (LinearLayout) findViewById(R.id.ll_gh);
		ll_jt = (LinearLayout) findViewById(R.id.ll_jt);
		ll_yx = (LinearLayout) findViewById(R.id.ll_yx);
		ll_wy = (LinearLayout) findViewById(R.id.ll_wy);
		ll_tc = (LinearLayout) findViewById(R.id.ll_tc);
	}

	private void initListener() {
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
		
		ll_gh.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 bindMsg();
			}
		});
		
		ll_jt.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 bindMsg();
			}
		});
		
		ll_yx.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 bindMsg();
			}
		});
		
		// These last two rows never scan; they only show a notice.
		ll_wy.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 showCrouton("功能正在建设中");
			}
		});
		
		ll_tc.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				 showCrouton("功能正在建设中");
			}
		});
	}
	
	/**
	 * Each call starts a new thread, so repeated taps start separate scans that all write
	 * mAllApps.
	 */
	private void bindMsg() {
		LoadingDailog.showLoading(ShjfActivity.this, "检测支付应用");

		new Thread(new Runnable() {

			public void run() {
				Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);

				// ACTION_MAIN plus CATEGORY_LAUNCHER returns one entry per launchable activity, so
				// any match is an app entry point.
				mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
				mAllApps = mPackageManager.queryIntentActivities(mainIntent, 0);

				// 排序
				Collections.sort(mAllApps,
						new ResolveInfo.DisplayNameComparator(mPackageManager));
				// The first match returns from run, so the not-found message is reached only when
				// no entry matches; an empty list goes straight to it.
				for (ResolveInfo reInfo : mAllApps) {
					final String activityName = reInfo.activityInfo.name; // 获得该应用程序的启动Activity的name
					final String pkgName = reInfo.activityInfo.packageName; // 获得应用程序的包名
					System.out.println("activityName------->" + activityName
							+ "-------pkgName--------->" + pkgName);

					// 比对已有的支付名字，做比对
					if (pkgName.equals("com.eg.android.AlipayGphone")) {
						// Package plus activity name make an explicit component, so exactly that
						// app's entry activity opens.
						ComponentName componentName = new ComponentName(
								pkgName, activityName);
						
						Intent intent = new Intent();
						intent.setComponent(componentName);
						intent.setAction("android.intent.action.VIEW");
						startActivity(intent);
						
						LoadingDailog.hideLoading();
						return;
					}
				}
				// The final hide and message are posted through runOnUiThread.
				runOnUiThread(new Runnable() {
					public void run() {
						LoadingDailog.hideLoading();
						showCrouton("您手机里没有安装支付宝钱包客户端");
					}
				});
			}
		}).start();

	}

}
