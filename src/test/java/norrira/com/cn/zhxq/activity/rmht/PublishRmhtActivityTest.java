package norrira.com.cn.zhxq.activity.rmht;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Parcel;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.imagescan.activity.ImageScanActivity;
import norrira.com.cn.zhxq.imagescan.activity.ImageScanChildActivity;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

/** Publishing a topic with a picture chosen from the phone's albums. */
@RunWith(RobolectricTestRunner.class)
public class PublishRmhtActivityTest {

	@Rule
	public TemporaryFolder dir = new TemporaryFolder();
	private StandInServer server;

	/** The phone's media store: the pictures in the test's album folder. */
	public static class Pictures extends ContentProvider {
		static String[] paths = {};

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { "_data" });
			for (String p : paths) {
				c.addRow(new Object[] { p });
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "uid", "1001" }, { "gid", "1" } }, "zhxq");
		File picture = new File(dir.newFolder("Camera"), "cat.jpg");
		try (FileOutputStream out = new FileOutputStream(picture)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		Pictures.paths = new String[] { picture.getPath() };
		Robolectric.setupContentProvider(Pictures.class, "media");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	/** An intent as another activity gets it: through a parcel, so lists in it are copies. */
	private static Intent parcel(Intent intent) {
		Parcel p = Parcel.obtain();
		intent.writeToParcel(p, 0);
		p.setDataPosition(0);
		Intent copy = Intent.CREATOR.createFromParcel(p);
		p.recycle();
		return copy;
	}

	@Test
	public void pictureFromTheAlbumIsUploadedWithTheTopic() {
		PublishRmhtActivity publish = Robolectric.buildActivity(PublishRmhtActivity.class,
				new Intent().putExtra("type", "1")).setup().get();
		publish.findViewById(R.id.ll_picture).performClick();
		Intent toScan = parcel(shadowOf(publish).getNextStartedActivity());
		ImageScanActivity scan = Robolectric.buildActivity(ImageScanActivity.class, toScan).setup().get();
		ListView folders = (ListView) scan.findViewById(R.id.listview);
		assertEquals("Camera（1）", folders.getAdapter().getItem(0).toString());
		shadowOf(folders).performItemClick(0);

		Intent toChild = parcel(shadowOf(scan).getNextStartedActivity());
		ImageScanChildActivity child = Robolectric.buildActivity(ImageScanChildActivity.class, toChild).setup().get();
		GridView grid = (GridView) child.findViewById(R.id.child_grid);
		((CheckBox) grid.getAdapter().getView(0, null, new FrameLayout(child)).findViewById(R.id.cb_select)).setChecked(true);
		child.findViewById(R.id.btn_sendpic).performClick();
		shadowOf(scan).receiveResult(toChild, shadowOf(child).getResultCode(), parcel(shadowOf(child).getResultIntent()));
		assertTrue(scan.isFinishing());
		shadowOf(publish).receiveResult(toScan, shadowOf(scan).getResultCode(), parcel(shadowOf(scan).getResultIntent()));

		((EditText) publish.findViewById(R.id.et_send_comment)).setText("捡到一只猫");
		publish.findViewById(R.id.ll_right_operation).performClick();
		assertTrue(AppServer.idleUntil(publish::isFinishing));
		assertTrue(server.last("/zhxq/zhxq_publishtopic.flow").files.containsKey("picurl0"));
		assertTrue(StandInServer.find(server.state.getAsJsonObject("community"), "topics", "tid", "3").get("picurl1")
				.getAsString().endsWith(".jpg"));
	}
}
