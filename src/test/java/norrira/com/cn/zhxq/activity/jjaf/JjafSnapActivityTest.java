package norrira.com.cn.zhxq.activity.jjaf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import android.os.Environment;
import android.widget.GridView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.bean.monitor.Snap;
import norrira.com.cn.zhxq.util.ContextUtil;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class JjafSnapActivityTest {

	@Test
	public void snapshotsOnThePhoneAreListed() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		String dir = ContextUtil.initSDCardDir(RuntimeEnvironment.getApplication(), 0);
		assertTrue(new File(dir + "客厅_201506011230.png").createNewFile());

		JjafSnapActivity act = Robolectric.buildActivity(JjafSnapActivity.class).setup().get();
		GridView grid = (GridView) act.findViewById(R.id.gridview);
		assertTrue(AppServer.idleUntil(() -> grid.getAdapter().getCount() == 1));
		Snap snap = (Snap) grid.getAdapter().getItem(0);
		assertEquals("客厅", snap.getName());
		assertEquals("2015.6.1 12: 30", snap.getTime());
	}
}
