package com.videogo.realplay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.File;
import java.util.Calendar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.videogo.camera.CameraInfoEx;
import com.videogo.exception.InnerException;
import com.videogo.util.LocalInfo;

import android.content.Context;
import standin.AppServer;
import standin.CameraDevice;

@RunWith(RobolectricTestRunner.class)
public class RealPlayerManagerTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private RealPlayerManager manager;

	@After
	public void tearDown() {
		if (manager != null) {
			manager.stopAllRealPlay();
		}
		CameraDevice.clear();
	}

	private RealPlayerManager managerFor(String deviceId) {
		CameraInfoEx camera = new CameraInfoEx();
		camera.setDeviceID(deviceId);
		camera.setCameraID(deviceId + "-1");
		manager = new RealPlayerManager(context);
		manager.setCameraInfo(camera);
		return manager;
	}

	@Test
	public void playsRecordsAndSnapsAnEzvizCamera() throws Exception {
		CameraDevice camera = CameraDevice.add("EZ0001", "pw");
		assertTrue(managerFor("EZ0001").newDeviceStartPlay());
		assertTrue(AppServer.idleUntil(() -> manager.getStatus() == 1));
		assertEquals("RTSP", manager.getType().replaceAll(".*取流方式：(\\S+).*", "$1"));

		File root = context.getCacheDir();
		String thumbnail = manager.startRecord(root.getPath(), null, 0);
		assertTrue(new File(thumbnail).length() > 0);
		Thread.sleep(200);
		manager.stopRecord();
		String picture = manager.capturePicture(root.getPath(), null, 0);
		assertTrue(new File(picture).length() > 0);
		File[] recordings = new File(root, "EZ0001").listFiles((dir, name) -> name.endsWith(".mp4"));
		assertTrue(recordings[0].length() > 0);

		manager.setVedioMode(manager.getCameraInfoEx(), RealPlayerManager.VIDEO_LEVEL_HD);
		assertEquals(RealPlayerManager.VIDEO_LEVEL_HD, camera.quality);
	}

	@Test
	public void streamFlowIsAddedToTodayAndThisMonth() throws Exception {
		CameraDevice.add("EZ0002", "pw");
		managerFor("EZ0002").startPlay();
		assertTrue(AppServer.idleUntil(() -> manager.getStreamFlow() > 0));
		LocalInfo info = LocalInfo.getInstance();
		Calendar cal = Calendar.getInstance();
		String today = String.format("%04d%02d%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1,
				cal.get(Calendar.DAY_OF_MONTH));
		info.setDate(today);
		info.setTodayFlow(100);
		info.setMonthFlow(1000);
		manager.stopAllRealPlay();
		long flow = manager.getStreamFlow();
		manager.setStreamFlow();
		assertEquals(today, info.getDate());
		assertEquals(100 + flow, info.getTodayFlow());
		assertEquals(1000 + flow, info.getMonthFlow());
		assertEquals(0, manager.getStreamFlow());
	}

	@Test
	public void unknownDeviceCannotPlay() throws Exception {
		try {
			managerFor("NOSUCH").startPlay();
			fail();
		} catch (InnerException e) {
			assertEquals(400002, e.getErrorCode());
		}
	}
}
