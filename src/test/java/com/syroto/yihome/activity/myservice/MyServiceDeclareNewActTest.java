package com.syroto.yihome.activity.myservice;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaRecorder;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;

import android.content.Intent;
import android.media.MediaRecorder;
import android.os.Environment;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.syroto.yihome.activity.main.LoginAct;
import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** 维修申报, reached from the services page with a bound house: a repair item is needed, then the report is filed for the house. */
@RunWith(RobolectricTestRunner.class)
public class MyServiceDeclareNewActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		LoginActTest.endSession();
		DeviceRecorder.failing = null;
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	@Test
	public void filesARepairForTheHouse() {
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		MyServiceMainAct main = Robolectric.buildActivity(MyServiceMainAct.class).setup().get();
		((GridView) main.findViewById(R.id.service_main_grid)).performItemClick(null, 0, 0);
		Intent next = shadowOf(main).getNextStartedActivity();
		MyServiceDeclareNewAct act = Robolectric.buildActivity(MyServiceDeclareNewAct.class, next).setup().get();
		ListView types = (ListView) act.findViewById(R.id.service_declare_type);
		TextView addr = (TextView) act.findViewById(R.id.service_declare_addr);
		assertTrue(AppServer.idleUntil(() -> types.getAdapter() != null && addr.length() > 0));
		assertEquals("地址：阳光花园1栋101", addr.getText().toString());

		((EditText) act.findViewById(R.id.service_declare_nr)).setText("厨房水管漏水");
		act.findViewById(R.id.service_declare_btn).performClick();
		assertEquals("请选择维修项目。", ShadowToast.getTextOfLatestToast());
		assertNull(server.last("/repair/user/add_user_repair.htm"));

		types.performItemClick(null, 0, 0);
		act.findViewById(R.id.service_declare_btn).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		StandInServer.Request sent = server.last("/repair/user/add_user_repair.htm");
		assertEquals("1", sent.param("repairInfoId"));
		assertEquals("1", sent.param("houseId"));
		assertEquals("厨房水管漏水", sent.param("repairContent"));
		assertEquals("水电维修", server.state.getAsJsonObject("services").getAsJsonArray("repairs").get(0).getAsJsonObject().get("repairType").getAsString());
	}

	/** The device's recorder: the call named in failing fails once (prepare with the microphone taken, start, stop before any sound), and the recorder is then in its error state. */
	@Implements(MediaRecorder.class)
	public static class DeviceRecorder extends ShadowMediaRecorder {
		static String failing;
		private boolean error;

		private void call(String name) {
			if (error) {
				throw new IllegalStateException();
			}
			if (name.equals(failing)) {
				failing = null;
				error = true;
				DeviceRecorder.<RuntimeException>sneaky(name.equals("prepare") ? new IOException("prepare failed.") : new RuntimeException(name + " failed."));
			}
		}

		@SuppressWarnings("unchecked")
		private static <T extends Throwable> void sneaky(Throwable t) throws T {
			throw (T) t;
		}

		@Implementation
		@Override
		protected void prepare() {
			call("prepare");
			super.prepare();
		}

		@Implementation
		@Override
		protected void start() {
			call("start");
			super.start();
		}

		@Implementation
		@Override
		protected void stop() {
			call("stop");
			super.stop();
		}
	}

	private MyServiceDeclareNewAct openDeclare() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		LoginAct login = LoginActTest.logIn("13800000000", "123456");
		assertTrue(AppServer.idleUntil(login::isFinishing));
		MyServiceMainAct main = Robolectric.buildActivity(MyServiceMainAct.class).setup().get();
		((GridView) main.findViewById(R.id.service_main_grid)).performItemClick(null, 0, 0);
		return Robolectric.buildActivity(MyServiceDeclareNewAct.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** 语音描述 when the recorder cannot prepare (the microphone is taken) or cannot start: it says so, and the next tap records. */
	@Test
	@Config(shadows = DeviceRecorder.class)
	public void recordsAgainAfterTheRecorderFailedToStart() {
		Button voice = (Button) openDeclare().findViewById(R.id.service_declare_voice);
		for (String call : new String[] { "prepare", "start" }) {
			DeviceRecorder.failing = call;
			voice.performClick();
			assertEquals("无法识别的错误", ShadowToast.getTextOfLatestToast());
		}
		voice.performClick();
		assertEquals("停止录音", voice.getText().toString());
		voice.performClick();
	}

	/** Stopping at once, before any sound: 录音失败, and the next tap records. */
	@Test
	@Config(shadows = DeviceRecorder.class)
	public void recordsAgainAfterAStopAtOnce() {
		Button voice = (Button) openDeclare().findViewById(R.id.service_declare_voice);
		voice.performClick();
		DeviceRecorder.failing = "stop";
		voice.performClick();
		assertEquals("录音失败，请重新录制。", ShadowToast.getTextOfLatestToast());
		voice.performClick();
		assertEquals("停止录音", voice.getText().toString());
		voice.performClick();
	}
}
