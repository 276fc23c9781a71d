/*
 * Stand-in for the yihome convenience-services and life-payment server (https://<host>/convenience_services/...,
 * /living/pay/..., /repair/..., /yhm/description/...): the garden's service phone book, the payment types of a garden,
 * suggestions / feedback, property notices, owner guide and showcase, the sample house and visit bookings, the community
 * police card (likes, comments), repair reports with their voice note, the telecom account managers, and the property
 * bills paid from the wallet (pay password, coupons). Answers come from the state under the "services" key of seed.json
 * (wallets: the "index" key). A bill is paid only when the request carries the wallet's pay password and the balance covers it.
 */
package standin;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class ServicesRoutes {

	public static void register(StandInServer s) {
		// 服务电话：按小区
		s.route("/convenience_services/query_tel_book.htm", (r, st) -> rows(list(st, "telBooks"), "gardenId", r.param("gardenId")));
		// 生活缴费类型：按小区
		s.route("/living/pay/query_living_pay_type.htm", (r, st) -> rows(list(st, "payTypes"), "gardenId", r.param("gardenId")));
		// 建议反馈 / 意见反馈：保存内容和联系方式
		s.route("/feedback/add.htm", (r, st) -> {
			JsonObject o = new JsonObject();
			String content = r.param("content");
			if (content == null || content.isEmpty()) {
				o.addProperty("code", "300");
				o.addProperty("msg", "请填写建议内容。");
				return StandInServer.Response.json(o);
			}
			JsonObject feedback = new JsonObject();
			for (String n : new String[] {"content", "contact", "like", "share"}) {
				feedback.addProperty(n, r.param(n));
			}
			list(st, "feedbacks").add(feedback);
			o.addProperty("code", "200");
			o.addProperty("msg", "提交成功，感谢您的建议！");
			return StandInServer.Response.json(o);
		});
		// 物业通知：按用户和类型，分页 (offset, limit]
		s.route("/convenience_services/query_user_message.htm", (r, st) ->
				page(filter(filter(list(st, "messages"), "userId", r.param("userId")), "type", r.param("type")), r));
		// 业主须知 / 物业风采：按小区和类型
		s.route("/yhm/description/mobileApp/notice_list.htm", (r, st) ->
				rows(filter(list(st, "descriptions"), "type", r.param("type")), "gardenId", r.param("gardenId")));
		// 样板房：按小区
		s.route("/convenience_services/query_myhome.htm", (r, st) -> rows(list(st, "sampleRooms"), "gardenId", r.param("gardenId")));
		s.route("/convenience_services/insert_visit_sample_room.htm", (r, st) -> {
			if (empty(r.param("contactName")) || empty(r.param("contactPhone")) || empty(r.param("visitTime"))) {
				return fail("请填写预约信息");
			}
			list(st, "visits").add(params(r, "sampleRoomId", "contactName", "contactPhone", "visitTime"));
			return ok("预约成功");
		});
		// 社区民警：本小区的民警，赞/踩数、评论数和本用户是否已赞
		s.route("/convenience_services/query_police.htm", (r, st) -> {
			JsonArray rows = new JsonArray();
			for (JsonObject p : filter(list(st, "police"), "gardenId", r.param("gardenId"))) {
				JsonObject o = p.deepCopy();
				String id = p.get("policeId").getAsString();
				List<JsonObject> likes = filter(list(st, "policeLikes"), "policeId", id);
				o.addProperty("zan", String.valueOf(filter(likes, "type", "1").size()));
				o.addProperty("cai", String.valueOf(filter(likes, "type", "2").size()));
				o.addProperty("flagZan", filter(likes, "userId", r.param("userId")).isEmpty() ? "N" : "Y");
				o.addProperty("cnt", String.valueOf(filter(list(st, "policeComments"), "policeId", id).size()));
				rows.add(o);
			}
			return rows(rows);
		});
		s.route("/convenience_services/add_police_clicklike.htm", (r, st) -> {
			String id = r.param("policeId");
			List<JsonObject> likes = filter(list(st, "policeLikes"), "policeId", id);
			if (!filter(likes, "userId", r.param("userId")).isEmpty()) {
				return fail("你已评价过该民警");
			}
			list(st, "policeLikes").add(params(r, "policeId", "userId", "type"));
			likes = filter(list(st, "policeLikes"), "policeId", id);
			JsonObject o = new JsonObject();
			o.addProperty("zan", String.valueOf(filter(likes, "type", "1").size()));
			o.addProperty("cai", String.valueOf(filter(likes, "type", "2").size()));
			JsonArray rows = new JsonArray();
			rows.add(o);
			return rows(rows);
		});
		s.route("/convenience_services/query_police_comment.htm", (r, st) -> page(filter(list(st, "policeComments"), "policeId", r.param("policeId")), r));
		s.route("/convenience_services/add_police_comment.htm", (r, st) -> {
			JsonObject account = StandInServer.find(st.getAsJsonObject("yihome"), "accounts", "id", r.param("userId"));
			if (account == null || empty(r.param("comment"))) {
				return fail("评论失败");
			}
			JsonObject c = params(r, "policeId", "comment");
			c.addProperty("nickname", account.get("nickname").getAsString());
			c.addProperty("createTime", "2026-12-11 08:00:00");
			list(st, "policeComments").add(c);
			return ok("评论成功");
		});
		// 维修申报：维修项目、报修人信息、提交
		s.route("/repair/info/query_list.htm", (r, st) -> rows(list(st, "repairItems"), "gardenId", r.param("gardenId")));
		s.route("/repair/user/query_repair_data.htm", (r, st) -> {
			JsonObject yh = st.getAsJsonObject("yihome");
			JsonObject account = StandInServer.find(yh, "accounts", "id", r.param("userId"));
			JsonObject house = null;
			for (JsonObject h : filter(StandInServer.list(yh, "houses"), "userId", r.param("userId"))) {
				if (h.get("houseId").getAsString().equals(r.param("houseId"))) {
					house = h;
				}
			}
			if (account == null || house == null) {
				return fail("您未绑定房间");
			}
			JsonObject garden = StandInServer.find(services(st), "gardenServices", "gardenId", house.get("gardenId").getAsString());
			JsonObject o = garden == null ? new JsonObject() : garden.deepCopy();
			o.addProperty("userName", account.get("nickname").getAsString());
			o.addProperty("userPhone", account.get("username").getAsString());
			o.addProperty("userAddr", addr(house));
			JsonArray rows = new JsonArray();
			rows.add(o);
			return rows(rows);
		});
		s.route("/repair/user/add_user_repair.htm", (r, st) -> {
			JsonObject item = StandInServer.find(services(st), "repairItems", "repairInfoId", r.param("repairInfoId"));
			if (item == null || (empty(r.param("repairContent")) && empty(r.param("voiceKey")))) {
				return fail("请选择维修项目并填写维修内容");
			}
			JsonObject repair = params(r, "userId", "gardenId", "houseId", "repairInfoId", "repairContent", "voiceKey", "addr", "contactName", "contactPhone");
			repair.addProperty("userRepairId", String.valueOf(list(st, "repairs").size() + 1));
			repair.addProperty("repairType", item.get("repairContent").getAsString());
			repair.addProperty("status", "1");
			repair.addProperty("statusName", "待受理");
			repair.addProperty("isReminder", "0");
			repair.addProperty("isComment", "0");
			repair.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			list(st, "repairs").add(repair);
			return ok("申报成功");
		});
		// 电信业务：本小区的客户经理
		s.route("/living/pay/query_living_pay_telecom.htm", (r, st) ->
				rows(filter(list(st, "telecomManagers"), "payTypeId", r.param("payTypeId")), "gardenId", r.param("gardenId")));
		// 物业缴费：账单 (isPay 0 未缴 / 1 已缴) 和可用优惠券
		s.route("/living/pay/query_living_pay_list.htm", (r, st) -> {
			JsonArray rows = new JsonArray();
			for (JsonObject b : filter(filter(filter(list(st, "bills"), "houseId", r.param("houseId")), "payTypeId", r.param("payTypeId")), "isPay", r.param("isPay"))) {
				rows.add(b);
			}
			JsonArray coupons = new JsonArray();
			for (JsonObject c : filter(filter(list(st, "payCoupons"), "userId", r.param("userId")), "used", "0")) {
				coupons.add(c);
			}
			JsonObject house = null;
			for (JsonObject h : filter(StandInServer.list(st.getAsJsonObject("yihome"), "houses"), "userId", r.param("userId"))) {
				if (h.get("houseId").getAsString().equals(r.param("houseId"))) {
					house = h;
				}
			}
			JsonObject o = rowsObject(rows);
			o.addProperty("houseAddr", house == null ? "" : addr(house));
			o.add("livingPayCoupons", coupons);
			return StandInServer.Response.json(o);
		});
		// 钱包缴费：校验支付密码和余额，优惠券先抵扣
		s.route("/living/pay/update_living_pay_by_coupon.htm", (r, st) -> {
			String userId = r.param("userId");
			JsonObject wallet = StandInServer.find(st.getAsJsonObject("index"), "wallets", "userId", userId);
			if (wallet == null || !wallet.has("payPassword") || !wallet.get("payPassword").getAsString().equalsIgnoreCase(r.param("payPassWord"))) {
				return fail("支付密码错误");
			}
			double total = 0, discount = 0;
			List<JsonObject> bills = new ArrayList<JsonObject>();
			for (String id : csv(r.param("payId"))) {
				JsonObject b = StandInServer.find(services(st), "bills", "payId", id);
				if (b == null || !"0".equals(b.get("isPay").getAsString())) {
					return fail("账单已缴或不存在");
				}
				bills.add(b);
				total += b.get("payAmt").getAsDouble();
			}
			List<JsonObject> coupons = new ArrayList<JsonObject>();
			for (String id : csv(r.param("couponId"))) {
				JsonObject c = StandInServer.find(services(st), "payCoupons", "couponId", id);
				if (c == null || !userId.equals(c.get("userId").getAsString()) || !"0".equals(c.get("used").getAsString())) {
					return fail("优惠券不可用");
				}
				coupons.add(c);
				discount += c.get("couponAmt").getAsDouble();
			}
			if (bills.isEmpty()) {
				return fail("请选择账单");
			}
			double real = Math.max(0, total - discount);
			double balance = wallet.get("balance").getAsDouble();
			if (balance < real) {
				return fail("余额不足");
			}
			wallet.addProperty("balance", balance - real);
			DecimalFormat df = new DecimalFormat("0.00");
			double left = Math.min(discount, total);
			for (JsonObject b : bills) {
				double amt = b.get("payAmt").getAsDouble();
				double off = Math.min(left, amt);
				left -= off;
				b.addProperty("isPay", "1");
				b.addProperty("integralAmt", df.format(off));
				b.addProperty("realPayAmt", df.format(amt - off));
			}
			for (JsonObject c : coupons) {
				c.addProperty("used", "1");
			}
			return ok("缴费成功");
		});
	}

	private static JsonObject services(JsonObject st) {
		if (!st.has("services")) {
			st.add("services", new JsonObject());
		}
		return st.getAsJsonObject("services");
	}

	private static JsonArray list(JsonObject st, String name) {
		return StandInServer.list(services(st), name);
	}

	private static StandInServer.Response rows(JsonArray items, String field, String value) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : items) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value))) {
				rows.add(o);
			}
		}
		return rows(rows);
	}

	private static StandInServer.Response rows(List<JsonObject> items, String field, String value) {
		JsonArray all = new JsonArray();
		for (JsonObject o : items) {
			all.add(o);
		}
		return rows(all, field, value);
	}

	private static StandInServer.Response rows(JsonArray rows) {
		return StandInServer.Response.json(rowsObject(rows));
	}

	private static JsonObject rowsObject(JsonArray rows) {
		JsonObject o = new JsonObject();
		o.addProperty("code", "200");
		o.addProperty("msg", "");
		o.addProperty("total", rows.size());
		o.add("rows", rows);
		return o;
	}

	/** Rows (offset, limit] of a list: limit is the end row. */
	private static StandInServer.Response page(List<JsonObject> items, StandInServer.Request r) {
		int offset = Integer.parseInt(r.param("offset"));
		int end = Math.min(items.size(), Integer.parseInt(r.param("limit")));
		JsonArray rows = new JsonArray();
		for (int i = offset; i < end; i++) {
			rows.add(items.get(i));
		}
		return rows(rows);
	}

	private static List<JsonObject> filter(JsonArray items, String field, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : items) {
			out.add(e.getAsJsonObject());
		}
		return filter(out, field, value);
	}

	private static List<JsonObject> filter(List<JsonObject> items, String field, String value) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonObject o : items) {
			if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value))) {
				out.add(o);
			}
		}
		return out;
	}

	private static JsonObject params(StandInServer.Request r, String... names) {
		JsonObject o = new JsonObject();
		for (String n : names) {
			o.addProperty(n, r.param(n));
		}
		return o;
	}

	private static List<String> csv(String value) {
		return empty(value) ? new ArrayList<String>() : Arrays.asList(value.split(","));
	}

	private static boolean empty(String value) {
		return value == null || value.isEmpty();
	}

	private static String addr(JsonObject house) {
		return house.get("gardenName").getAsString() + house.get("buildName").getAsString() + house.get("houseName").getAsString();
	}

	private static StandInServer.Response ok(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", "200");
		o.addProperty("msg", msg);
		return StandInServer.Response.json(o);
	}

	private static StandInServer.Response fail(String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", "300");
		o.addProperty("msg", msg);
		return StandInServer.Response.json(o);
	}
}
