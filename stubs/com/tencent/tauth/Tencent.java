/*
 * Stand-in for the Tencent QQ open SDK (com.tencent.tauth.Tencent): the QQ app is not here. Shares are kept in
 * Tencent.shared (what would have been passed to QQ); log-in never completes (the listener gets onCancel).
 */
package com.tencent.tauth;

import java.util.ArrayList;
import java.util.List;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

public class Tencent {

	public static final List<Bundle> shared = new ArrayList<Bundle>();

	private final QQToken token = new QQToken();

	public static Tencent createInstance(String appId, Context context) {
		Tencent t = new Tencent();
		t.token.appId = appId;
		return t;
	}

	public boolean isSessionValid() {
		return token.accessToken != null && token.openId != null;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		listener.onCancel();
		return 0;
	}

	public void logout(Context context) {
		token.accessToken = null;
		token.openId = null;
	}

	public void setAccessToken(String accessToken, String expiresIn) {
		token.accessToken = accessToken;
		token.expiresIn = expiresIn;
	}

	public void setOpenId(String openId) {
		token.openId = openId;
	}

	public QQToken getQQToken() {
		return token;
	}

	/** Results of the QQ app's screens; the QQ app is not here, so nothing is handled. */
	public static boolean onActivityResultData(int requestCode, int resultCode, android.content.Intent data, IUiListener listener) {
		return false;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		shared.add(params);
	}

	public void shareToQzone(Activity activity, Bundle params, IUiListener listener) {
		shared.add(params);
	}
}
