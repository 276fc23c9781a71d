package norrira.com.cn.zhxq.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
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
		assertEquals("长沙市·青园小区", SharepreferenceUtil.getDate(sfxx, "xq_name", "zhxq"));
	}
}
