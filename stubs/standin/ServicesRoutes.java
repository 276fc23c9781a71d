/*
 * Stand-in for the yihome convenience-services and life-payment server (https://<host>/convenience_services/...,
 * /living/pay/...): the garden's service phone book, the payment types of a garden, and suggestions / feedback.
 * Answers come from the state under the "services" key of seed.json.
 */
package standin;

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
	}

	private static JsonArray list(JsonObject st, String name) {
		if (!st.has("services")) {
			st.add("services", new JsonObject());
		}
		return StandInServer.list(st.getAsJsonObject("services"), name);
	}

	private static StandInServer.Response rows(JsonArray items, String field, String value) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : items) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value))) {
				rows.add(o);
			}
		}
		JsonObject o = new JsonObject();
		o.addProperty("code", "200");
		o.addProperty("msg", "");
		o.addProperty("total", rows.size());
		o.add("rows", rows);
		return StandInServer.Response.json(o);
	}
}
