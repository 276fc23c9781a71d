/*
 * Stand-in for the yihome personal-centre server (https://<host>/<module>/<action>.htm, form POST, envelope
 * {"code":"200","msg":..,"data"|"rows"/"total"}): wallet balance and Ping An recharge (the bank answers unpaid unless a test
 * sets index.bankAnswer), wallet records, house binding (buildings, rooms, owner phone, bind), shipping addresses, my data,
 * coupons, favourites, repairs, household accounts, points and messages.
 * Answers come from the state under the "personal" key of seed.json (wallets under "index", houses and accounts under "yihome").
 */
package standin;

import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public class PersonalRoutes {

	public static void register(StandInServer s) {
		// 钱包
		s.route("/wallet/get_balance.htm", (r, st) -> {
			JsonObject wallet = wallet(r, st);
			if (wallet == null) {
				return fail("403", "请先登录系统");
			}
			JsonObject o = new JsonObject();
			o.addProperty("balance", String.format("%.2f", wallet.get("balance").getAsDouble()));
			return data(o);
		});
		s.route("/bank/pingan/recharge/recharge_2_self.htm", (r, st) -> {
			if (wallet(r, st) == null) {
				return fail("403", "请先登录系统");
			}
			JsonObject p = new JsonObject();
			p.addProperty("userId", userId(r, st));
			p.addProperty("tradeNO", UUID.randomUUID().toString().replace("-", ""));
			p.addProperty("amount", r.param("money"));
			p.addProperty("paid", false);
			list(st, "recharges").add(p);
			return data(p);
		});
		s.route("/bank/pingan/recharge/submit_recharge_request.htm", (r, st) -> {
			JsonObject p = StandInServer.find(pe(st), "recharges", "tradeNO", String.valueOf(r.param("tradeNO")));
			if (p == null || p.get("paid").getAsBoolean() || !"paid".equals(ix(st).get("bankAnswer").getAsString())) {
				return fail("300", "支付未完成");
			}
			p.addProperty("paid", true);
			JsonObject wallet = StandInServer.find(ix(st), "wallets", "userId", p.get("userId").getAsString());
			wallet.addProperty("balance", wallet.get("balance").getAsDouble() + p.get("amount").getAsDouble());
			return ok("充值成功");
		});
		// 绑定房屋：楼栋、房间、业主手机号段、绑定
		s.route("/build/query_list.htm", (r, st) -> rows(r, list(st, "builds"), "gardenId", r.param("gardenId")));
		s.route("/house/query_list.htm", (r, st) -> rows(r, list(st, "rooms"), "buildId", r.param("buildId")));
		s.route("/house/holder/query_holder_phone.htm", (r, st) -> {
			JsonObject room = StandInServer.find(pe(st), "rooms", "id", String.valueOf(r.param("houseId")));
			if (room == null) {
				return fail("300", "没有该房间");
			}
			JsonObject o = new JsonObject();
			o.addProperty("isHolder", room.has("ownerPhone"));
			if (room.has("ownerPhone")) {
				String phone = room.get("ownerPhone").getAsString();
				o.addProperty("mobileSection", phone.substring(0, 5) + "****" + phone.substring(9));
			}
			return data(o);
		});
		s.route("/user/house/add.htm", (r, st) -> {
			String userId = userId(r, st);
			JsonObject room = StandInServer.find(pe(st), "rooms", "id", String.valueOf(r.param("houseId")));
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			if (room == null || !String.valueOf(r.param("buildId")).equals(room.get("buildId").getAsString())) {
				return fail("300", "没有该房间");
			}
			if (room.has("ownerPhone") && !room.get("ownerPhone").getAsString().equals(r.param("mobile"))) {
				return fail("300", "业主手机号不正确");
			}
			for (JsonElement e : StandInServer.list(yh(st), "houses")) {
				JsonObject h = e.getAsJsonObject();
				if (h.get("userId").getAsString().equals(userId) && h.get("houseId").getAsString().equals(room.get("id").getAsString())) {
					return fail("300", "您已绑定该房屋");
				}
			}
			JsonObject build = StandInServer.find(pe(st), "builds", "id", room.get("buildId").getAsString());
			JsonObject garden = StandInServer.find(yh(st), "gardens", "id", build.get("gardenId").getAsString());
			JsonObject house = new JsonObject();
			house.addProperty("userId", userId);
			house.add("houseId", room.get("id"));
			house.add("buildId", build.get("id"));
			house.add("gardenId", build.get("gardenId"));
			house.add("gardenName", garden.get("name"));
			house.add("houseName", room.get("name"));
			house.add("buildName", build.get("name"));
			house.addProperty("checked", 0);
			StandInServer.list(yh(st), "houses").add(house);
			return ok("绑定成功，等待审核");
		});
	}

	private static JsonObject child(JsonObject state, String name) {
		if (!state.has(name)) {
			state.add(name, new JsonObject());
		}
		return state.getAsJsonObject(name);
	}

	private static JsonObject pe(JsonObject state) {
		return child(state, "personal");
	}

	private static JsonObject ix(JsonObject state) {
		return child(state, "index");
	}

	private static JsonObject yh(JsonObject state) {
		return child(state, "yihome");
	}

	private static JsonArray list(JsonObject st, String name) {
		return StandInServer.list(pe(st), name);
	}

	/** The account of the yihome log-in session, or null. */
	private static JsonObject account(Request r, JsonObject st) {
		JsonElement username = child(yh(st), "sessions").get(String.valueOf(r.cookies.get("JSESSIONID")));
		return username == null ? null : StandInServer.find(yh(st), "accounts", "username", username.getAsString());
	}

	private static String userId(Request r, JsonObject st) {
		JsonObject account = account(r, st);
		return account == null ? null : account.get("id").getAsString();
	}

	private static JsonObject wallet(Request r, JsonObject st) {
		String userId = userId(r, st);
		return userId == null ? null : StandInServer.find(ix(st), "wallets", "userId", userId);
	}

	private static Response ok(String msg) {
		return fail("200", msg);
	}

	private static Response fail(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return Response.json(o);
	}

	private static Response data(JsonObject data) {
		JsonObject o = new JsonObject();
		o.addProperty("code", "200");
		o.addProperty("msg", "");
		o.add("data", data);
		return Response.json(o);
	}

	/** Rows whose field has the value (all rows when field is null); offset/limit page them as the app does (limit = end row). */
	private static Response rows(Request r, JsonArray items, String field, String value) {
		JsonArray all = new JsonArray();
		for (JsonElement e : items) {
			JsonObject o = e.getAsJsonObject();
			if (field == null || (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value)))) {
				all.add(o);
			}
		}
		int from = r.param("offset") == null ? 0 : Integer.parseInt(r.param("offset"));
		int to = r.param("limit") == null ? all.size() : Math.min(all.size(), Integer.parseInt(r.param("limit")));
		JsonArray rows = new JsonArray();
		for (int i = from; i < to; i++) {
			rows.add(all.get(i));
		}
		JsonObject o = new JsonObject();
		o.addProperty("code", "200");
		o.addProperty("msg", "");
		o.addProperty("total", all.size());
		o.add("rows", rows);
		return Response.json(o);
	}
}
