package com.syroto.yihome.http;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.ThreeLoginAct;
import com.syroto.yihome.activity.personal.PlotSelectAct;
import com.syroto.yihome.http.model.BaseInfo;
import com.syroto.yihome.http.model.UserInfo;

/** The reply codes that send the user elsewhere: 403 log in, 401 bind a mobile, 411 choose a garden. */
@RunWith(RobolectricTestRunner.class)
public class YHResponseTest {

	@Test
	public void codesOpenTheirScreens() throws Exception {
		LoginAct screen = Robolectric.buildActivity(LoginAct.class).setup().get();
		UserInfo user = YHResponse.getResult(screen, "{\"code\":\"403\",\"msg\":\"登录已失效\"}", UserInfo.class);
		assertFalse(user.isSuccess());
		assertEquals("登录已失效", ShadowToast.getTextOfLatestToast());
		assertEquals(LoginAct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		YHResponse.getResult(screen, "{\"code\":\"401\"}", BaseInfo.class);
		assertEquals("请先绑定手机号", ShadowToast.getTextOfLatestToast());
		assertEquals(ThreeLoginAct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());

		YHResponse.getResult(screen, "{\"code\":\"411\"}", BaseInfo.class);
		assertEquals(PlotSelectAct.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}
}
