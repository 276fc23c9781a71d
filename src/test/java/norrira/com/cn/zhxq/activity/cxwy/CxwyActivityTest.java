package norrira.com.cn.zhxq.activity.cxwy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.widget.TextView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** 车辆卫士: the dashboard logs in to the car-inspection server with the user's phone number. */
@RunWith(RobolectricTestRunner.class)
public class CxwyActivityTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private CxwyActivity open(String phone) {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" },
				{ "phonenum", phone } }, "zhxq");
		// PaxbAdapter opens it for an item of type "车辆定位"
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), CxwyActivity.class).putExtra("type", 1);
		return Robolectric.buildActivity(CxwyActivity.class, intent).setup().get();
	}

	@Test
	public void dashboardShowsTheCarOfTheLoggedInPhone() {
		CxwyActivity cxwy = open("13800000001");
		TextView brand = (TextView) cxwy.findViewById(R.id.detect_brandMain);
		assertTrue(AppServer.idleUntil(() -> "大众".equals(brand.getText().toString())));
		assertEquals("朗逸 1.6L", ((TextView) cxwy.findViewById(R.id.detect_brandsmall)).getText().toString());
		assertEquals("超越65%用户", ((TextView) cxwy.findViewById(R.id.detect_overother_lasttime)).getText().toString());
		assertTrue(server.last("/carInspectionService_getMonthAppraisal.action").param("jdata").contains("\"carId\":\"801\""));
	}
}
