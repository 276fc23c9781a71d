package com.syroto.yihome.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import android.content.Intent;
import android.widget.EditText;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Settings → 意见反馈: the chosen ratings and the text reach the server. */
@RunWith(RobolectricTestRunner.class)
public class PersonalFeedbackActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LoginActTest.endSession();
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	@Test
	public void sendsFeedbackFromTheSettings() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		PersonalSetUpAct setUp = Robolectric.buildActivity(PersonalSetUpAct.class).setup().get();
		setUp.findViewById(R.id.personal_setup_opinion).performClick();
		Intent next = shadowOf(setUp).getNextStartedActivity();
		PersonalFeedbackAct act = Robolectric.buildActivity(PersonalFeedbackAct.class, next).setup().get();
		act.findViewById(R.id.personal_fb_hx).performClick();
		act.findViewById(R.id.personal_fb_byy).performClick();
		((EditText) act.findViewById(R.id.personal_fb_nr)).setText("很好用");
		act.findViewById(R.id.personal_fb_btn).performClick();
		assertEquals("请填写联系方式。", ShadowToast.getTextOfLatestToast());
		((EditText) act.findViewById(R.id.personal_fb_phone)).setText("13800000000");
		act.findViewById(R.id.personal_fb_btn).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		StandInServer.Request sent = server.last("/feedback/add.htm");
		assertEquals("1", sent.param("like"));
		assertEquals("2", sent.param("share"));
		assertEquals("很好用", sent.param("content"));
	}
}
