package norrira.com.cn.zhxq.activity.grzx;

import static org.junit.Assert.*;
import static norrira.com.cn.zhxq.activity.zntc.ZntcRechargeActivityTest.croutonShows;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.example.sampledemo.view.PullToRefreshListView;

import norrira.com.cn.zhxq.activity.R;
import norrira.com.cn.zhxq.activity.mall.MallEndActivity;
import norrira.com.cn.zhxq.net.FlowConsts;
import norrira.com.cn.zhxq.util.MD5;
import norrira.com.cn.zhxq.util.SharepreferenceUtil;
import standin.AppServer;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class GrzxServicesTest {
	private StandInServer server;

	@Before
	public void setUp() throws Exception {
		server = AppServer.start();
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1001" },
				{ "remember_account", "13800000001" }, { "gid", "1" }, { "hid", "101" } }, "zhxq");
		FlowConsts.sessionsult.setUid("");
		FlowConsts.sessionsult.setSid("");
	}

	@After
	public void tearDown() {
		AppServer.stop(server);
	}

	/** 优惠券：列表 → 详情 → 兑换 */
	@Test
	public void coupons() {
		GrzxYhqActivity list = Robolectric.buildActivity(GrzxYhqActivity.class).setup().get();
		ListView lv = ((PullToRefreshListView) list.findViewById(R.id.listview)).getRefreshableView();
		assertTrue(AppServer.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
		lv.getAdapter().getView(0, null, lv).performClick();
		Intent i = shadowOf(list).getNextStartedActivity();
		GrzxYhqInfoActivity info = Robolectric.buildActivity(GrzxYhqInfoActivity.class, i).setup().get();
		TextView name = info.findViewById(R.id.tx_name);
		assertTrue(AppServer.idleUntil(() -> "超市满100减10元券".equals(name.getText().toString())));
		((EditText) info.findViewById(R.id.ed_duihuan)).setText("836201");
		info.findViewById(R.id.tx_duihuan).performClick();
		assertTrue(AppServer.idleUntil(() -> server.last("/zhxq/zhxq_CheckCode.flow") != null));
		info.onClick(4);
		assertTrue(AppServer.idleUntil(() -> "已使用".equals(((TextView) info.findViewById(R.id.tx_stat)).getText().toString())));
	}

	/** 支付密码：短信验证码 → 设置 */
	@Test
	public void payPassword() throws Exception {
		PayPwdActivity a = Robolectric.buildActivity(PayPwdActivity.class).setup().get();
		a.findViewById(R.id.tx_getcode).performClick();
		assertTrue(AppServer.idleUntil(() -> server.state.getAsJsonObject("zhxq").has("sms")
				&& server.state.getAsJsonObject("zhxq").getAsJsonObject("sms").has("13800000001")));
		String code = server.state.getAsJsonObject("zhxq").getAsJsonObject("sms").get("13800000001").getAsString();
		((EditText) a.findViewById(R.id.et_code)).setText(code);
		((EditText) a.findViewById(R.id.et_pwd)).setText("135790");
		((EditText) a.findViewById(R.id.et_again_pwd)).setText("135790");
		a.findViewById(R.id.btn_register).performClick();
		assertTrue(AppServer.idleUntil(a::isFinishing));
		assertEquals(MD5.MD5Encode("135790"), StandInServer.find(server.state.getAsJsonObject("zhxq"), "accounts", "uid", "1001")
				.get("paypasswd").getAsString());
	}

	/** 收货地址：列表、设默认、删除；下单时选地址 */
	@Test
	public void addresses() {
		GrzxAddressActivity a = Robolectric.buildActivity(GrzxAddressActivity.class,
				new Intent().putExtra("type", "1").putExtra("id", "1")).setup().get();
		ListView lv = a.findViewById(R.id.list_tcjl);
		assertTrue(AppServer.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 1));
		View row = lv.getAdapter().getView(0, null, lv);
		assertEquals("张三", ((TextView) row.findViewById(R.id.tx_name)).getText().toString());
		lv.performItemClick(row, 0, 0);
		assertEquals("张三", MallEndActivity.address.getConsignee());
		assertTrue(a.isFinishing());
		row.findViewById(R.id.ll_delete).performClick();
		assertTrue(AppServer.idleUntil(() -> server.last("/ecmobile/address/delete") != null));
		assertTrue(AppServer.idleUntil(() -> lv.getAdapter().getCount() == 0));
	}

	/** 收货地址：设为默认、编辑 */
	@Test
	public void setDefaultAndEditAddress() {
		FlowConsts.sessionsult.setUid("1001");
		FlowConsts.sessionsult.setSid("sid1001");
		com.google.gson.JsonArray stored = server.state.getAsJsonObject("mall").getAsJsonArray("addresses");
		com.google.gson.JsonObject second = stored.get(0).getAsJsonObject().deepCopy();
		second.addProperty("id", "2");
		second.addProperty("consignee", "李四");
		second.addProperty("default_address", "0");
		stored.add(second);
		GrzxAddressActivity a = Robolectric.buildActivity(GrzxAddressActivity.class).setup().get();
		ListView lv = a.findViewById(R.id.list_tcjl);
		assertTrue(AppServer.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() == 2));
		View row = lv.getAdapter().getView(1, null, lv);
		assertEquals("设为默认", ((TextView) row.findViewById(R.id.tx_moreng)).getText().toString());
		row.findViewById(R.id.ll_moreng).performClick();
		assertTrue(AppServer.idleUntil(() -> "1".equals(second.get("default_address").getAsString())));
		row.findViewById(R.id.ll_ed).performClick();
		GrzxAddAddressActivity edit = Robolectric.buildActivity(GrzxAddAddressActivity.class, shadowOf(a).getNextStartedActivity())
				.setup().get();
		assertEquals("李四", ((EditText) edit.findViewById(R.id.ed_nc)).getText().toString());
		((EditText) edit.findViewById(R.id.ed_nc)).setText("李四光");
		edit.findViewById(R.id.tx_add).performClick();
		assertTrue(AppServer.idleUntil(() -> "李四光".equals(second.get("consignee").getAsString())));
	}

	/** 新增地址：房屋地址带入，提交到商城 */
	@Test
	public void addAddress() {
		FlowConsts.sessionsult.setUid("1001");
		FlowConsts.sessionsult.setSid("sid1001");
		GrzxAddAddressActivity a = Robolectric.buildActivity(GrzxAddAddressActivity.class).setup().get();
		TextView where = a.findViewById(R.id.tv_address);
		assertTrue(AppServer.idleUntil(() -> where.getText().toString().contains("天心区")));
		((EditText) a.findViewById(R.id.ed_nc)).setText("李四");
		a.findViewById(R.id.tx_add).performClick();
		assertTrue(AppServer.idleUntil(() -> server.last("/ecmobile/address/add") != null));
		assertTrue(AppServer.idleUntil(a::isFinishing));
	}

	/** 新增地址：收货人未填，不提交 */
	@Test
	public void addressWithoutNameIsRefused() {
		FlowConsts.sessionsult.setUid("1001");
		FlowConsts.sessionsult.setSid("sid1001");
		GrzxAddAddressActivity a = Robolectric.buildActivity(GrzxAddAddressActivity.class).setup().get();
		TextView where = a.findViewById(R.id.tv_address);
		assertTrue(AppServer.idleUntil(() -> where.getText().toString().contains("天心区")));
		a.findViewById(R.id.tx_add).performClick();
		assertTrue(croutonShows(a, "请填写完整信息"));
		assertNull(server.last("/ecmobile/address/add"));
	}

	/** 优惠券赠送给另一位谊家用户 */
	@Test
	public void giveCoupon() {
		GrzxYhqInfoActivity info = Robolectric.buildActivity(GrzxYhqInfoActivity.class,
				new Intent().putExtra("DiscountId", "501")).setup().get();
		assertTrue(AppServer.idleUntil(() -> server.last("/zhxq/zhxq_GetDiscountInfo.flow") != null));
		((EditText) info.findViewById(R.id.ed_songren)).setText("13800000002");
		info.findViewById(R.id.tx_songren).performClick();
		assertTrue(AppServer.idleUntil(() -> server.last("/zhxq/zhxq_CheckUserExists.flow") != null));
		info.onClick(1);
		assertTrue(AppServer.idleUntil(() -> server.last("/zhxq/zhxq_ShareUserDiscount.flow") != null));
		GrzxYhqActivity mine = Robolectric.buildActivity(GrzxYhqActivity.class).setup().get();
		ListView lv = ((PullToRefreshListView) mine.findViewById(R.id.listview)).getRefreshableView();
		assertTrue(AppServer.idleUntil(() -> lv.getAdapter() != null));
		assertEquals(0, lv.getAdapter().getCount());
	}

	/** 切换小区（首页收到小区变更），解除绑定的小区 */
	@Test
	public void switchCommunity() {
		SharepreferenceUtil.saveData(RuntimeEnvironment.getApplication(), new String[][] { { "uid", "1002" } }, "zhxq");
		GrzxChangeXqActivity a = Robolectric.buildActivity(GrzxChangeXqActivity.class).setup().get();
		assertTrue(AppServer.idleUntil(() -> server.last("/zhxq/zhxq_get_mygarden.flow") != null));
		ListView lv = a.findViewById(android.R.id.list) != null ? (ListView) a.findViewById(android.R.id.list) : (ListView) a.findViewById(R.id.listview);
		assertTrue(AppServer.idleUntil(() -> lv.getAdapter() != null && lv.getAdapter().getCount() >= 2));
		lv.performItemClick(null, 1, 1);
		assertTrue(AppServer.idleUntil(() -> "2".equals(SharepreferenceUtil.getDate(a, "gid", "zhxq"))));
		assertTrue(shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().stream()
				.anyMatch(i -> "norrira.com.cn.zhxq.activity.changexq.action".equals(i.getAction())));
		// 长按小区：确定后解除绑定
		lv.getOnItemLongClickListener().onItemLongClick(lv, null, 0, 0);
		org.robolectric.shadows.ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE)
				.performClick();
		assertTrue(AppServer.idleUntil(() -> StandInServer.find(server.state.getAsJsonObject("zhxq"), "accounts", "uid", "1002")
				.getAsJsonArray("gardens").size() == 1));
		assertEquals("2", StandInServer.find(server.state.getAsJsonObject("zhxq"), "accounts", "uid", "1002").getAsJsonArray("gardens")
				.get(0).getAsJsonObject().get("gid").getAsString());
	}
}
