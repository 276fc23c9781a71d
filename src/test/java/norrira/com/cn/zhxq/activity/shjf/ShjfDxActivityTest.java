package norrira.com.cn.zhxq.activity.shjf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 电信业务：客户经理，业务办理，上门收费，资费介绍 */
@RunWith(RobolectricTestRunner.class)
public class ShjfDxActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" },
				{ "gid", "1" }, { "hid", "101" }, { "remember_account", "13800000001" } }, "zhxq");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	@Test
	public void showsTheAccountManagerAndAppliesForABusiness() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ShjfDxActivity.class);
		open.putExtra("name", "张三");
		ShjfDxActivity dx = Robolectric.buildActivity(ShjfDxActivity.class, open).setup().get();
		TextView manager = (TextView) dx.findViewById(R.id.tv_name);
		assertTrue(AppServer.idleUntil(() -> "李经理".equals(manager.getText().toString())));

		dx.findViewById(R.id.ll_sjbl).performClick();
		Intent yw = shadowOf(dx).getNextStartedActivity();
		assertEquals(DxywYwblActivity.class.getName(), yw.getComponent().getClassName());
		DxywYwblActivity apply = Robolectric.buildActivity(DxywYwblActivity.class, yw).setup().get();
		TextView type = (TextView) apply.findViewById(R.id.tv_gztype);
		assertTrue(AppServer.idleUntil(() -> "宽带新装".equals(type.getText().toString())));
		((EditText) apply.findViewById(R.id.et_name)).setText("张三");
		apply.findViewById(R.id.btn_send).performClick();
		assertTrue(AppServer.idleUntil(() -> apply.isFinishing()));
		assertEquals(Activity.RESULT_OK, shadowOf(apply).getResultCode());
		StandInServer.Request sent = server.last("/zhxq/zhxq_pay_yw.flow");
		assertEquals("13800000001", sent.param("phone"));
		assertEquals("1", sent.param("type1"));
	}

	private ShjfDxActivity open() {
		Intent open = new Intent(RuntimeEnvironment.getApplication(), ShjfDxActivity.class);
		open.putExtra("name", "张三");
		return Robolectric.buildActivity(ShjfDxActivity.class, open).setup().get();
	}

	@Test
	public void booksAHomeVisitForPayment() {
		ShjfDxActivity dx = open();
		dx.findViewById(R.id.ll_smsf).performClick();
		Intent next = shadowOf(dx).getNextStartedActivity();
		DxywSmsfActivity visit = Robolectric.buildActivity(DxywSmsfActivity.class, next).setup().get();
		TextView type = (TextView) visit.findViewById(R.id.tv_gztype);
		assertTrue(AppServer.idleUntil(() -> "宽带新装".equals(type.getText().toString())));
		visit.findViewById(R.id.btn_send).performClick();
		assertTrue(AppServer.idleUntil(() -> visit.isFinishing()));
		StandInServer.Request sent = server.last("/zhxq/zhxq_pay_yw.flow");
		assertEquals("2", sent.param("type2"));
		assertEquals("宽带新装", sent.param("content"));
		assertEquals("张三", sent.param("name"));
	}

	@Test
	public void showsTheTelecomTariffs() {
		ShjfDxActivity dx = open();
		dx.findViewById(R.id.ll_zfjs).performClick();
		Intent next = shadowOf(dx).getNextStartedActivity();
		ShjfZfjsDetailActivity tariffs = Robolectric.buildActivity(ShjfZfjsDetailActivity.class, next).setup().get();
		TextView name = (TextView) tariffs.findViewById(R.id.tv_name);
		assertTrue(AppServer.idleUntil(() -> "天翼4G套餐".equals(name.getText().toString())));
		assertEquals("每月59元，含国内流量1GB", ((TextView) tariffs.findViewById(R.id.tv_content)).getText().toString());
	}
}
