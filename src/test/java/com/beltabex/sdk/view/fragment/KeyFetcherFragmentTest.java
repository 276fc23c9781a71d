package com.beltabex.sdk.view.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.beltabex.sdk.R;
import com.beltabex.sdk.view.listener.KeyFetcherViewListener;

import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class KeyFetcherFragmentTest {

	private StandInServer server;
	private final List<String> results = new ArrayList<String>();
	private KeyFetcherFragment fragment;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
		fragment = new KeyFetcherFragment().setId("bt-app-1").setCommunityNo("C001").setBuildNo("3").setFloorNo("12")
				.setRoomNo("1202").setMobile("13800000000").setStartTime("202601010000").setEndTime("202601020000")
				.setListener(new KeyFetcherViewListener() {
					public void onSuccess() {
						results.add("ok");
					}

					public void onError(String message, int status) {
						results.add(status + " " + message);
					}
				});
		activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
		activity.getSupportFragmentManager().executePendingTransactions();
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	private String tapKey() {
		fragment.getView().findViewById(R.id.key_drawable).performClick();
		assertTrue(AppServer.idleUntil(() -> !results.isEmpty()));
		return results.get(0);
	}

	@Test
	public void tapFetchesARoomKeyAndDrawsItsQrCode() {
		fragment.setToken("bt-token-1");
		assertEquals("ok", tapKey());
		ImageView qr = (ImageView) fragment.getView().findViewById(R.id.key_drawable);
		assertNotNull(((BitmapDrawable) qr.getDrawable()).getBitmap());
		assertEquals("阳光花园3栋12层1202室", ((TextView) fragment.getView().findViewById(R.id.key_room)).getText().toString());
		assertEquals("1202", server.last("/sdk/v1/key/get").param("roomNo"));
	}

	@Test
	public void wrongTokenReportsTheServersError() {
		fragment.setToken("stale");
		assertEquals("401 appId 或 token 无效", tapKey());
		assertEquals("", ((TextView) fragment.getView().findViewById(R.id.key_room)).getText().toString());
	}
}
