package com.syroto.yihome.activity.index.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.os.Bundle;

import com.tencent.connect.share.QQShare;
import com.tencent.tauth.Tencent;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;

/** Sharing the app's page to QQ (the QQ app is a stand-in that keeps what it is given). */
@RunWith(RobolectricTestRunner.class)
public class ShareUrlActivityTest {

	@Test
	public void shareToQq() {
		Tencent.shared.clear();
		// as the home page's share icon starts it: no extras, the app's own download page
		ShareUrlActivity act = Robolectric.buildActivity(ShareUrlActivity.class).setup().get();
		act.findViewById(R.id.ll_qq).performClick();
		assertTrue(AppServer.idleUntil(() -> !Tencent.shared.isEmpty()));
		Bundle shared = Tencent.shared.get(0);
		assertEquals("http://203.0.113.20/app/index.html", shared.getString(QQShare.SHARE_TO_QQ_TARGET_URL));
		assertEquals("谊家", shared.getString(QQShare.SHARE_TO_QQ_TITLE));
	}
}
