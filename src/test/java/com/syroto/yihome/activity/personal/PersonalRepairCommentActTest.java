package com.syroto.yihome.activity.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import com.google.gson.JsonObject;

import com.syroto.yihome.activity.main.LoginActTest;

import norrira.com.cn.zhxq.activity.R;
import standin.AppServer;
import standin.StandInServer;

/** Rating a finished repair: stars, chosen labels and the text reach the server, and the repair's detail shows the rating. */
@RunWith(RobolectricTestRunner.class)
public class PersonalRepairCommentActTest {

	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = LoginActTest.startLoggedIn("13800000000", "123456");
	}

	@After
	public void tearDown() {
		LoginActTest.endSession();
		AppServer.stop(server);
	}

	@Test
	public void rateAFinishedRepair() {
		Intent open = new Intent().putExtra("userRepairId", "62");
		PersonalRepairCommentAct act = Robolectric.buildActivity(PersonalRepairCommentAct.class, open).setup().get();
		ViewGroup labels = (ViewGroup) act.findViewById(R.id.myviewgroup);
		assertTrue(AppServer.idleUntil(() -> labels.getChildCount() == 2));
		labels.getChildAt(1).performClick(); // 维修及时
		act.findViewById(R.id.commentStart04).performClick();
		((EditText) act.findViewById(R.id.ed_text)).setText("很快修好了");
		act.findViewById(R.id.service_declare_btn).performClick();
		assertTrue(AppServer.idleUntil(act::isFinishing));
		JsonObject personal = server.state.getAsJsonObject("personal");
		JsonObject comment = personal.getAsJsonArray("repairComments").get(0).getAsJsonObject();
		assertEquals("4.0", comment.get("star").getAsString());
		assertEquals("2", comment.get("commentLableId").getAsString());
		assertEquals("很快修好了", comment.get("commentContent").getAsString());
		assertEquals("1", personal.getAsJsonArray("repairs").get(1).getAsJsonObject().get("isComment").getAsString());
		// 报修详情里显示这条评价
		PersonalRepairDetailsAct detail = Robolectric.buildActivity(PersonalRepairDetailsAct.class, open).setup().get();
		TextView said = (TextView) detail.findViewById(R.id.personal_repair_commentContent);
		assertTrue(AppServer.idleUntil(() -> "很快修好了\n维修及时".equals(said.getText().toString())));
		assertTrue(((RadioButton) detail.findViewById(R.id.commentStart04)).isChecked());
		assertFalse(((RadioButton) detail.findViewById(R.id.commentStart05)).isChecked());
	}
}
