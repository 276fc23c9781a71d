package norrira.com.cn.zhxq.activity.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import android.content.DialogInterface;
import android.content.Intent;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXTextObject;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.csjt.MyWebViewActivity;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;

@RunWith(RobolectricTestRunner.class)
public class ShareUrlActivityTest {

	private ShareUrlActivity activity;

	@Before
	public void setUp() {
		WXAPIFactory.sent.clear();
		Tencent.shared.clear();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(),
				new String[][] { { "shareurl", "http://203.0.113.10/share.html" } }, "zhxq");
		Intent intent = new Intent().putExtra("shareContent", "邀请你使用谊家");
		activity = Robolectric.buildActivity(ShareUrlActivity.class, intent).setup().get();
	}

	/** WeChat friends and moments get the text; QQ gets the app's share page; without Weibo the offer to download it opens its page. */
	@Test
	public void sharesToWeChatQqAndWeibo() {
		activity.findViewById(R.id.ll_weixin).performClick();
		activity.findViewById(R.id.ll_weixin_p).performClick();
		SendMessageToWX.Req friends = (SendMessageToWX.Req) WXAPIFactory.sent.get(0);
		assertEquals(SendMessageToWX.Req.WXSceneSession, friends.scene);
		assertEquals("邀请你使用谊家", ((WXTextObject) friends.message.mediaObject).text);
		assertEquals(SendMessageToWX.Req.WXSceneTimeline, ((SendMessageToWX.Req) WXAPIFactory.sent.get(1)).scene);

		activity.findViewById(R.id.ll_qq).performClick();
		assertTrue(AppServer.idleUntil(() -> !Tencent.shared.isEmpty()));
		assertEquals("http://203.0.113.10/share.html", Tencent.shared.get(0).getString("targetUrl"));
		assertEquals("邀请你使用谊家", Tencent.shared.get(0).getString("summary"));

		activity.findViewById(R.id.ll_xinlang).performClick();
		assertTrue(AppServer.idleUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
		assertEquals("您手机里没有安装新浪微博客户端，是否去下载？",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(AppServer.idleUntil(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent web = shadowOf(activity).getNextStartedActivity();
		assertEquals(MyWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("新浪微博", web.getStringExtra("title"));
	}
}
