/*
 * Stand-in routes for the yihome neighbour server: the posts of a garden or of a user (/blog/query_list.htm,
 * rows (offset, limit]), reports on a neighbourhood post (/blog/inform/add.htm), comments on a post (/blog/comment/add.htm,
 * kept in the post's "comments", a reply with the replied-to user)
 * and sign-ups for a neighbourhood activity (/blog/new/insert_activity.htm), new posts (/blog/add.htm); and the
 * neighbours' friends and chat groups of the /huanxin/ paths (profiles, friends with their remark names, owners by
 * building, group types, groups with their members and owner). The caller is the yihome log-in session's user.
 * The report categories come from /catego/query_list.htm (IndexRoutes, funId "BlogInform").
 * Answers come from the seed's "neighbour" state.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Comparator;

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
		s.route("/blog/comment/add.htm", (r, state) -> {
			JsonObject nb = state.getAsJsonObject("neighbour");
			JsonObject blog = StandInServer.find(nb, "blogs", "id", r.param("blogId"));
			if (blog == null) {
				return answer("500", "动态不存在");
			}
			if (caller(r, state) == null) {
				return answer("500", "请先登录");
			}
			int count = 0;
			for (JsonElement b : StandInServer.list(nb, "blogs")) {
				count += b.getAsJsonObject().has("comments") ? b.getAsJsonObject().getAsJsonArray("comments").size() : 0;
			}
			JsonObject comment = copy(r, "content", "beReplierId");
			comment.addProperty("id", String.valueOf(900 + count + 1));
			comment.addProperty("userName", caller(r, state));
			comment.addProperty("createTime", System.currentTimeMillis());
			StandInServer.list(blog, "comments").add(comment);
			JsonObject o = new JsonObject();
			o.addProperty("code", "200");
			o.addProperty("msg", "评论成功");
			JsonObject data = new JsonObject();
			data.add("id", comment.get("id"));
			o.add("data", data);
			return Response.json(o);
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
		s.route("/blog/add.htm", (r, state) -> {
			JsonObject nb = state.getAsJsonObject("neighbour");
			if (caller(r, state) == null) {
				return answer("500", "请先登录");
			}
			if (empty(r.param("content")) && empty(r.param("attachment"))) {
				return answer("500", "内容不能为空");
			}
			JsonObject blog = copy(r, "userId", "gardenId", "content", "attachment");
			blog.addProperty("id", String.valueOf(700 + StandInServer.list(nb, "blogs").size() + 1));
			blog.addProperty("createTime", System.currentTimeMillis());
			StandInServer.list(nb, "blogs").add(blog);
			return answer("200", "发布成功");
		});
		s.route("/huanxin/query_im_user_detail.htm", (r, state) -> {
			JsonObject user = StandInServer.find(state.getAsJsonObject("neighbour"), "users", "userName", r.param("userName"));
			JsonArray rows = new JsonArray();
			if (user != null) {
				rows.add(profile(state, caller(r, state), user));
			}
			return rows(rows);
		});
		s.route("/huanxin/query_im_friend.htm", (r, state) -> {
			String me = caller(r, state);
			JsonArray rows = new JsonArray();
			for (JsonElement e : StandInServer.list(state.getAsJsonObject("neighbour"), "users")) {
				JsonObject u = e.getAsJsonObject();
				if (friend(state, me, u.get("userName").getAsString()) != null && same(u, "gardenId", r.param("gardenId"))) {
					rows.add(profile(state, me, u));
				}
			}
			return rows(rows);
		});
		s.route("/huanxin/query_friend_for_add.htm", (r, state) -> {
			String me = caller(r, state), key = r.param("keyWord");
			JsonArray rows = new JsonArray();
			for (JsonElement e : StandInServer.list(state.getAsJsonObject("neighbour"), "users")) {
				JsonObject u = e.getAsJsonObject();
				String name = u.get("userName").getAsString();
				if (name.equals(me) || friend(state, me, name) != null || !same(u, "gardenId", r.param("gardenId"))
						|| !(empty(key) || name.contains(key) || u.get("nickName").getAsString().contains(key))) {
					continue;
				}
				JsonObject build = null;
				for (JsonElement b : rows) {
					if (b.getAsJsonObject().get("buildId").equals(u.get("buildId"))) {
						build = b.getAsJsonObject();
					}
				}
				if (build == null) {
					build = new JsonObject();
					build.add("buildId", u.get("buildId"));
					build.add("buildName", u.get("buildName"));
					build.add("hRows", new JsonArray());
					rows.add(build);
				}
				build.getAsJsonArray("hRows").add(profile(state, me, u));
			}
			return rows(rows);
		});
		s.route("/huanxin/add_im_friend.htm", (r, state) -> {
			JsonObject nb = state.getAsJsonObject("neighbour");
			String a = r.param("userPhone"), b = r.param("phone");
			if (StandInServer.find(nb, "users", "userName", a) == null || StandInServer.find(nb, "users", "userName", b) == null
					|| a.equals(b)) {
				return answer("500", "用户不存在");
			}
			for (String[] pair : new String[][] { { a, b }, { b, a } }) {
				if (friend(state, pair[0], pair[1]) == null) {
					JsonObject f = new JsonObject();
					f.addProperty("userPhone", pair[0]);
					f.addProperty("phone", pair[1]);
					f.addProperty("alias", "");
					StandInServer.list(nb, "friends").add(f);
				}
			}
			if (r.param("alias") != null) {
				friend(state, a, b).addProperty("alias", r.param("alias"));
			}
			return answer("200", "添加成功");
		});
		s.route("/huanxin/delete_im_friend.htm", (r, state) -> {
			JsonObject ab = friend(state, r.param("userPhone"), r.param("phone")), ba = friend(state, r.param("phone"), r.param("userPhone"));
			if (ab == null) {
				return answer("500", "不是好友");
			}
			StandInServer.list(state.getAsJsonObject("neighbour"), "friends").remove(ab);
			StandInServer.list(state.getAsJsonObject("neighbour"), "friends").remove(ba);
			return answer("200", "删除成功");
		});
		s.route("/huanxin/query_im_chat_groups_types.htm", (r, state) -> rows(StandInServer.list(state.getAsJsonObject("neighbour"), "groupTypes")));
		s.route("/huanxin/query_im_chat_my_groups.htm", (r, state) -> rows(groups(state, caller(r, state), g -> "1".equals(g.get("isMyGroup").getAsString()))));
		s.route("/huanxin/query_im_chat_groups_add.htm", (r, state) -> {
			String key = r.param("keyWord");
			return rows(groups(state, caller(r, state), g -> !empty(key)
					&& (g.get("groupId").getAsString().equals(key) || g.get("groupName").getAsString().contains(key))));
		});
		s.route("/huanxin/query_im_chat_groups_by_types.htm", (r, state) -> {
			String type = r.param("groupType");
			JsonArray found = groups(state, caller(r, state), g -> ("0".equals(type) || same(g, "groupType", type))
					&& (empty(r.param("isMyGroup")) || same(g, "isMyGroup", r.param("isMyGroup"))));
			// sortBy 4：按人数，2：按创建时间（新的在前）
			String field = "4".equals(r.param("sortBy")) ? "totalMember" : "createTime";
			return rows(StandInServer.sorted(found,
					Comparator.comparingLong((JsonElement g) -> g.getAsJsonObject().get(field).getAsLong()).reversed()));
		});
		s.route("/huanxin/query_im_chat_groups_member.htm", (r, state) -> {
			JsonArray rows = new JsonArray();
			for (JsonElement e : StandInServer.list(state.getAsJsonObject("neighbour"), "members")) {
				JsonObject m = e.getAsJsonObject();
				if (m.get("groupId").getAsString().equals(r.param("groupId"))) {
					JsonObject u = StandInServer.find(state.getAsJsonObject("neighbour"), "users", "userName", m.get("userName").getAsString());
					JsonObject row = new JsonObject();
					row.add("groupId", m.get("groupId"));
					row.add("userName", u.get("userName"));
					row.add("nickName", u.get("nickName"));
					row.add("icon", u.get("icon"));
					rows.add(row);
				}
			}
			return rows(rows);
		});
		s.route("/huanxin/add_im_chat_groups_user.htm", (r, state) -> {
			JsonObject nb = state.getAsJsonObject("neighbour");
			if (StandInServer.find(nb, "groups", "groupId", r.param("groupId")) == null
					|| StandInServer.find(nb, "users", "userName", r.param("phone")) == null) {
				return answer("500", "群组或用户不存在");
			}
			if (member(state, r.param("groupId"), r.param("phone")) == null) {
				JsonObject m = new JsonObject();
				m.addProperty("groupId", r.param("groupId"));
				m.addProperty("userName", r.param("phone"));
				StandInServer.list(nb, "members").add(m);
			}
			return answer("200", "加入成功");
		});
		s.route("/huanxin/delete_im_chat_groups_user.htm", (r, state) -> {
			JsonObject g = StandInServer.find(state.getAsJsonObject("neighbour"), "groups", "groupId", r.param("groupId"));
			JsonObject m = member(state, r.param("groupId"), r.param("phone"));
			if (g == null || m == null) {
				return answer("500", "不是群成员");
			}
			if (g.get("owner").getAsString().equals(r.param("phone"))) {
				return answer("500", "群主不能退出群组");
			}
			StandInServer.list(state.getAsJsonObject("neighbour"), "members").remove(m);
			return answer("200", "删除成功");
		});
		s.route("/huanxin/delete_im_chat_groups.htm", (r, state) -> {
			JsonObject nb = state.getAsJsonObject("neighbour");
			JsonObject g = StandInServer.find(nb, "groups", "groupId", r.param("groupId"));
			JsonObject owner = g == null ? null : StandInServer.find(nb, "users", "userName", g.get("owner").getAsString());
			if (owner == null || !owner.get("id").getAsString().equals(r.param("ownerId"))) {
				return answer("500", "只有群主可以解散群组");
			}
			StandInServer.list(nb, "groups").remove(g);
			JsonObject m;
			while ((m = StandInServer.find(nb, "members", "groupId", r.param("groupId"))) != null) {
				StandInServer.list(nb, "members").remove(m);
			}
			return answer("200", "解散成功");
		});
		s.route("/huanxin/change_im_chat_groups_user.htm", (r, state) -> {
			JsonObject g = StandInServer.find(state.getAsJsonObject("neighbour"), "groups", "groupId", r.param("groupId"));
			if (g == null || !g.get("owner").getAsString().equals(r.param("oldOwnerId"))) {
				return answer("500", "只有群主可以转让群组");
			}
			if (member(state, r.param("groupId"), r.param("newOwnerPhone")) == null) {
				return answer("500", "只能转让给群成员");
			}
			g.addProperty("owner", r.param("newOwnerPhone"));
			return answer("200", "转让成功");
		});
		s.route("/huanxin/update_group_intro.htm", (r, state) -> {
			JsonObject g = StandInServer.find(state.getAsJsonObject("neighbour"), "groups", "groupId", r.param("groupId"));
			if (g == null || !g.get("owner").getAsString().equals(caller(r, state))) {
				return answer("500", "只有群主可以修改群介绍");
			}
			g.addProperty("desc", r.param("desc"));
			return answer("200", "修改成功");
		});
	}

	/** The user name of the yihome log-in session, or null. */
	private static String caller(Request r, JsonObject state) {
		JsonObject sessions = state.getAsJsonObject("yihome").getAsJsonObject("sessions");
		JsonElement user = sessions == null ? null : sessions.get(String.valueOf(r.cookies.get("JSESSIONID")));
		return user == null ? null : user.getAsString();
	}

	/** The friend record from one user to another (with the remark name the first gave the second), or null. */
	private static JsonObject friend(JsonObject state, String from, String to) {
		for (JsonElement e : StandInServer.list(state.getAsJsonObject("neighbour"), "friends")) {
			JsonObject f = e.getAsJsonObject();
			if (f.get("userPhone").getAsString().equals(from) && f.get("phone").getAsString().equals(to)) {
				return f;
			}
		}
		return null;
	}

	private static JsonObject member(JsonObject state, String groupId, String userName) {
		for (JsonElement e : StandInServer.list(state.getAsJsonObject("neighbour"), "members")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("groupId").getAsString().equals(groupId) && m.get("userName").getAsString().equals(userName)) {
				return m;
			}
		}
		return null;
	}

	/** A user as the caller sees him: his remark name for him and whether they are friends. */
	private static JsonObject profile(JsonObject state, String me, JsonObject user) {
		JsonObject p = user.deepCopy();
		JsonObject f = friend(state, me, user.get("userName").getAsString());
		p.addProperty("userId", user.get("id").getAsString());
		p.addProperty("alias", f == null ? "" : f.get("alias").getAsString());
		p.addProperty("isMyFriend", f == null ? "0" : "1");
		return p;
	}

	/** The groups the filter takes, as the caller sees them: member, owner, member count. */
	private static JsonArray groups(JsonObject state, String me, java.util.function.Predicate<JsonObject> filter) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : StandInServer.list(state.getAsJsonObject("neighbour"), "groups")) {
			JsonObject g = e.getAsJsonObject().deepCopy();
			int total = 0;
			for (JsonElement m : StandInServer.list(state.getAsJsonObject("neighbour"), "members")) {
				total += m.getAsJsonObject().get("groupId").equals(g.get("groupId")) ? 1 : 0;
			}
			g.addProperty("totalMember", String.valueOf(total));
			g.addProperty("isMyGroup", member(state, g.get("groupId").getAsString(), me) == null ? "0" : "1");
			g.addProperty("isOwner", g.get("owner").getAsString().equals(me) ? "1" : "0");
			if (filter.test(g)) {
				rows.add(g);
			}
		}
		return rows;
	}

	private static Response rows(JsonArray rows) {
		JsonObject o = new JsonObject();
		o.addProperty("code", "200");
		o.addProperty("msg", "");
		o.add("rows", rows);
		return Response.json(o);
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
