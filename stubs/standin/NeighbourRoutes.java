/*
 * Stand-in routes for the yihome neighbour server (issue 13): the posts of a garden or of a user (/blog/query_list.htm,
 * rows (offset, limit]), reports on a neighbourhood post (/blog/inform/add.htm)
 * and sign-ups for a neighbourhood activity (/blog/new/insert_activity.htm). The report categories come from
 * /catego/query_list.htm (IndexRoutes, funId "BlogInform"). Answers come from the seed's "neighbour" state.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class NeighbourRoutes {

	private NeighbourRoutes() {
	}

	public static void register(StandInServer s) {
		s.route("/blog/query_list.htm", (r, state) -> {
			JsonArray rows = new JsonArray();
			int offset = number(r.param("offset")), limit = number(r.param("limit")), i = 0;
			for (JsonElement e : StandInServer.list(state.getAsJsonObject("neighbour"), "blogs")) {
				JsonObject b = e.getAsJsonObject();
				if (same(b, "gardenId", r.param("gardenId")) && same(b, "userId", r.param("targetUserId")) && i++ >= offset && i <= limit) {
					rows.add(b);
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("code", "200");
			o.addProperty("msg", "");
			o.add("rows", rows);
			return Response.json(o);
		});
		s.route("/blog/inform/add.htm", (r, state) -> {
			JsonObject nb = state.getAsJsonObject("neighbour");
			if (StandInServer.find(nb, "blogs", "id", r.param("blogId")) == null) {
				return answer("500", "动态不存在");
			}
			if (empty(r.param("catego"))) {
				return answer("500", "请选择举报类型");
			}
			StandInServer.list(nb, "reports").add(copy(r, "blogId", "catego"));
			return answer("200", "举报成功");
		});
		s.route("/blog/new/insert_activity.htm", (r, state) -> {
			JsonObject nb = state.getAsJsonObject("neighbour");
			if (StandInServer.find(nb, "blogs", "id", r.param("blogId")) == null) {
				return answer("500", "活动不存在");
			}
			if (empty(r.param("contact")) || empty(r.param("phone")) || empty(r.param("person"))) {
				return answer("500", "报名信息不完整");
			}
			StandInServer.list(nb, "signUps").add(copy(r, "blogId", "contact", "phone", "addr", "person", "pay", "note"));
			return answer("200", "报名成功");
		});
	}

	private static JsonObject copy(Request r, String... names) {
		JsonObject o = new JsonObject();
		for (String n : names) {
			o.addProperty(n, r.param(n));
		}
		return o;
	}

	/** A parameter that is sent must match the field; one that is not sent does not filter. */
	private static boolean same(JsonObject o, String field, String value) {
		return empty(value) || (o.has(field) && o.get(field).getAsString().equals(value));
	}

	private static int number(String s) {
		return empty(s) ? 0 : Integer.parseInt(s.trim());
	}

	private static boolean empty(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static Response answer(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return Response.json(o);
	}
}
