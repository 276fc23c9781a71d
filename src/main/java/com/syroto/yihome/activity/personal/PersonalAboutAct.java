/*
 * Shows the about page in a WebView. setViewOper loads a fixed page and adds the installed
 * versionName as a query parameter when the package lookup succeeds. postList is a second path: it
 * asks the server for the page address and loads the aboutUrl of the first data entry.
 */
package com.syroto.yihome.activity.personal;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.util.Log;
import android.webkit.WebView;

import norrira.com.cn.zhxq.activity.R;

import com.syroto.yihome.activity.personal.moble.PersonalAboutBean;
import com.syroto.yihome.base.BaseActivity;
import com.syroto.yihome.common.YHHttpFrameExtend;
import com.syroto.yihome.http.YHResponse;
import com.syroto.yihome.http.YHResultCallback;
import com.syroto.yihome.util.YHToastUtil;

import okhttp3.Request;

/**
 * 
 *        @Description:    关于我们
 */

public class PersonalAboutAct extends BaseActivity {
	private PersonalAboutBean FHBean;
	private WebView personal_about_web;

	@Override
	protected void setLayoutAndInit() {
		setAbContentView(R.layout.activity_personal_about);
		getTitleBar().setTitleText("关于我们");
		setToBack();
	}

	@Override
	protected void initView() {
		personal_about_web = (WebView) this.findViewById(R.id.personal_about_web);
	}

	@Override
	protected void setViewOper() {
		PackageManager pm = getPackageManager();
		PackageInfo pi;
		try {
			pi = pm.getPackageInfo(getPackageName(), 0);
			String versionName = pi.versionName;
			// versionName comes from this app's own package info, so the page receives the running
			// build's version string.
			personal_about_web.loadUrl("https://www.community-app.example/about_us.jsp?version="+versionName);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			// Falls back to the same page without the version parameter.
			personal_about_web.loadUrl("https://www.community-app.example/about_us.jsp");
		} 
	}

	@Override
	protected void setOtherOper() {
	}

	/**
	 * 获取关于我们页面地址
	 */
	public void postList() {
		YHHttpFrameExtend.okHttpPostAsyn(context, "https://www.community-app.example/about_us.jsp",
					new YHResultCallback<String>(context) {
						@Override
						public void onBefore(Request request) {
							super.onBefore(request);
						}

						@Override
						public void onResponse(String response) {
							super.onResponse(response);
							Log.d("AboutPage", response);
							try {
								FHBean = YHResponse.getResult(
										context, response,
										PersonalAboutBean.class);
								if (FHBean.isSuccess()) {
									// Only the first data entry is read. A null address shows a
									// toast, and an empty data list throws, which the catch below
									// swallows.
									if (FHBean.getData().get(0).getAboutUrl() != null) {
										personal_about_web.loadUrl(FHBean.getData().get(0).getAboutUrl());
									} else {
										YHToastUtil.YIHOMEToast(context,"服务器返回数据错误");
									}
								} else {
									// A failed result shows the server's own message instead of a
									// fixed text.
									YHToastUtil.YIHOMEToast(context, FHBean.getMsg());
								}
							} catch (Exception e) {
								e.printStackTrace();
							}

						}

						@Override
						public void onError(Request request, Exception e) {
							super.onError(request, e);
						}

					});
	}
	
}
