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
import org.robolectric.RuntimeEnvironment;

import android.app.Activity;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import norrira.com.cn.zhxq.zxing.activity.CaptureActivity;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class RegisterHouseTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "uid", "1003" }, { "current_choose_city", "长沙市" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	/** The house's owner phone is looked up; with its middle digits right, the logged-in user is bound to the house. */
	@Test
	public void bindsHouseAfterOwnerPhoneCheck() {
		Intent house = new Intent().putExtra("cid", "1").putExtra("cname", "长沙市").putExtra("gid", "1")
				.putExtra("gname", "青园小区").putExtra("bid", "1").putExtra("bname", "1栋").putExtra("hid", "101")
				.putExtra("hname", "101室");
		RegisterFwxxActivity fwxx = Robolectric.buildActivity(RegisterFwxxActivity.class, house).setup().get();
		((CheckBox) fwxx.findViewById(R.id.cb_xy)).setChecked(true);
		fwxx.findViewById(R.id.btn_next).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(fwxx).peekNextStartedActivity() != null));
		Intent next = shadowOf(fwxx).getNextStartedActivity();
		assertEquals(RegisterSfxxActivity.class.getName(), next.getComponent().getClassName());
		assertEquals("13800000001", next.getStringExtra("phone"));

		RegisterSfxxActivity sfxx = Robolectric.buildActivity(RegisterSfxxActivity.class, next).setup().get();
		int[] digits = { R.id.et_num1, R.id.et_num2, R.id.et_num3, R.id.et_num4 };
		for (int id : digits) {
			((EditText) sfxx.findViewById(id)).setText("9");
		}
		sfxx.findViewById(R.id.btn_next).performClick();
		assertTrue(LoginActivityTest.shows(sfxx, "业主号码填写错误"));
		for (int id : digits) {
			((EditText) sfxx.findViewById(id)).setText("0");
		}
		sfxx.findViewById(R.id.btn_next).performClick();
		assertTrue(AppServer.idleUntil(() -> sfxx.isFinishing()));
		assertEquals("101", server.last("/zhxq/zhxq_bind_xq.flow").param("hid"));
		assertEquals("1", SharepreferenceUtil.getDate(sfxx, "gid", "zhxq"));
		assertEquals("101", SharepreferenceUtil.getDate(sfxx, "hid", "zhxq"));
		assertEquals("长沙市·青园小区", SharepreferenceUtil.getDate(sfxx, "xq_name", "zhxq"));
	}

	/** A house chosen again in another community: its building and community name go on to the owner check, not the first ones. */
	@Test
	public void choosingAnotherHousePassesItsBuildingAndCommunity() {
		Intent house = new Intent().putExtra("cid", "1").putExtra("cname", "长沙市").putExtra("gid", "1")
				.putExtra("gname", "青园小区").putExtra("bid", "1").putExtra("bname", "1栋").putExtra("hid", "101")
				.putExtra("hname", "101室");
		RegisterFwxxActivity fwxx = Robolectric.buildActivity(RegisterFwxxActivity.class, house).setup().get();
		fwxx.findViewById(R.id.rl_choose_fh).performClick();
		Intent pick = shadowOf(fwxx).getNextStartedActivity();
		assertEquals(SelectAddressActivity.class.getName(), pick.getComponent().getClassName());
		shadowOf(fwxx).receiveResult(pick, Activity.RESULT_OK, new Intent().putExtra("cid", "1").putExtra("cname", "长沙市")
				.putExtra("gid", "2").putExtra("gname", "麓山小区").putExtra("bid", "3").putExtra("bname", "A栋")
				.putExtra("hid", "201").putExtra("hname", "201室"));
		((CheckBox) fwxx.findViewById(R.id.cb_xy)).setChecked(true);
		fwxx.findViewById(R.id.btn_next).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(fwxx).peekNextStartedActivity() != null));
		Intent next = shadowOf(fwxx).getNextStartedActivity();
		assertEquals("3", next.getStringExtra("bid"));
		assertEquals("麓山小区", next.getStringExtra("gname"));
	}

	/** An invitation QR code names the owner's phone, community and house: the digits come filled in, and a new user goes on to open an account. */
	@Test
	public void qrInvitationLeadsToNewAccount() {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "" } }, "zhxq");
		RegisterFwxxActivity fwxx = Robolectric.buildActivity(RegisterFwxxActivity.class).setup().get();
		fwxx.findViewById(R.id.btn_yqm).performClick();
		Intent scan = shadowOf(fwxx).getNextStartedActivityForResult().intent;
		assertEquals(CaptureActivity.class.getName(), scan.getComponent().getClassName());
		shadowOf(fwxx).receiveResult(scan, Activity.RESULT_OK,
				new Intent().putExtra("phone", "13800000001").putExtra("gid", "1").putExtra("hid", "101"));

		RegisterSfxxActivity sfxx = Robolectric.buildActivity(RegisterSfxxActivity.class, shadowOf(fwxx).getNextStartedActivity())
				.setup().get();
		assertEquals("0", ((EditText) sfxx.findViewById(R.id.et_num4)).getText().toString());
		sfxx.findViewById(R.id.btn_next).performClick();
		Intent zhxx = shadowOf(sfxx).getNextStartedActivity();
		assertEquals(RegisterZhxxActivity.class.getName(), zhxx.getComponent().getClassName());
		assertEquals("1", zhxx.getStringExtra("gid"));
		assertEquals("101", zhxx.getStringExtra("hid"));
	}

	/** A new user registers with the house chosen before: the account is made with that house, and goes back for log-in. */
	@Test
	public void newUserRegistersWithHouse() {
		RegisterZhxxActivity zhxx = Robolectric.buildActivity(RegisterZhxxActivity.class, new Intent().putExtra("gid", "1")
				.putExtra("hid", "101").putExtra("usertype", "房产证在我名下")).setup().get();
		((EditText) zhxx.findViewById(R.id.et_account)).setText("13900000008");
		zhxx.findViewById(R.id.btn_getcode).performClick();
		assertTrue(AppServer.idleUntil(() -> LoginActivityTest.shows(zhxx, "发送成功，注意查收验证码")));
		String code = server.state.getAsJsonObject("zhxq").getAsJsonObject("sms").get("13900000008").getAsString();
		((EditText) zhxx.findViewById(R.id.et_code)).setText(code);
		((EditText) zhxx.findViewById(R.id.et_pwd)).setText("abc123");
		((EditText) zhxx.findViewById(R.id.et_again_pwd)).setText("abc123");
		((CheckBox) zhxx.findViewById(R.id.cb_xy)).setChecked(true);
		zhxx.findViewById(R.id.btn_register).performClick();
		assertTrue(AppServer.idleUntil(zhxx::isFinishing));
		assertEquals("13900000008", shadowOf(zhxx).getResultIntent().getStringExtra("account"));
		JsonObject account = StandInServer.find(server.state.getAsJsonObject("zhxq"), "accounts", "phonenum", "13900000008");
		assertNotNull(account);
		JsonObject house = account.getAsJsonArray("gardens").get(0).getAsJsonObject();
		assertEquals("101", house.get("hid").getAsString());
		assertEquals("房产证在我名下", house.get("usertype").getAsString());
	}
}
