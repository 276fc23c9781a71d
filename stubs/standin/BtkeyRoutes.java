/*
 * Stand-in routes for the door-opening servers (issue 6): the Beltabex QR-key server that KeyFetcher asks
 * (/sdk/v1/key/get, /sdk/v1/key/getById). Answers come from the seed's "btkey" state.
 */
package standin;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class BtkeyRoutes {

	private BtkeyRoutes() {
	}

	public static void register(StandInServer s) {
		s.route("/sdk/v1/key/get", (r, state) -> {
			JsonObject bt = state.getAsJsonObject("btkey");
			if (!appKnown(bt, r)) {
				return qrError(401, "appId 或 token 无效");
			}
			JsonObject room = null;
			for (JsonElement e : StandInServer.list(bt, "rooms")) {
				JsonObject o = e.getAsJsonObject();
				if (same(o, r, "communityNo") && same(o, r, "buildNo") && same(o, r, "floorNo") && same(o, r, "roomNo")) {
					room = o;
				}
			}
			if (room == null) {
				return qrError(404, "房间不存在");
			}
			JsonObject key = new JsonObject();
			key.addProperty("communityNo", r.param("communityNo"));
			key.addProperty("no", String.valueOf(StandInServer.list(bt, "keys").size() + 1));
			key.addProperty("data", "BTK|" + r.param("communityNo") + "|" + r.param("buildNo") + "-" + r.param("floorNo")
					+ "-" + r.param("roomNo") + "|" + r.param("mobile") + "|" + r.param("startTime") + "|" + r.param("endTime"));
			key.addProperty("address", room.get("address").getAsString());
			StandInServer.list(bt, "keys").add(key);
			return qr(key);
		});
		s.route("/sdk/v1/key/getById", (r, state) -> {
			JsonObject bt = state.getAsJsonObject("btkey");
			if (!appKnown(bt, r)) {
				return qrError(401, "appId 或 token 无效");
			}
			for (JsonElement e : StandInServer.list(bt, "keys")) {
				JsonObject o = e.getAsJsonObject();
				if (same(o, r, "communityNo") && same(o, r, "no")) {
					return qr(o);
				}
			}
			return qrError(404, "钥匙不存在");
		});
	}

	private static boolean appKnown(JsonObject bt, Request r) {
		for (JsonElement e : StandInServer.list(bt, "apps")) {
			if (same(e.getAsJsonObject(), r, "appId") && same(e.getAsJsonObject(), r, "token")) {
				return true;
			}
		}
		return false;
	}

	private static boolean same(JsonObject o, Request r, String field) {
		return o.has(field) && o.get(field).getAsString().equals(r.param(field));
	}

	private static Response qr(JsonObject key) {
		JsonObject answer = new JsonObject();
		answer.addProperty("status", 0);
		answer.add("data", key);
		return Response.json(answer);
	}

	private static Response qrError(int status, String message) {
		JsonObject answer = new JsonObject();
		answer.addProperty("status", status);
		answer.addProperty("message", message);
		return Response.json(answer);
	}
}
