package com.syroto.yihome.activity.openclose.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.Intent;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.syroto.yihome.activity.main.LoginActTest;
import com.syroto.yihome.activity.openclose.tool.hred.meteorshower.MeteorShowerSurface;
import com.syroto.yihome.activity.personal.PersonalMsgBranchAct;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** The red-packet event: its message opens the event, the shower starts after the countdown, a touched packet is grabbed once. */
@RunWith(RobolectricTestRunner.class)
public class IndexHRedTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = LoginActTest.startLoggedIn("13800000001", "123456");
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	@Test
	public void theEventMessageLeadsToARedPacketGrabbedOnce() throws Exception {
		Intent category = new Intent().putExtra("name", "系统消息").putExtra("categoId", "1");
		PersonalMsgBranchAct messages = Robolectric.buildActivity(PersonalMsgBranchAct.class, category).setup().get();
		LinearLayout list = (LinearLayout) messages.findViewById(R.id.ll_list);
		assertTrue(AppServer.idleUntil(() -> list.getChildCount() == 1));
		list.getChildAt(0).performClick();
		IndexHRed event = Robolectric.buildActivity(IndexHRed.class, shadowOf(messages).getNextStartedActivity()).setup().get();
		TextView join = (TextView) event.findViewById(R.id.hred_btn);
		assertTrue(AppServer.idleUntil(() -> "立即参与".equals(join.getText().toString())));
		assertEquals("2020-01-01 10:00:00", ((TextView) event.findViewById(R.id.hred_time)).getText().toString());

		join.performClick();
		IndexHRedY shower = Robolectric.buildActivity(IndexHRedY.class, shadowOf(event).getNextStartedActivity()).setup().get();
		MeteorShowerSurface surface = (MeteorShowerSurface) shower.findViewById(R.id.meteor_surface);
		List<RectF> packets = packets(surface);
		assertTrue(AppServer.idleUntil(() -> shower.findViewById(R.id.hredy_djs).getVisibility() == View.GONE));
		// touch the first packet where it is now (the drawing thread moves it under the same lock)
		assertTrue(AppServer.idleUntil(() -> {
			synchronized (packets) {
				return !packets.isEmpty() && surface.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN,
						packets.get(0).centerX(), packets.get(0).centerY(), 0));
			}
		}));
		TextView[] detail = new TextView[1];
		assertTrue(AppServer.idleUntil(() -> (detail[0] = dialogDetail()) != null
				&& "恭喜您抢到5.00元现金券，缴费时可抵扣".equals(detail[0].getText().toString())));
		JsonObject coupon = StandInServer.find(server.state.getAsJsonObject("services"), "payCoupons", "userId", "2");
		assertEquals("5.00", coupon.get("couponAmt").getAsString());

		shower.postList();
		assertTrue(AppServer.idleUntil(() -> "您已经领过红包了".equals(detail[0].getText().toString())));
	}

	private static TextView dialogDetail() {
		android.app.AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		return dialog == null ? null : (TextView) dialog.findViewById(R.id.hredy_dialog_text);
	}

	@SuppressWarnings("unchecked")
	private static List<RectF> packets(MeteorShowerSurface surface) throws Exception {
		Field f = MeteorShowerSurface.class.getDeclaredField("packets");
		f.setAccessible(true);
		return (List<RectF>) f.get(surface);
	}
}
