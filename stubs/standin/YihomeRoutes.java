/*
 * Stand-in for the yihome server (https://<host>/<module>/<action>.htm, form POST, envelope
 * {"code":"200","msg":..,"data"|"rows"/"total"}): version check, accounts (log-in, registration with SMS codes,
 * password reset, mobile binding, log-out, session token check), home page ads, menus, shops (by type and order), houses and messages.
 * Answers come from the state under the "yihome" key of seed.json.
 */
package standin;

import java.util.Comparator;
import java.util.Random;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public class YihomeRoutes {

	private static final Random RANDOM = new Random();

	public static void register(StandInServer s) {
		s.route("/version/query_version_by_terminal_type.htm", (r, st) -> {
			JsonObject o = ok("");
			o.add("data", yh(st).getAsJsonObject("version"));
			return Response.json(o);
		});
		s.route("/download/yihome.apk", (r, st) -> new Response(200, yh(st).getAsJsonObject("version").get("apk").getAsString(),
				"application/vnd.android.package-archive"));
		s.route("/user/login.htm", (r, st) -> {
			JsonObject account = StandInServer.find(yh(st), "accounts", "username", String.valueOf(r.param("username")));
			if (account == null || !account.get("password").getAsString().equalsIgnoreCase(String.valueOf(r.param("password")))) {
				return Response.json(fail("300", "用户名或密码错误"));
			}
			account.addProperty("loginToken", UUID.randomUUID().toString());
			String session = UUID.randomUUID().toString();
			sessions(st).addProperty(session, account.get("username").getAsString());
			return Response.json(user(account)).cookie("JSESSIONID", session);
		});
		s.route("/user/check_login_token.htm", (r, st) -> {
			JsonObject account = StandInServer.find(yh(st), "accounts", "loginToken", String.valueOf(r.param("loginToken")));
			return Response.json(account == null ? fail("423", "您的账号已在其他设备登录") : user(account));
		});
		s.route("/user/logout.htm", (r, st) -> {
			JsonObject account = current(r, st);
			if (account != null) {
				account.remove("loginToken");
			}
			sessions(st).remove(String.valueOf(r.cookies.get("JSESSIONID")));
			return Response.json(ok("退出成功"));
		});
		s.route("/user/check_exists.htm", (r, st) -> {
			JsonObject o = ok("");
			o.addProperty("isExists", String.valueOf(StandInServer.find(yh(st), "accounts", "username", String.valueOf(r.param("username"))) != null));
			return Response.json(o);
		});
		StandInServer.Handler sms = (r, st) -> {
			String mobile = r.param("mobile");
			if (mobile == null || !mobile.matches("1\\d{10}")) {
				return Response.json(fail("300", "手机号码格式不正确"));
			}
			codes(st).addProperty(mobile, String.format("%06d", RANDOM.nextInt(1000000)));
			return Response.json(ok("验证码已发送"));
		};
		s.route("/sms/send_verify_code.htm", sms);
		s.route("/sms/send_voice_verify_code.htm", sms);
		s.route("/user/regist.htm", (r, st) -> {
			String username = r.param("username");
			if (!codeMatches(st, username, r.param("verifyCode"))) {
				return Response.json(fail("300", "验证码错误"));
			}
			if (StandInServer.find(yh(st), "accounts", "username", username) != null) {
				return Response.json(fail("300", "该手机号已注册"));
			}
			JsonObject account = new JsonObject();
			account.addProperty("id", String.valueOf(StandInServer.list(yh(st), "accounts").size() + 1));
			account.addProperty("username", username);
			account.addProperty("password", r.param("password"));
			account.addProperty("nickname", username);
			StandInServer.list(yh(st), "accounts").add(account);
			codes(st).remove(username);
			return Response.json(ok("注册成功"));
		});
		s.route("/user/reset_password.htm", (r, st) -> {
			String mobile = r.param("mobile");
			JsonObject account = StandInServer.find(yh(st), "accounts", "username", String.valueOf(mobile));
			if (!codeMatches(st, mobile, r.param("verifyCode"))) {
				return Response.json(fail("300", "验证码错误"));
			}
			if (account == null) {
				return Response.json(fail("300", "该手机号未注册"));
			}
			account.addProperty("password", r.param("password"));
			codes(st).remove(mobile);
			return Response.json(ok("密码重置成功"));
		});
		s.route("/user/bind_mobile.htm", (r, st) -> {
			JsonObject account = current(r, st);
			String mobile = r.param("mobile");
			if (account == null) {
				return Response.json(fail("403", "请先登录系统"));
			}
			if (!codeMatches(st, mobile, r.param("verifyCode"))) {
				return Response.json(fail("300", "验证码错误"));
			}
			account.addProperty("username", mobile);
			account.addProperty("password", r.param("password"));
			sessions(st).addProperty(r.cookies.get("JSESSIONID"), mobile);
			return Response.json(ok("绑定成功"));
		});
		s.route("/advertisement/query_list.htm", (r, st) -> rows(st, "ads", "type", r.param("type")));
		s.route("/home/menu/query_list.htm", (r, st) -> rows(st, "menus", null, null));
		s.route("/shop/query_list.htm", (r, st) -> shops(st, r.param("typeId"), r.param("orderBy")));
		s.route("/shop/product/query_yihome_product_list.htm", (r, st) -> {
			JsonObject o = rowsObject(st, "products", null, null);
			o.addProperty("shopId", yh(st).get("storeShopId").getAsString());
			return Response.json(o);
		});
		s.route("/home/shopactive/query_shop_active.htm", (r, st) -> rows(st, "shopActives", "gardenId", r.param("gardenId")));
		s.route("/home/shopactive/query_garden_ad.htm", (r, st) -> rows(st, "gardenAds", "gardenId", r.param("gardenId")));
		s.route("/user/house/query_list.htm", (r, st) -> {
			JsonObject account = current(r, st);
			return account == null ? Response.json(fail("403", "请先登录系统"))
					: rows(st, "houses", "userId", account.get("id").getAsString());
		});
		s.route("/message/type/query_list.htm", (r, st) -> {
			JsonObject account = current(r, st);
			return account == null ? Response.json(fail("403", "请先登录系统"))
					: rows(st, "messageTypes", "userId", account.get("id").getAsString());
		});
		s.route("/user/house/change_using_status.htm", (r, st) -> {
			JsonObject account = current(r, st);
			if (account == null) {
				return Response.json(fail("403", "请先登录系统"));
			}
			JsonObject using = null;
			for (JsonElement e : StandInServer.list(yh(st), "houses")) {
				JsonObject house = e.getAsJsonObject();
				if (house.get("userId").getAsString().equals(account.get("id").getAsString())) {
					boolean chosen = house.get("gardenId").getAsString().equals(r.param("gardenId"));
					house.addProperty("checked", chosen ? 1 : 0);
					using = chosen ? house : using;
				}
			}
			if (using == null) {
				return Response.json(fail("300", "没有该小区的房屋"));
			}
			account.addProperty("usingGardenId", using.get("gardenId").getAsString());
			account.addProperty("usingGardenName", using.get("gardenName").getAsString());
			account.addProperty("usingHouseId", using.get("houseId").getAsString());
			return Response.json(ok("切换成功"));
		});
		s.route("/user/house/delete.htm", (r, st) -> {
			JsonObject account = current(r, st);
			if (account == null) {
				return Response.json(fail("403", "请先登录系统"));
			}
			JsonArray houses = StandInServer.list(yh(st), "houses");
			for (int i = houses.size() - 1; i >= 0; i--) {
				JsonObject house = houses.get(i).getAsJsonObject();
				if (house.get("userId").getAsString().equals(account.get("id").getAsString())
						&& house.get("houseId").getAsString().equals(r.param("houseId"))) {
					houses.remove(i);
					return Response.json(ok("删除成功"));
				}
			}
			return Response.json(fail("300", "没有该房屋"));
		});
		s.route("/door/eltavex/query_list.htm", (r, st) -> rows(st, "doorKeys", "f_user_id", r.param("userId")));
		s.route("/advertisement/visit/update_advertisement_visit.htm", (r, st) -> {
			JsonObject visit = new JsonObject();
			visit.addProperty("advertisementId", r.param("advertisementId"));
			visit.addProperty("osType", r.param("osType"));
			StandInServer.list(yh(st), "adVisits").add(visit);
			return Response.json(ok(""));
		});
		s.route("/garden/query_list.htm", (r, st) -> rows(st, "gardens", null, null));
	}

	private static JsonObject yh(JsonObject state) {
		if (!state.has("yihome")) {
			state.add("yihome", new JsonObject());
		}
		return state.getAsJsonObject("yihome");
	}

	private static JsonObject sessions(JsonObject state) {
		return child(yh(state), "sessions");
	}

	private static JsonObject codes(JsonObject state) {
		return child(yh(state), "smsCodes");
	}

	private static JsonObject child(JsonObject o, String name) {
		if (!o.has(name)) {
			o.add(name, new JsonObject());
		}
		return o.getAsJsonObject(name);
	}

	private static boolean codeMatches(JsonObject st, String mobile, String code) {
		JsonElement sent = mobile == null ? null : codes(st).get(mobile);
		return sent != null && sent.getAsString().equals(code);
	}

	/** The account of the session cookie, or null. */
	private static JsonObject current(Request r, JsonObject st) {
		JsonElement username = sessions(st).get(String.valueOf(r.cookies.get("JSESSIONID")));
		return username == null ? null : StandInServer.find(yh(st), "accounts", "username", username.getAsString());
	}

	private static JsonObject ok(String msg) {
		return fail("200", msg);
	}

	private static JsonObject fail(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return o;
	}

	/** UserInfo fields sit at the top level of the reply (the app reads them from the envelope). */
	private static JsonObject user(JsonObject account) {
		JsonObject o = ok("登录成功");
		for (String key : account.keySet()) {
			if (!key.equals("password")) {
				o.add(key, account.get(key));
			}
		}
		o.add("data", account.deepCopy());
		o.getAsJsonObject("data").remove("password");
		return o;
	}

	private static JsonObject rowsObject(JsonObject st, String list, String field, String value) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : StandInServer.list(yh(st), list)) {
			JsonObject item = e.getAsJsonObject();
			if (field == null || (item.has(field) && item.get(field).getAsString().equals(String.valueOf(value)))) {
				rows.add(item);
			}
		}
		JsonObject o = ok("");
		o.add("rows", rows);
		o.addProperty("total", rows.size());
		o.addProperty("fileURLPrefix", "");
		return o;
	}

	/** The shops of a type (all without one), by the chosen field: most orders and best star first, shortest delivery and lowest starting price first. */
	private static Response shops(JsonObject st, String typeId, String orderBy) {
		JsonObject o = rowsObject(st, "shops", typeId == null || typeId.isEmpty() ? null : "typeId", typeId);
		if (orderBy != null && !orderBy.isEmpty()) {
			Comparator<JsonElement> by = Comparator.comparingDouble(e -> e.getAsJsonObject().get(orderBy).getAsDouble());
			o.add("rows", StandInServer.sorted(o.getAsJsonArray("rows"),
					"orderCount".equals(orderBy) || "shopStar".equals(orderBy) ? by.reversed() : by));
		}
		return Response.json(o);
	}

	private static Response rows(JsonObject st, String list, String field, String value) {
		return Response.json(rowsObject(st, list, field, value));
	}
}
