/*
 * Stand-in for the door-phone vendor's account server (HTTPS "ServerUrls" of the intercom SDK): tenant log-in and
 * log-out, the door stations a user may watch, push-token registration; and the cloud intercom backend's one-key
 * door opening (cn.com.dalverix VideoTalkActivity, AppConstants.uploadUrl). Answers come from the seed's
 * intercomAccounts, intercomDevices and intercomDoors.
 */
package standin;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class IntercomRoutes {

	public static void register(StandInServer s) {
		s.route("/rest/api/third/app/user/login", IntercomRoutes::login);
		s.route("/rest/api/third/app/user/logout", IntercomRoutes::logout);
		s.route("/rest/app/outdoor/getWatchList", IntercomRoutes::watchList);
		s.route("/rest/app/user/setToken", IntercomRoutes::setToken);
		s.route("/control/openDoor", IntercomRoutes::openDoor);
	}

	static String md5(String text) throws Exception {
		StringBuilder sb = new StringBuilder();
		for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
			sb.append(String.format("%02x", b));
		}
		return sb.toString();
	}

	private static StandInServer.Response reply(int code, String message) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("message", message);
		return StandInServer.Response.json(o);
	}

	/** password = MD5(clientId + userName), as the SDK computes it */
	private static StandInServer.Response login(StandInServer.Request r, JsonObject state) throws Exception {
		String user = r.param("userName");
		JsonObject account = StandInServer.find(state, "intercomAccounts", "userName", user);
		if (account == null) {
			return reply(0, "用户不存在");
		}
		String clientId = r.param("clientId") == null ? "" : r.param("clientId");
		if (!md5(clientId + user).equals(r.param("password"))) {
			return reply(0, "密码错误");
		}
		String sessionId = UUID.randomUUID().toString().replace("-", "");
		String loginMark = "1".equals(r.param("autoLogin")) && r.param("loginMark") != null && !r.param("loginMark").isEmpty()
				? r.param("loginMark") : String.valueOf(System.currentTimeMillis());
		account.addProperty("sessionId", sessionId);
		account.addProperty("loginMark", loginMark);
		account.addProperty("password", r.param("password"));
		JsonObject o = new JsonObject();
		o.addProperty("code", 1);
		o.addProperty("accountId", account.get("accountId").getAsLong());
		o.addProperty("sessionId", sessionId);
		o.addProperty("loginMark", Long.parseLong(loginMark));
		o.addProperty("normalServer", "127.0.0.1");
		o.addProperty("sipServer", "127.0.0.1");
		o.add("bindCallers", account.get("bindCallers"));
		return StandInServer.Response.json(o);
	}

	/** The signed-in account, by its session cookie. */
	private static JsonObject signedIn(StandInServer.Request r, JsonObject state) {
		String session = r.cookies.get("JSESSIONID");
		return session == null ? null : StandInServer.find(state, "intercomAccounts", "sessionId", session);
	}

	private static StandInServer.Response logout(StandInServer.Request r, JsonObject state) {
		JsonObject account = signedIn(r, state);
		if (account == null || !r.param("loginMark").equals(account.get("loginMark").getAsString())) {
			return reply(0, "未登录");
		}
		account.remove("sessionId");
		return reply(1, "退出成功");
	}

	private static StandInServer.Response watchList(StandInServer.Request r, JsonObject state) {
		JsonObject account = signedIn(r, state);
		if (account == null || !account.get("userName").getAsString().equals(r.param("username"))) {
			return reply(0, "未登录");
		}
		String neighNo = r.param("neighNo");
		String deviceNo = r.param("deviceNo");
		boolean bound = false;
		for (JsonElement e : account.getAsJsonArray("bindCallers")) {
			bound |= e.getAsJsonObject().get("neighNo").getAsString().equals(neighNo);
		}
		JsonArray list = new JsonArray();
		for (JsonElement e : StandInServer.list(state, "intercomDevices")) {
			JsonObject d = e.getAsJsonObject();
			// 同一小区内、与用户房号同楼栋（设备号前4位）的门口机
			if (bound && d.get("neighNo").getAsString().equals(neighNo)
					&& (deviceNo == null || deviceNo.length() < 4 || d.get("deviceNo").getAsString().startsWith(deviceNo.substring(0, 4)))) {
				list.add(d);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("code", 1);
		o.add("watchList", list);
		return StandInServer.Response.json(o);
	}

	private static StandInServer.Response setToken(StandInServer.Request r, JsonObject state) throws Exception {
		JsonObject account = signedIn(r, state);
		if (account == null || !r.param("loginMark").equals(account.get("loginMark").getAsString())) {
			return reply(0, "未登录");
		}
		if (r.param("appKey") == null || r.param("appKey").isEmpty()) {
			return reply(0, "appKey为空");
		}
		account.add("pushTokens", JsonParser.parseString(r.param("pushTokens")));
		return reply(1, "成功");
	}

	private static StandInServer.Response openDoor(StandInServer.Request r, JsonObject state) {
		JsonObject door = StandInServer.find(state, "intercomDoors", "deviceSerial", r.param("deviceSerial"));
		if (door == null) {
			return reply(404, "设备不存在");
		}
		boolean allowed = false;
		for (JsonElement e : door.getAsJsonArray("userIds")) {
			allowed |= e.getAsString().equals(r.param("userId"));
		}
		if (!allowed) {
			return reply(403, "无开门权限");
		}
		door.addProperty("opened", door.has("opened") ? door.get("opened").getAsInt() + 1 : 1);
		return reply(200, "开门成功");
	}
}
