package norrira.video.conf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCamera;

import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import norrira.video.R;
import standin.AppServer;
import standin.NativePlayer;

@RunWith(RobolectricTestRunner.class)
public class PublishTestActivityTest {

	@Test
	public void cameraFramesAreEncodedAndPublished() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		info.facing = Camera.CameraInfo.CAMERA_FACING_FRONT;
		ShadowCamera.addCameraInfo(0, info);
		ActivityController<PublishTestActivity> controller = Robolectric.buildActivity(PublishTestActivity.class).setup();
		PublishTestActivity activity = controller.get();
		SurfaceView preview = (SurfaceView) activity.findViewById(R.id.preview_view);
		SurfaceHolder holder = shadowOf(preview).getFakeSurfaceHolder();
		for (SurfaceHolder.Callback callback : shadowOf(preview).getFakeSurfaceHolder().getCallbacks()) {
			callback.surfaceCreated(holder);
		}
		assertEquals(0, ShadowCamera.getLastOpenedCameraId());

		activity.onPreviewFrame(new byte[320 * 240 * 3 / 2], null);
		assertTrue(AppServer.idleUntil(() -> NativePlayer.published == 1));
		assertEquals("rtmp://203.0.113.10:1935/FlexVideo/publisher", NativePlayer.publishUrl);

		controller.pause().stop().destroy();
		assertEquals(null, NativePlayer.publishUrl);
	}
}
