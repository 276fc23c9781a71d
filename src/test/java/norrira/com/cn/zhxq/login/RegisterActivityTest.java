package norrira.com.cn.zhxq.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** 旧版注册：从按城市分组的小区列表选小区，收验证码后注册到该小区 */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void registersWithTheCommunityChosenFromTheCityList() {
		RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
		register.findViewById(R.id.ll_choose_xq).performClick();
		Intent choose = shadowOf(register).getNextStartedActivityForResult().intent;
		SelectCityXqActivity select = Robolectric.buildActivity(SelectCityXqActivity.class, choose).setup().get();
		ListView list = (ListView) select.findViewById(R.id.city_xq_list);
		assertTrue(AppServer.idleUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 3));
		assertEquals("长沙市", ((TextView) list.getAdapter().getView(0, null, list).findViewById(R.id.alpha)).getText().toString());
		list.performItemClick(null, 1, 1);
		assertTrue(select.isFinishing());
		shadowOf(register).receiveResult(choose, Activity.RESULT_OK, shadowOf(select).getResultIntent());
		assertEquals("麓山小区", ((TextView) register.findViewById(R.id.tv_choose_xq)).getText().toString());

		((EditText) register.findViewById(R.id.et_account)).setText("13900000009");
		register.findViewById(R.id.btn_getcode).performClick();
		assertTrue(AppServer.idleUntil(() -> LoginActivityTest.shows(register, "发送成功，注意查收验证码")));
		String code = server.state.getAsJsonObject("zhxq").getAsJsonObject("sms").get("13900000009").getAsString();
		((EditText) register.findViewById(R.id.et_code)).setText(code);
		((EditText) register.findViewById(R.id.et_pwd)).setText("abc123");
		((EditText) register.findViewById(R.id.et_again_pwd)).setText("abc123");
		register.findViewById(R.id.btn_register).performClick();
		assertTrue(AppServer.idleUntil(register::isFinishing));
		assertEquals("13900000009", shadowOf(register).getResultIntent().getStringExtra("account"));
		JsonObject account = StandInServer.find(server.state.getAsJsonObject("zhxq"), "accounts", "phonenum", "13900000009");
		assertNotNull(account);
		assertEquals("2", account.getAsJsonArray("gardens").get(0).getAsJsonObject().get("gid").getAsString());
	}
}
