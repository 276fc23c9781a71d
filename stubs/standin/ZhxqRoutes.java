/*
 * Stand-in for the zhxq flow server (http://<host>:8080/zhxq/zhxq_<name>.flow: signed form parameters, JSON replies)
 * and the ECShop mall API routes that the zhxq start screens call (/ecmobile/?url=/user/synlogin, ...).
 * State lives under the seed's "zhxq" and "ecmobile" keys; every answer is computed from it and the request.
 */
package standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class ZhxqRoutes {

	private ZhxqRoutes() {
	}

	/** A zhxq service: answers with the JSON object it returns, after the signature check. */
	interface Flow {
		Reply answer(Request r, JsonObject z) throws Exception;
	}

	/** A mall route: gets the request's json={...} body. */
	interface Mall {
		Reply answer(JsonObject json, JsonObject m) throws Exception;
	}

	public static void register(StandInServer s) {
		flow(s, "get_sysversion", (r, z) -> ok("0").add2("info", one(z.getAsJsonObject("sys"))));
		s.route("/download/zhxq.apk", (r, st) -> new Response(200, st.getAsJsonObject("zhxq").getAsJsonObject("sys").get("apk")
				.getAsString(), "application/vnd.android.package-archive"));
		flow(s, "login", ZhxqRoutes::login);
		flow(s, "selectgarden", (r, z) -> member(z, r.param("uid"), r.param("gid")) == null ? fail("1", "没有该小区")
				: ok("0"));
		flow(s, "getarea_infomation", ZhxqRoutes::areaInfo);
		flow(s, "sms_RL", ZhxqRoutes::sendCode);
		flow(s, "sms_RL_Voice", ZhxqRoutes::sendCode);
		flow(s, "logininfo_new", (r, z) -> register(r, z, false));
		flow(s, "logininfo", (r, z) -> register(r, z, true));
		flow(s, "forgetpwd", ZhxqRoutes::forgetPwd);
		flow(s, "getcity", (r, z) -> ok("0").add2("info", z.getAsJsonArray("cities")));
		flow(s, "getarea", (r, z) -> ok("0").add2("info", where(z, "areas", "cid", r.param("cid"))));
		flow(s, "getgarden", (r, z) -> ok("0").add2("info", gardens(z, r.param("aid") == null ? null : "aid", r.param("aid"), null)));
		flow(s, "garden_search", (r, z) -> ok("0").add2("info", gardens(z, null, null, r.param("name"))));
		flow(s, "getbuilding", (r, z) -> ok("0").add2("info", where(z, "buildings", "gid", r.param("gid"))));
		flow(s, "gethouse", (r, z) -> ok("0").add2("info", where(z, "houses", "bid", r.param("bid"))));
		flow(s, "getphone", ZhxqRoutes::ownerPhone);
		flow(s, "bind_xq", ZhxqRoutes::bind);
		flow(s, "getad", (r, z) -> ok("0").add2("info", where(z, "ads", "gid", r.param("gid"))));
		flow(s, "unread", ZhxqRoutes::unread);
		flow(s, "checkotherlogin", ZhxqRoutes::checkOtherLogin);
		mall(s, "/user/synlogin", ZhxqRoutes::mallLogin);
		mall(s, "/user/synregister", ZhxqRoutes::mallRegister);
	}

	// ---- zhxq services ----

	private static Reply login(Request r, JsonObject z) {
		JsonObject account = StandInServer.find(z, "accounts", "phonenum", r.param("phonenum"));
		if (account == null) {
			return fail("2", "该手机号码尚未注册");
		}
		if (!account.get("passwd").getAsString().equals(r.param("passwd"))) {
			return fail("1", "密码错误");
		}
		JsonArray info = new JsonArray();
		for (JsonElement e : account.getAsJsonArray("gardens")) {
			JsonObject g = e.getAsJsonObject();
			JsonObject garden = StandInServer.find(z, "gardens", "gid", g.get("gid").getAsString());
			info.add(gardenInfo(account, garden, g.get("hid").getAsString()));
		}
		if (info.size() == 0) {
			info.add(gardenInfo(account, null, "null"));
		}
		return ok("0").add2("msg", "登录成功").add2("uid", account.get("uid").getAsString()).add2("info", info);
	}

	private static JsonObject gardenInfo(JsonObject account, JsonObject garden, String hid) {
		JsonObject o = new JsonObject();
		o.addProperty("gid", garden == null ? "null" : garden.get("gid").getAsString());
		o.addProperty("name", garden == null ? "null" : garden.get("name").getAsString());
		o.addProperty("username", account.get("username").getAsString());
		o.addProperty("realname", account.get("realname").getAsString());
		o.addProperty("hid", hid);
		o.addProperty("status", garden == null ? "N" : garden.get("status").getAsString());
		return o;
	}

	/** A QQ log-in: the account bound to the QQ id (field "qq"), or FlagBindPhone N when none is. */
	private static Reply checkOtherLogin(Request r, JsonObject z) {
		JsonObject account = StandInServer.find(z, "accounts", "qq", r.param("loginname"));
		JsonObject o;
		if (account == null) {
			o = new JsonObject();
			o.addProperty("FlagBindPhone", "N");
		} else {
			JsonArray gardens = account.getAsJsonArray("gardens");
			JsonObject g = gardens.size() == 0 ? null : gardens.get(0).getAsJsonObject();
			o = gardenInfo(account, g == null ? null : StandInServer.find(z, "gardens", "gid", g.get("gid").getAsString()),
					g == null ? "null" : g.get("hid").getAsString());
			o.addProperty("FlagBindPhone", "Y");
			o.addProperty("uid", account.get("uid").getAsString());
			o.addProperty("phonenum", account.get("phonenum").getAsString());
		}
		return ok("Y").add2("info", one(o));
	}

	/** The account's membership of a garden, or null. */
	private static JsonObject member(JsonObject z, String uid, String gid) {
		JsonObject account = StandInServer.find(z, "accounts", "uid", uid);
		if (account == null) {
			return null;
		}
		for (JsonElement e : account.getAsJsonArray("gardens")) {
			if (e.getAsJsonObject().get("gid").getAsString().equals(gid)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	private static Reply areaInfo(Request r, JsonObject z) {
		JsonObject garden = StandInServer.find(z, "gardens", "gid", r.param("gid"));
		if (garden == null) {
			return fail("N", "没有该小区");
		}
		JsonObject area = StandInServer.find(z, "areas", "aid", garden.get("aid").getAsString());
		JsonObject city = StandInServer.find(z, "cities", "cid", area.get("cid").getAsString());
		JsonObject o = new JsonObject();
		o.addProperty("cid", city.get("cid").getAsString());
		o.addProperty("cname", city.get("name").getAsString());
		o.addProperty("aid", area.get("aid").getAsString());
		o.addProperty("aname", area.get("aname").getAsString());
		o.addProperty("gid", garden.get("gid").getAsString());
		o.addProperty("gname", garden.get("name").getAsString());
		return ok("Y").add2("info", one(o));
	}

	/** Sends a verification code: kept in state "sms" by phone number (what the user would read on the phone). */
	private static Reply sendCode(Request r, JsonObject z) {
		String phone = r.param("phonenum");
		if (phone == null || phone.length() != 11) {
			return fail("1", "手机号码不正确");
		}
		String code = String.format("%06d", (phone.hashCode() & 0x7fffffff) % 1000000);
		if (!z.has("sms")) {
			z.add("sms", new JsonObject());
		}
		z.getAsJsonObject("sms").addProperty(phone, code);
		return ok("0").add2("msg", "验证码已发送");
	}

	private static boolean codeOk(Request r, JsonObject z) {
		JsonObject sms = z.getAsJsonObject("sms");
		String phone = r.param("phonenum");
		return sms != null && sms.has(phone) && sms.get(phone).getAsString().equals(r.param("code"));
	}

	private static Reply register(Request r, JsonObject z, boolean withHouse) {
		if (!codeOk(r, z)) {
			return fail("1", "验证码错误");
		}
		if (StandInServer.find(z, "accounts", "phonenum", r.param("phonenum")) != null) {
			return fail("2", "该手机号码已注册");
		}
		JsonArray accounts = StandInServer.list(z, "accounts");
		JsonObject account = new JsonObject();
		account.addProperty("uid", String.valueOf(1001 + accounts.size()));
		account.addProperty("phonenum", r.param("phonenum"));
		account.addProperty("passwd", r.param("passwd"));
		account.addProperty("username", r.param("username") == null ? r.param("phonenum") : r.param("username"));
		account.addProperty("realname", "");
		JsonArray gardens = new JsonArray();
		if (withHouse && StandInServer.find(z, "gardens", "gid", r.param("gid")) != null) {
			JsonObject g = new JsonObject();
			g.addProperty("gid", r.param("gid"));
			g.addProperty("hid", r.param("hid") == null ? "" : r.param("hid"));
			g.addProperty("usertype", r.param("usertype"));
			gardens.add(g);
		}
		account.add("gardens", gardens);
		accounts.add(account);
		return ok("0").add2("msg", "注册成功");
	}

	private static Reply forgetPwd(Request r, JsonObject z) {
		JsonObject account = StandInServer.find(z, "accounts", "phonenum", r.param("phonenum"));
		if (account == null) {
			return fail("3", "该手机号码尚未注册");
		}
		if (!codeOk(r, z)) {
			return fail("1", "验证码错误");
		}
		account.addProperty("passwd", r.param("passwd"));
		return ok("0").add2("msg", "密码已重置");
	}

	private static JsonArray where(JsonObject z, String list, String field, String value) {
		JsonArray out = new JsonArray();
		for (JsonElement e : StandInServer.list(z, list)) {
			JsonElement v = e.getAsJsonObject().get(field);
			if (v != null && v.getAsString().equals(value)) {
				out.add(e);
			}
		}
		return out;
	}

	private static JsonArray gardens(JsonObject z, String field, String value, String name) {
		JsonArray out = new JsonArray();
		for (JsonElement e : StandInServer.list(z, "gardens")) {
			JsonObject g = e.getAsJsonObject();
			if ((field == null || g.get(field).getAsString().equals(value))
					&& (name == null || g.get("name").getAsString().contains(name))) {
				JsonObject o = g.deepCopy();
				JsonObject area = StandInServer.find(z, "areas", "aid", g.get("aid").getAsString());
				o.addProperty("cname", StandInServer.find(z, "cities", "cid", area.get("cid").getAsString()).get("name")
						.getAsString());
				out.add(o);
			}
		}
		return out;
	}

	private static Reply ownerPhone(Request r, JsonObject z) {
		JsonObject house = StandInServer.find(z, "houses", "hid", r.param("hid"));
		JsonArray info = new JsonArray();
		if (house != null && house.has("phone")) {
			JsonObject o = new JsonObject();
			o.addProperty("phone", house.get("phone").getAsString());
			info.add(o);
		}
		return ok("0").add2("info", info);
	}

	private static Reply bind(Request r, JsonObject z) {
		JsonObject account = StandInServer.find(z, "accounts", "uid", r.param("uid"));
		JsonObject garden = StandInServer.find(z, "gardens", "gid", r.param("gid"));
		if (account == null || garden == null) {
			return fail("1", "绑定失败");
		}
		String hid = r.param("hid") == null ? "" : r.param("hid");
		JsonObject g = member(z, r.param("uid"), r.param("gid"));
		if (g == null) {
			g = new JsonObject();
			g.addProperty("gid", r.param("gid"));
			account.getAsJsonArray("gardens").add(g);
		}
		g.addProperty("hid", hid);
		g.addProperty("usertype", r.param("usertype"));
		return ok("0").add2("msg", "绑定成功").add2("gid", r.param("gid")).add2("hid", hid)
				.add2("status", garden.get("status").getAsString());
	}

	private static Reply unread(Request r, JsonObject z) {
		JsonObject o = new JsonObject();
		o.addProperty("prinotice", String.valueOf(where(z, "notices", "uid", r.param("uid")).size()));
		o.addProperty("pubnotice", String.valueOf(where(z, "notices", "uid", "").size()));
		return ok("0").add2("info", one(o));
	}

	// ---- ECShop mall ----

	private static Reply mallLogin(JsonObject json, JsonObject m) {
		JsonObject user = StandInServer.find(m, "users", "uid", json.get("uid").getAsString());
		if (user == null) {
			return status(0, 6);
		}
		JsonObject session = new JsonObject();
		session.addProperty("uid", user.get("uid").getAsString());
		session.addProperty("sid", user.get("sid").getAsString());
		JsonObject data = new JsonObject();
		data.add("session", session);
		return status(1, 0).add2("data", data);
	}

	private static Reply mallRegister(JsonObject json, JsonObject m) {
		if (StandInServer.find(m, "users", "uid", json.get("uid").getAsString()) != null) {
			return status(0, 11);
		}
		JsonObject user = new JsonObject();
		user.addProperty("uid", json.get("uid").getAsString());
		user.addProperty("name", json.get("name").getAsString());
		user.addProperty("sid", "sid" + json.get("uid").getAsString());
		StandInServer.list(m, "users").add(user);
		return mallLogin(json, m);
	}

	// ---- plumbing ----

	private static void flow(StandInServer s, String name, Flow flow) {
		s.route("/zhxq/zhxq_" + name + ".flow", (r, state) -> {
			JsonObject z = state.getAsJsonObject("zhxq");
			Reply reply = signed(r, z) ? flow.answer(r, z) : fail("9", "签名错误");
			return Response.json(reply.json);
		});
	}

	private static void mall(StandInServer s, String route, Mall mall) {
		s.route("/ecmobile" + route, (r, state) -> {
			JsonObject json = JsonParser.parseString(r.param("json")).getAsJsonObject();
			return Response.json(mall.answer(json, state.getAsJsonObject("ecmobile")).json);
		});
	}

	/** authstring = MD5(service + timestamp + key), key = the server's md5key or the app's built-in key. */
	private static boolean signed(Request r, JsonObject z) throws Exception {
		String auth = r.param("authstring");
		if (auth == null) {
			return false;
		}
		for (String key : new String[] { z.getAsJsonObject("sys").get("md5key").getAsString(), z.get("appkey").getAsString() }) {
			byte[] d = MessageDigest.getInstance("MD5")
					.digest((r.param("service") + r.param("timestamp") + key).getBytes(StandardCharsets.UTF_8));
			if (String.format("%032x", new BigInteger(1, d)).equalsIgnoreCase(auth)) {
				return true;
			}
		}
		return false;
	}

	private static Reply ok(String state) {
		return new Reply().add2("state", state).add2("msg", "");
	}

	private static Reply fail(String state, String msg) {
		return ok(state).add2("msg", msg);
	}

	private static Reply status(int succeed, int errorCode) {
		JsonObject status = new JsonObject();
		status.addProperty("succeed", succeed);
		status.addProperty("error_code", errorCode);
		return new Reply().add2("status", status);
	}

	private static JsonArray one(JsonObject o) {
		JsonArray a = new JsonArray();
		a.add(o);
		return a;
	}

	/** A JSON object that can be built in one expression. */
	static final class Reply {
		final JsonObject json = new JsonObject();

		Reply add2(String name, String value) {
			json.addProperty(name, value);
			return this;
		}

		Reply add2(String name, JsonElement value) {
			json.add(name, value);
			return this;
		}
	}
}
