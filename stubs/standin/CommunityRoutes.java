/*
 * Stand-in for the zhxq flow server's community services (http://<host>:8080/zhxq/zhxq_<name>.flow): notices, fee
 * inquiry, community police, feedback, phone book, repair types, neighbour-circle topics and comments, takeaway shops,
 * fire safety. State lives under the seed's "community" key (accounts and notices are read from "zhxq"); every answer
 * is computed from it and the request.
 */
package standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class CommunityRoutes {

	private CommunityRoutes() {
	}

	/** A service: gets the request, the "community" state and the "zhxq" state; returns the reply object. */
	interface Flow {
		JsonObject answer(Request r, JsonObject c, JsonObject z);
	}

	public static void register(StandInServer s) {
		// 物业通知、查费、业务须知
		flow(s, "getnotice", CommunityRoutes::notices);
		flow(s, "wyfc", (r, c, z) -> ok(list("2".equals(r.param("type"))
				? pick(c, "serviceinfo", o -> is(o, "gid", r.param("gid")))
				: pick(c, "fees", o -> is(o, "hid", r.param("hid"))))));
		// 社区民警
		flow(s, "GetPolice", CommunityRoutes::police);
		flow(s, "Police_SetZan", CommunityRoutes::policeZan);
		flow(s, "Police_Comment", (r, c, z) -> blank(r.param("content")) ? fail("1", "请输入评论内容")
				: add(c, "policeComments", item(r, z, "PoliceId", "content")));
		flow(s, "Police_GetComment", (r, c, z) -> state("Y", page(r, pick(c, "policeComments",
				o -> is(o, "PoliceId", r.param("PoliceId"))))));
		// 建议反馈、物业报修（申报记在 MallRoutes 的报修记录）
		flow(s, "wy_advice", (r, c, z) -> add(c, "advices", files(r, item(r, z, "gid", "subject", "content"))));
		flow(s, "gettelbook", (r, c, z) -> ok(StandInServer.list(c, "telbook")));
		flow(s, "propertylist", (r, c, z) -> ok(StandInServer.list(c, "repairTypes")));
		// 邻里圈子、热门话题
		flow(s, "topic", CommunityRoutes::topics);
		flow(s, "publishtopic", CommunityRoutes::publish);
		flow(s, "deltopic", (r, c, z) -> remove(c, "topics", o -> is(o, "tid", r.param("tid")) && is(o, "uid", r.param("uid"))));
		flow(s, "addtopic", CommunityRoutes::collectTopic);
		flow(s, "deladdtopic", (r, c, z) -> remove(c, "collections", o -> is(o, "uid", r.param("uid"))
				&& ("$" + r.param("aid")).contains("$" + o.get("aid").getAsString() + "$")));
		flow(s, "liketopic", CommunityRoutes::likeTopic);
		flow(s, "getreply", (r, c, z) -> ok(page(r, pick(c, "replies", o -> is(o, "tid", r.param("tid"))))));
		flow(s, "replytopic", CommunityRoutes::reply);
		flow(s, "delreply", CommunityRoutes::deleteReply);
		// 外卖商户
		flow(s, "get_sellout", CommunityRoutes::shops);
		flow(s, "get_selloutinfo", (r, c, z) -> ok(list(pick(c, "shops", o -> is(o, "cid", r.param("cid"))))));
		flow(s, "sellout_getpinglun", (r, c, z) -> {
			JsonObject reply = ok(list(pick(c, "shopComments", o -> is(o, "cid", r.param("cid")))));
			reply.addProperty("totalnum", reply.getAsJsonArray("info").size() + "");
			return reply;
		});
		flow(s, "sellout_zan", CommunityRoutes::shopZan);
		flow(s, "sellout_collect", CommunityRoutes::collectShop);
		flow(s, "sellout_pinglun", CommunityRoutes::shopComment);
		flow(s, "dialsellout", (r, c, z) -> StandInServer.find(c, "shops", "cid", r.param("cid")) == null
				? fail("1", "没有该商户") : add(c, "dials", item(r, z, "cid")));
		// 消防安全
		flow(s, "xfzs", (r, c, z) -> ok(StandInServer.list(c, "fireKnowledge")));
		flow(s, "xfyh", (r, c, z) -> blank(r.param("content")) ? fail("1", "请输入隐患描述")
				: add(c, "hazards", item(r, z, "gid", "address", "content")));
	}

	// ---- notices ----

	/** The user's own notices and the public ones (uid ""), numbered in the order they are stored. */
	private static JsonObject notices(Request r, JsonObject c, JsonObject z) {
		JsonArray info = new JsonArray();
		JsonArray all = StandInServer.list(z, "notices");
		for (int i = 0; i < all.size(); i++) {
			JsonObject n = all.get(i).getAsJsonObject();
			if (is(n, "uid", r.param("uid")) || is(n, "uid", "")) {
				JsonObject o = n.deepCopy();
				o.addProperty("nid", (i + 1) + "");
				if (!o.has("content")) {
					o.addProperty("content", n.get("subject").getAsString());
				}
				info.add(o);
			}
		}
		return ok(info);
	}

	// ---- community police ----

	private static JsonObject police(Request r, JsonObject c, JsonObject z) {
		JsonArray info = new JsonArray();
		for (JsonObject p : pick(c, "police", o -> is(o, "gid", r.param("gid")))) {
			JsonObject o = p.deepCopy();
			String id = p.get("PoliceId").getAsString();
			o.addProperty("Zan", count(c, "policeZan", id, "1", null) + "");
			o.addProperty("Cai", count(c, "policeZan", id, "2", null) + "");
			o.addProperty("FlagZan", count(c, "policeZan", id, "1", r.param("uid")) > 0 ? "Y" : "N");
			o.addProperty("FlagCai", count(c, "policeZan", id, "2", r.param("uid")) > 0 ? "Y" : "N");
			o.addProperty("Cnt", pick(c, "policeComments", x -> is(x, "PoliceId", id)).size() + "");
			info.add(o);
		}
		return state("Y", info);
	}

	private static int count(JsonObject c, String name, String id, String type, String uid) {
		return pick(c, name, o -> is(o, "PoliceId", id) && is(o, "type", type) && (uid == null || is(o, "uid", uid))).size();
	}

	private static JsonObject policeZan(Request r, JsonObject c, JsonObject z) {
		if (StandInServer.find(c, "police", "PoliceId", r.param("PoliceId")) == null) {
			return fail("1", "没有该民警");
		}
		if (count(c, "policeZan", r.param("PoliceId"), r.param("type"), r.param("uid")) > 0) {
			return fail("2", "请勿重复操作！");
		}
		return add(c, "policeZan", item(r, z, "PoliceId", "type"));
	}

	// ---- topics ----

	/** type 0: the circle's topics (catego), 1: hot topics, 2: the user's collected topics, 3: the user's own topics. */
	private static JsonObject topics(Request r, JsonObject c, JsonObject z) {
		String type = r.param("type");
		String uid = r.param("uid");
		List<JsonObject> found = new ArrayList<JsonObject>();
		if ("2".equals(type)) {
			for (JsonObject col : pick(c, "collections", o -> is(o, "uid", uid))) {
				JsonObject t = StandInServer.find(c, "topics", "tid", col.get("tid").getAsString());
				if (t != null) {
					JsonObject o = t.deepCopy();
					o.addProperty("aid", col.get("aid").getAsString());
					found.add(o);
				}
			}
		} else {
			found = pick(c, "topics", o -> "1".equals(type) || ("3".equals(type) && is(o, "uid", uid))
					|| ("0".equals(type) && is(o, "catego", r.param("catego"))));
			if ("1".equals(type)) {
				found.sort((a, b) -> Integer.parseInt(b.get("likenum").getAsString())
						+ Integer.parseInt(b.get("replynum").getAsString()) - Integer.parseInt(a.get("likenum").getAsString())
						- Integer.parseInt(a.get("replynum").getAsString()));
			}
		}
		JsonObject reply = ok(page(r, found));
		reply.addProperty("totalnum", found.size() + "");
		return reply;
	}

	private static JsonObject publish(Request r, JsonObject c, JsonObject z) {
		if (blank(r.param("content"))) {
			return fail("1", "您还没有输入任何内容");
		}
		JsonObject t = item(r, z, "subject", "content");
		t.addProperty("tid", next(c, "topics", "tid"));
		t.addProperty("catego", r.param("type") == null ? "" : r.param("type"));
		t.addProperty("likenum", "0");
		t.addProperty("replynum", "0");
		t.addProperty("submitdate", t.get("logtime").getAsString());
		int n = 1;
		for (String name : r.files.keySet()) {
			if (n <= 3) {
				t.addProperty("picurl" + n, "http://203.0.113.10/zhxq/upload/topic" + t.get("tid").getAsString() + "_" + n + ".jpg");
				n++;
			}
		}
		StandInServer.list(c, "topics").add(t);
		return fail("0", "发布成功");
	}

	private static JsonObject collectTopic(Request r, JsonObject c, JsonObject z) {
		if (StandInServer.find(c, "topics", "tid", r.param("tid")) == null) {
			return fail("1", "该话题已删除");
		}
		if (!pick(c, "collections", o -> is(o, "uid", r.param("uid")) && is(o, "tid", r.param("tid"))).isEmpty()) {
			return fail("2", "您已收藏过该话题");
		}
		JsonObject col = item(r, z, "tid");
		col.addProperty("aid", next(c, "collections", "aid"));
		return add(c, "collections", col);
	}

	private static JsonObject likeTopic(Request r, JsonObject c, JsonObject z) {
		JsonObject t = StandInServer.find(c, "topics", "tid", r.param("tid"));
		if (t == null) {
			return fail("1", "该话题已删除");
		}
		if (!pick(c, "likes", o -> is(o, "uid", r.param("uid")) && is(o, "tid", r.param("tid"))).isEmpty()) {
			return fail("2", "您已经赞过了");
		}
		bump(t, "likenum", 1);
		return add(c, "likes", item(r, z, "tid"));
	}

	private static JsonObject reply(Request r, JsonObject c, JsonObject z) {
		JsonObject t = StandInServer.find(c, "topics", "tid", r.param("tid"));
		if (t == null) {
			return fail("1", "该话题已删除");
		}
		if (blank(r.param("content"))) {
			return fail("2", "您还没有输入任何内容");
		}
		JsonObject o = item(r, z, "tid");
		o.addProperty("rid", next(c, "replies", "rid"));
		o.addProperty("replycontent", r.param("content"));
		o.addProperty("replydate", o.get("logtime").getAsString());
		bump(t, "replynum", 1);
		return add(c, "replies", o);
	}

	private static JsonObject deleteReply(Request r, JsonObject c, JsonObject z) {
		JsonObject o = StandInServer.find(c, "replies", "rid", r.param("rid"));
		if (o == null || !is(o, "uid", r.param("uid"))) {
			return fail("1", "只能删除自己的评论");
		}
		JsonObject t = StandInServer.find(c, "topics", "tid", o.get("tid").getAsString());
		if (t != null) {
			bump(t, "replynum", -1);
		}
		return remove(c, "replies", x -> x == o);
	}

	// ---- takeaway shops ----

	/** typeid 0: the user's collected shops; otherwise the shops of that category. */
	private static JsonObject shops(Request r, JsonObject c, JsonObject z) {
		String typeid = r.param("typeid");
		List<JsonObject> found = "0".equals(typeid)
				? pick(c, "shops", o -> !pick(c, "shopCollections",
						x -> is(x, "uid", r.param("uid")) && is(x, "cid", o.get("cid").getAsString())).isEmpty())
				: pick(c, "shops", o -> is(o, "typeid", typeid));
		return ok(page(r, found));
	}

	private static JsonObject shopZan(Request r, JsonObject c, JsonObject z) {
		JsonObject shop = StandInServer.find(c, "shops", "cid", r.param("cid"));
		if (shop == null) {
			return fail("1", "没有该商户");
		}
		bump(shop, "1".equals(r.param("type")) ? "zan" : "cai", 1);
		return fail("0", "");
	}

	private static JsonObject collectShop(Request r, JsonObject c, JsonObject z) {
		if (StandInServer.find(c, "shops", "cid", r.param("cid")) == null) {
			return fail("1", "没有该商户");
		}
		if (!pick(c, "shopCollections", o -> is(o, "uid", r.param("uid")) && is(o, "cid", r.param("cid"))).isEmpty()) {
			return fail("2", "您已收藏过该店铺");
		}
		return add(c, "shopCollections", item(r, z, "cid"));
	}

	private static JsonObject shopComment(Request r, JsonObject c, JsonObject z) {
		JsonObject shop = StandInServer.find(c, "shops", "cid", r.param("cid"));
		if (shop == null) {
			return fail("1", "没有该商户");
		}
		if (blank(r.param("content"))) {
			return fail("2", "请输入内容");
		}
		JsonObject o = item(r, z, "cid", "content", "start");
		o.addProperty("uname", o.get("username").getAsString());
		bump(shop, "contentnum", 1);
		return add(c, "shopComments", o);
	}

	// ---- plumbing ----

	private static void flow(StandInServer s, String name, Flow flow) {
		s.route("/zhxq/zhxq_" + name + ".flow", (r, state) -> {
			JsonObject z = state.getAsJsonObject("zhxq");
			JsonObject c = state.getAsJsonObject("community");
			synchronized (state) {
				return Response.json(signed(r, z) ? flow.answer(r, c, z) : fail("9", "签名错误"));
			}
		});
	}

	/** authstring = MD5(service + timestamp + key), key = the server's md5key or the app's built-in key. */
	private static boolean signed(Request r, JsonObject z) {
		String auth = r.param("authstring");
		if (auth == null) {
			return false;
		}
		try {
			for (String key : new String[] { z.getAsJsonObject("sys").get("md5key").getAsString(), z.get("appkey").getAsString() }) {
				byte[] d = MessageDigest.getInstance("MD5")
						.digest((r.param("service") + r.param("timestamp") + key).getBytes(StandardCharsets.UTF_8));
				if (String.format("%032x", new BigInteger(1, d)).equalsIgnoreCase(auth)) {
					return true;
				}
			}
		} catch (Exception e) {
			return false;
		}
		return false;
	}

	interface Test {
		boolean test(JsonObject o);
	}

	private static List<JsonObject> pick(JsonObject state, String name, Test test) {
		List<JsonObject> out = new ArrayList<JsonObject>();
		for (JsonElement e : StandInServer.list(state, name)) {
			if (test.test(e.getAsJsonObject())) {
				out.add(e.getAsJsonObject());
			}
		}
		return out;
	}

	private static JsonObject remove(JsonObject state, String name, Test test) {
		JsonArray a = StandInServer.list(state, name);
		int removed = 0;
		for (int i = a.size() - 1; i >= 0; i--) {
			if (test.test(a.get(i).getAsJsonObject())) {
				a.remove(i);
				removed++;
			}
		}
		return removed == 0 ? fail("1", "删除失败") : fail("0", "删除成功");
	}

	private static JsonObject add(JsonObject state, String name, JsonObject o) {
		StandInServer.list(state, name).add(o);
		return fail("0", "提交成功");
	}

	/** A stored record: the request's named parameters, plus who sent it and when. */
	private static JsonObject item(Request r, JsonObject z, String... names) {
		JsonObject o = new JsonObject();
		for (String n : names) {
			o.addProperty(n, r.param(n) == null ? "" : r.param(n));
		}
		String uid = r.param("uid") == null ? "" : r.param("uid");
		JsonObject account = StandInServer.find(z, "accounts", "uid", uid);
		o.addProperty("uid", uid);
		o.addProperty("username", account == null ? "" : account.get("username").getAsString());
		o.addProperty("name", account == null ? "" : account.get("username").getAsString());
		o.addProperty("headpicurl", "");
		o.addProperty("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		return o;
	}

	private static JsonObject files(Request r, JsonObject o) {
		o.addProperty("pics", r.files.size());
		return o;
	}

	private static String next(JsonObject state, String name, String field) {
		int max = 0;
		for (JsonElement e : StandInServer.list(state, name)) {
			max = Math.max(max, Integer.parseInt(e.getAsJsonObject().get(field).getAsString()));
		}
		return (max + 1) + "";
	}

	private static void bump(JsonObject o, String field, int by) {
		int n = o.has(field) && !blank(o.get(field).getAsString()) ? Integer.parseInt(o.get(field).getAsString()) : 0;
		o.addProperty(field, (n + by) + "");
	}

	private static JsonArray page(Request r, List<JsonObject> all) {
		int pageid = r.param("pageid") == null ? 1 : Integer.parseInt(r.param("pageid"));
		int pagenum = r.param("pagenum") == null ? all.size() : Integer.parseInt(r.param("pagenum"));
		JsonArray a = new JsonArray();
		for (int i = (pageid - 1) * pagenum; i < Math.min(all.size(), pageid * pagenum); i++) {
			a.add(all.get(i));
		}
		return a;
	}

	private static JsonArray list(List<JsonObject> items) {
		JsonArray a = new JsonArray();
		for (JsonObject o : items) {
			a.add(o);
		}
		return a;
	}

	private static boolean is(JsonObject o, String field, String value) {
		return o.has(field) && value != null && o.get(field).getAsString().equals(value);
	}

	private static boolean blank(String s) {
		return s == null || s.trim().isEmpty();
	}

	private static JsonObject state(String state, JsonArray info) {
		JsonObject o = fail(state, "");
		o.add("info", info);
		return o;
	}

	private static JsonObject ok(JsonArray info) {
		return state("0", info);
	}

	private static JsonObject fail(String state, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("state", state);
		o.addProperty("msg", msg);
		return o;
	}
}
