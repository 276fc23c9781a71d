package norrira.com.cn.zhxq.activity.jjaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.content.Intent;
import android.os.Environment;
import android.widget.GridView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.util.ContextUtil;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class JjafVideosActivityTest {

	@Test
	public void recordingOnThePhoneIsListedAndPlayed() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String dir = ContextUtil.initSDCardDir(RuntimeEnvironment.getApplication(), 1);
		// 录像文件：摄像机送来的 320x240 画面
		try (FileOutputStream out = new FileOutputStream(dir + "客厅_201506011230.h264")) {
			for (int i = 0; i < 5; i++) {
				out.write(new byte[] { 0, 0, 0, 1, 0x67, 1, 64, 0, (byte) 240, (byte) 0xF8, (byte) i });
			}
		}

		JjafVideosActivity act = Robolectric.buildActivity(JjafVideosActivity.class).setup().get();
		GridView grid = (GridView) act.findViewById(R.id.gridview);
		assertTrue(AppServer.idleUntil(() -> grid.getAdapter().getCount() == 1));
		grid.performItemClick(grid, 0, 0);
		Intent intent = shadowOf(act).getNextStartedActivity();
		assertEquals(JjafVideosCheckActivity.class.getName(), intent.getComponent().getClassName());

		JjafVideosCheckActivity check = Robolectric.buildActivity(JjafVideosCheckActivity.class, intent).setup().get();
		int width = check.getResources().getDisplayMetrics().widthPixels;
		check.findViewById(R.id.iv_play).performClick();
		// 播放器解出第一幅画面后按 320x240 的比例排版
		assertTrue(AppServer.idleUntil(() -> check.findViewById(R.id.rl_player).getLayoutParams().height == width * 240 / 320));
	}
}
