/*
 * Stand-in routes for the door-opening servers: the Beltabex QR-key server that KeyFetcher asks
 * (/sdk/v1/key/get, /sdk/v1/key/getById) and the yihome door server (door-open logs, visitor QR invitations;
 * envelope {"code":"200","msg":..}) with its red-packet event. Answers come from the seed's "btkey" state.
 */
package standin;

import java.util.Collections;
import java.util.Map;
import java.util.TreeMap;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class BtkeyRoutes {

	private BtkeyRoutes() {
	}

	public static void register(StandInServer s) {
		yihomeDoor(s);
		zhxqDoor(s);
		redPacket(s);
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

	/** The lock of the seed's "doorLocks" with this id. */
	public static StandInLock lock(JsonObject state, String id) {
		JsonObject l = StandInServer.find(state.getAsJsonObject("btkey"), "doorLocks", "id", id);
		return new StandInLock(l.get("mac").getAsString(), l.get("ssid").getAsString(), l.get("serverId").getAsString(),
				l.get("dataPassword").getAsString());
	}

	/** The zhxq flow server's door services (/zhxq/zhxq_X.flow): the garden's keys, open logs, the coupon draw. */
	private static void zhxqDoor(StandInServer s) {
		s.route("/zhxq/zhxq_GetEltavexByGardenId.flow", (r, state) -> {
			JsonObject bt = state.getAsJsonObject("btkey");
			JsonArray info = new JsonArray();
			for (JsonElement e : StandInServer.list(bt, "doorKeys")) {
				JsonObject key = e.getAsJsonObject();
				JsonObject l = StandInServer.find(bt, "doorLocks", "id", key.get("lockId").getAsString());
				if (key.get("userId").getAsString().equals(r.param("uid")) && l.get("gardenId").getAsString().equals(r.param("gid"))) {
					JsonObject row = new JsonObject();
					row.addProperty("KeyNo", lock(state, l.get("id").getAsString())
							.keyRecord(key.get("keyId").getAsString(), key.get("validity").getAsString()));
					row.addProperty("KeyName", l.get("name").getAsString());
					row.addProperty("ApplyUser", r.param("uid"));
					row.addProperty("Community", l.get("gardenId").getAsString());
					row.addProperty("GardenId", l.get("gardenId").getAsString());
					row.addProperty("Miaodouid", l.get("id").getAsString());
					row.addProperty("Miaodouname", l.get("name").getAsString());
					row.addProperty("FlagShared", key.has("sharedBy") ? "Y" : "N");
					row.addProperty("Sensitivity", "30");
					row.addProperty("MinSensitivity", "15");
					row.addProperty("MaxSensitivity", "45");
					info.add(row);
				}
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("ret", "Y");
			answer.addProperty("retMsg", "");
			answer.add("info", info);
			return Response.json(answer);
		});
		StandInServer.Handler log = (r, state) -> {
			JsonObject entry = new JsonObject();
			entry.addProperty("userId", r.param("uid"));
			entry.addProperty("eltavexId", r.param("EltavexId"));
			entry.addProperty("categoId", r.param("Msg") == null ? "1" : "2");
			entry.addProperty("errMsg", r.param("Msg") == null ? "开门成功" : r.param("Msg"));
			entry.addProperty("account", r.param("Account"));
			entry.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date()));
			StandInServer.list(state.getAsJsonObject("btkey"), "doorLogs").add(entry);
			JsonObject row = new JsonObject();
			row.addProperty("state", "Y");
			row.addProperty("msg", "记录成功");
			JsonArray info = new JsonArray();
			info.add(row);
			JsonObject answer = new JsonObject();
			answer.addProperty("ret", "Y");
			answer.add("info", info);
			return Response.json(answer);
		};
		s.route("/zhxq/zhxq_GetEltavexLog.flow", (r, state) -> {
			JsonObject bt = state.getAsJsonObject("btkey");
			Map<String, JsonArray> days = new TreeMap<String, JsonArray>(Collections.reverseOrder());
			for (JsonElement e : StandInServer.list(bt, "doorLogs")) {
				JsonObject l = e.getAsJsonObject();
				if (l.get("userId").getAsString().equals(r.param("uid"))) {
					String day = l.get("createTime").getAsString().substring(0, 10);
					JsonObject item = new JsonObject();
					JsonObject lockRow = StandInServer.find(bt, "doorLocks", "id", l.get("eltavexId").getAsString());
					item.addProperty("EltavexName", lockRow == null ? "" : lockRow.get("name").getAsString());
					item.addProperty("Logtime", l.get("createTime").getAsString());
					item.addProperty("DelDate", day);
					days.computeIfAbsent(day, k -> new JsonArray()).add(item);
				}
			}
			JsonArray info = new JsonArray();
			for (Map.Entry<String, JsonArray> day : days.entrySet()) {
				JsonObject group = new JsonObject();
				group.addProperty("type", day.getKey());
				group.add("data", day.getValue());
				info.add(group);
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("state", "Y");
			answer.add("info", info);
			return Response.json(answer);
		});
		s.route("/zhxq/zhxq_DelEltavexLog.flow", (r, state) -> {
			JsonArray logs = StandInServer.list(state.getAsJsonObject("btkey"), "doorLogs");
			for (int i = logs.size() - 1; i >= 0; i--) {
				JsonObject l = logs.get(i).getAsJsonObject();
				if (l.get("userId").getAsString().equals(r.param("uid")) && l.get("createTime").getAsString().startsWith(String.valueOf(r.param("dt")))) {
					logs.remove(i);
				}
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("state", "Y");
			return Response.json(answer);
		});
		s.route("/zhxq/zhxq_lock_list.flow", (r, state) -> {
			// the user's QR-code door locks in the garden, or in all his gardens without gid (rooms of the QR-key server)
			JsonArray list = new JsonArray();
			for (JsonElement e : StandInServer.list(state.getAsJsonObject("btkey"), "gateLocks")) {
				if (same(e.getAsJsonObject(), r, "uid") && (r.param("gid") == null || same(e.getAsJsonObject(), r, "gid"))) {
					JsonObject row = e.getAsJsonObject().deepCopy();
					row.addProperty("state", "1");
					list.add(row);
				}
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("status", "1");
			answer.addProperty("returnMsg", "");
			answer.addProperty("TATAL_COUNT", list.size());
			answer.add("LIST", list);
			return Response.json(answer);
		});
		s.route("/zhxq/zhxq_lock_visitor_card.flow", (r, state) -> {
			// a visitor card for one of the user's locks: the code the door station reads, valid for "times" minutes
			JsonObject bt = state.getAsJsonObject("btkey");
			JsonObject lock = gateLock(state, r);
			JsonObject answer = new JsonObject();
			if (lock == null) {
				answer.addProperty("state", "1");
				answer.addProperty("msg", "没有该门锁");
				return Response.json(answer);
			}
			java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
			long now = System.currentTimeMillis();
			String end = f.format(new java.util.Date(now + Long.parseLong(r.param("times")) * 60000L));
			JsonObject room = StandInServer.find(bt, "rooms", "roomNo", lock.get("roomno").getAsString());
			answer.addProperty("state", "0");
			answer.addProperty("msg", "");
			int id = 1;
			for (JsonElement e : StandInServer.list(bt, "visitorCards")) {
				id = Math.max(id, e.getAsJsonObject().get("id").getAsInt() + 1);
			}
			answer.addProperty("id", String.valueOf(id));
			answer.addProperty("code", "BTK|" + lock.get("communityno").getAsString() + "|" + lock.get("buildno").getAsString() + "-"
					+ lock.get("floorno").getAsString() + "-" + lock.get("roomno").getAsString() + "|" + f.format(new java.util.Date(now)) + "|" + end);
			answer.addProperty("url", "");
			answer.addProperty("addr", room == null ? "" : room.get("address").getAsString());
			answer.addProperty("name", "");
			answer.addProperty("lockname", lock.get("lockname").getAsString());
			answer.addProperty("times", end);
			answer.addProperty("logtime", f.format(new java.util.Date(now)));
			JsonObject card = answer.deepCopy();
			card.addProperty("uid", r.param("uid"));
			card.addProperty("gid", r.param("gid"));
			StandInServer.list(bt, "visitorCards").add(card);
			return Response.json(answer);
		});
		s.route("/zhxq/zhxq_lock_qrcode.flow", (r, state) -> {
			// the user's own door code as a QR picture (status "1"), for a lock of the user's in that room
			JsonObject lock = gateLock(state, r);
			JsonObject answer = new JsonObject();
			answer.addProperty("status", lock == null ? "0" : "1");
			if (lock != null) {
				answer.addProperty("imgurl", s.base() + "/zhxq/upload/lock_qrcode.png?uid=" + r.param("uid") + "&lockid=" + lock.get("lockid").getAsString());
			}
			return Response.json(answer);
		});
		s.route("/zhxq/upload/lock_qrcode.png", (r, state) -> {
			JsonObject lock = null;
			for (JsonElement e : StandInServer.list(state.getAsJsonObject("btkey"), "gateLocks")) {
				if (same(e.getAsJsonObject(), r, "uid") && same(e.getAsJsonObject(), r, "lockid")) {
					lock = e.getAsJsonObject();
				}
			}
			if (lock == null) {
				return new Response(404, "", "text/plain");
			}
			java.text.SimpleDateFormat f = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
			long now = System.currentTimeMillis();
			com.google.zxing.common.BitMatrix m = new com.google.zxing.qrcode.QRCodeWriter().encode("BTK|" + lock.get("communityno").getAsString()
					+ "|" + lock.get("buildno").getAsString() + "-" + lock.get("floorno").getAsString() + "-" + lock.get("roomno").getAsString()
					+ "|" + f.format(new java.util.Date(now)) + "|" + f.format(new java.util.Date(now + 5 * 60000L)),
					com.google.zxing.BarcodeFormat.QR_CODE, 200, 200);
			java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(m.getWidth(), m.getHeight(), java.awt.image.BufferedImage.TYPE_BYTE_BINARY);
			for (int y = 0; y < m.getHeight(); y++) {
				for (int x = 0; x < m.getWidth(); x++) {
					img.setRGB(x, y, m.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
				}
			}
			java.io.ByteArrayOutputStream png = new java.io.ByteArrayOutputStream();
			javax.imageio.ImageIO.write(img, "png", png);
			return new Response(200, new String(png.toByteArray(), java.nio.charset.StandardCharsets.ISO_8859_1), "image/png");
		});
		s.route("/zhxq/zhxq_lock_callerlist.flow", (r, state) -> {
			JsonArray info = new JsonArray();
			for (JsonElement e : StandInServer.list(state.getAsJsonObject("btkey"), "visitorCards")) {
				if (same(e.getAsJsonObject(), r, "uid") && same(e.getAsJsonObject(), r, "gid")) {
					info.add(e);
				}
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("state", "0");
			answer.addProperty("msg", "");
			answer.add("info", info);
			return Response.json(answer);
		});
		s.route("/zhxq/zhxq_AddEltavexInvite.flow", (r, state) -> {
			// shares the user's own key of a door with another user's phone until ValidDate
			JsonObject bt = state.getAsJsonObject("btkey");
			JsonObject guest = StandInServer.find(state.getAsJsonObject("zhxq"), "accounts", "phonenum", String.valueOf(r.param("phonenum")));
			JsonObject own = null;
			for (JsonElement e : StandInServer.list(bt, "doorKeys")) {
				JsonObject key = e.getAsJsonObject();
				if (key.get("userId").getAsString().equals(r.param("uid")) && key.get("lockId").getAsString().equals(r.param("EltavexId"))
						&& !key.has("sharedBy")) {
					own = key;
				}
			}
			JsonObject answer = new JsonObject();
			if (guest == null || own == null || r.param("ValidDate") == null || r.param("ValidDate").length() < 10) {
				answer.addProperty("state", guest == null ? "该号码不是谊家用户" : "请选择钥匙和有效期");
				return Response.json(answer);
			}
			JsonObject shared = new JsonObject();
			shared.addProperty("userId", guest.get("uid").getAsString());
			shared.addProperty("lockId", own.get("lockId").getAsString());
			shared.addProperty("keyId", String.format("%08X", (own.get("keyId").getAsString() + guest.get("uid").getAsString()).hashCode()));
			shared.addProperty("validity", r.param("ValidDate").substring(0, 10).replace("-", ""));
			shared.addProperty("sharedBy", r.param("uid"));
			shared.addProperty("inviteId", String.valueOf(StandInServer.list(bt, "doorKeys").size() + 1));
			shared.addProperty("validDate", r.param("ValidDate"));
			shared.addProperty("phonenum", r.param("phonenum"));
			StandInServer.list(bt, "doorKeys").add(shared);
			answer.addProperty("state", "Y");
			answer.addProperty("msg", "分享成功");
			return Response.json(answer);
		});
		s.route("/zhxq/zhxq_GetEltavexInvite.flow", (r, state) -> {
			JsonObject bt = state.getAsJsonObject("btkey");
			JsonArray info = new JsonArray();
			for (JsonElement e : StandInServer.list(bt, "doorKeys")) {
				JsonObject key = e.getAsJsonObject();
				if (key.has("sharedBy") && key.get("sharedBy").getAsString().equals(r.param("uid")) && key.has("inviteId")) {
					JsonObject row = new JsonObject();
					row.addProperty("InviteId", key.get("inviteId").getAsString());
					row.addProperty("EltavexName", StandInServer.find(bt, "doorLocks", "id", key.get("lockId").getAsString()).get("name").getAsString());
					row.addProperty("BeinvitedPhone", key.get("phonenum").getAsString());
					row.addProperty("ValidDate", key.get("validDate").getAsString());
					info.add(row);
				}
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("state", "Y");
			answer.add("info", info);
			return Response.json(answer);
		});
		s.route("/zhxq/zhxq_DelEltavexInvite.flow", (r, state) -> {
			JsonArray keys = StandInServer.list(state.getAsJsonObject("btkey"), "doorKeys");
			JsonObject answer = new JsonObject();
			answer.addProperty("state", "N");
			for (int i = 0; i < keys.size(); i++) {
				JsonObject key = keys.get(i).getAsJsonObject();
				if (key.has("inviteId") && key.get("inviteId").getAsString().equals(r.param("InviteId"))) {
					keys.remove(i);
					answer.addProperty("state", "Y");
					break;
				}
			}
			return Response.json(answer);
		});
		s.route("/zhxq/zhxq_UpdateEltavexUserLog.flow", log);
		s.route("/zhxq/zhxq_UpdateEltavexLog.flow", log);
		s.route("/zhxq/zhxq_RandDiscount.flow", (r, state) -> {
			JsonObject bt = state.getAsJsonObject("btkey");
			JsonArray rewards = StandInServer.list(bt, "doorRewards");
			int draws = bt.has("rewardDraws") ? bt.get("rewardDraws").getAsInt() : 0;
			bt.addProperty("rewardDraws", draws + 1);
			JsonArray info = new JsonArray();
			if (rewards.size() > 0) {
				JsonObject reward = rewards.get(draws % rewards.size()).getAsJsonObject();
				JsonObject row = new JsonObject();
				row.addProperty("state", "1".equals(reward.get("status").getAsString()) ? "Y" : "N");
				row.addProperty("DiscountId", String.valueOf(draws + 1));
				row.addProperty("DiscountName", reward.get("couponName").getAsString());
				row.addProperty("Amt", reward.get("couponAmt").getAsString());
				row.addProperty("Expiry", reward.get("expiry").getAsString());
				row.addProperty("PicUrl", reward.get("pic").getAsString());
				info.add(row);
				if ("1".equals(reward.get("status").getAsString())) {
					// 抽到的券发给该用户（个人中心的优惠券）
					JsonObject coupon = new JsonObject();
					coupon.addProperty("DiscountId", String.valueOf(draws + 1));
					coupon.addProperty("uid", r.param("uid"));
					coupon.addProperty("DiscountName", reward.get("couponName").getAsString());
					coupon.addProperty("Amt", reward.get("couponAmt").getAsString());
					coupon.addProperty("Expiry", reward.get("expiry").getAsString());
					coupon.addProperty("UseRule", reward.get("useRule").getAsString());
					coupon.addProperty("PicUrl", reward.get("pic").getAsString());
					coupon.addProperty("state", "1");
					coupon.addProperty("statename", "未使用");
					coupon.addProperty("FlagShow", "Y");
					coupon.addProperty("CheckCode", String.format("%06d", new java.util.Random().nextInt(1000000)));
					StandInServer.list(state.getAsJsonObject("mall"), "coupons").add(coupon);
				}
			}
			JsonObject answer = new JsonObject();
			answer.addProperty("state", "Y");
			answer.add("info", info);
			return Response.json(answer);
		});
	}

	private static void yihomeDoor(StandInServer s) {
		s.route("/door/eltavex/query_list.htm", (r, state) -> {
			JsonObject bt = state.getAsJsonObject("btkey");
			JsonArray rows = new JsonArray();
			for (JsonElement e : StandInServer.list(bt, "doorKeys")) {
				JsonObject key = e.getAsJsonObject();
				JsonObject l = StandInServer.find(bt, "doorLocks", "id", key.get("lockId").getAsString());
				if (same(key, r, "userId") && same(l, r, "gardenId")) {
					JsonObject row = new JsonObject();
					row.addProperty("f_user_id", r.param("userId"));
					row.addProperty("f_keyname", l.get("name").getAsString());
					row.addProperty("f_community", l.get("gardenId").getAsString());
					row.addProperty("f_keyno", lock(state, l.get("id").getAsString())
							.keyRecord(key.get("keyId").getAsString(), key.get("validity").getAsString()));
					row.addProperty("f_eltavex_name", l.get("name").getAsString());
					row.addProperty("f_eltavex_id", l.get("id").getAsString());
					row.addProperty("f_flagshared", key.has("sharedBy") ? "Y" : "N");
					rows.add(row);
				}
			}
			JsonObject answer = yhObject("200", "");
			answer.add("rows", rows);
			return Response.json(answer);
		});
		s.route("/door/eltavex/add_eltavex_invite.htm", (r, state) -> {
			// shares the user's own key of a door with another user's phone until the chosen day
			JsonObject bt = state.getAsJsonObject("btkey");
			JsonObject guest = StandInServer.find(state.getAsJsonObject("yihome"), "accounts", "username", String.valueOf(r.param("phone")));
			if (guest == null) {
				return yh("300", "该号码不是谊家用户，赶紧邀请他注册吧！");
			}
			JsonObject own = null;
			for (JsonElement e : StandInServer.list(bt, "doorKeys")) {
				JsonObject key = e.getAsJsonObject();
				if (same(key, r, "userId") && key.get("lockId").getAsString().equals(r.param("eltavexId")) && !key.has("sharedBy")) {
					own = key;
				}
			}
			if (own == null) {
				return yh("300", "钥匙不存在");
			}
			JsonObject shared = new JsonObject();
			shared.addProperty("userId", guest.get("id").getAsString());
			shared.addProperty("lockId", own.get("lockId").getAsString());
			shared.addProperty("keyId", String.format("%08X", (own.get("keyId").getAsString() + guest.get("id").getAsString()).hashCode()));
			shared.addProperty("validity", String.valueOf(r.param("validDate")).substring(0, 10).replace("-", ""));
			shared.addProperty("sharedBy", r.param("userId"));
			StandInServer.list(bt, "doorKeys").add(shared);
			return yh("200", "分享成功");
		});
		s.route("/door/eltavex/query_door_rand_coupon.htm", (r, state) -> {
			JsonObject bt = state.getAsJsonObject("btkey");
			JsonArray rewards = StandInServer.list(bt, "doorRewards");
			int draws = bt.has("rewardDraws") ? bt.get("rewardDraws").getAsInt() : 0;
			bt.addProperty("rewardDraws", draws + 1);
			JsonArray rows = new JsonArray();
			if (rewards.size() > 0) {
				JsonObject reward = rewards.get(draws % rewards.size()).getAsJsonObject();
				rows.add(reward);
				if ("1".equals(reward.get("status").getAsString())) {
					// 抽到的券发给该用户（我的优惠券）
					JsonObject coupon = new JsonObject();
					coupon.addProperty("userId", r.param("userId"));
					coupon.addProperty("discountId", "R" + (draws + 1));
					coupon.addProperty("catego", "1");
					coupon.addProperty("state", "1");
					coupon.addProperty("statename", "未使用");
					coupon.addProperty("DiscountName", reward.get("couponName").getAsString());
					coupon.addProperty("Amt", reward.get("couponAmt").getAsString());
					coupon.addProperty("Expiry", reward.get("expiry").getAsString());
					coupon.addProperty("UseRule", reward.get("useRule").getAsString());
					coupon.addProperty("PayAmt", "");
					coupon.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd").format(new java.util.Date()));
					coupon.addProperty("checkCode", String.format("%04d", new java.util.Random().nextInt(10000)));
					StandInServer.list(state.getAsJsonObject("personal"), "coupons").add(coupon);
				}
			}
			JsonObject answer = yhObject("200", "");
			answer.add("rows", rows);
			return Response.json(answer);
		});
		s.route("/door/eltavex/add_eltavex_log.htm", (r, state) -> {
			// two versions of the app send the same log under different names
			JsonObject log = new JsonObject();
			log.addProperty("userId", first(r, "userId", "uid"));
			log.addProperty("eltavexId", first(r, "eltavexId", "miaodouid"));
			log.addProperty("categoId", first(r, "categoId", "categoid"));
			log.addProperty("errMsg", first(r, "errMsg", "msg"));
			log.addProperty("account", r.param("account"));
			log.addProperty("createTime", first(r, "createTime", "createtime"));
			StandInServer.list(state.getAsJsonObject("btkey"), "doorLogs").add(log);
			return yh("200", "记录成功");
		});
		s.route("/door/eltavex/query_list_eltavex_log.htm", (r, state) -> {
			Map<String, JsonArray> days = new TreeMap<String, JsonArray>(Collections.reverseOrder());
			for (JsonElement e : StandInServer.list(state.getAsJsonObject("btkey"), "doorLogs")) {
				JsonObject log = e.getAsJsonObject();
				if (same(log, r, "userId")) {
					String day = log.get("createTime").getAsString().substring(0, 10);
					JsonObject item = log.deepCopy();
					item.addProperty("msg", log.get("errMsg").getAsString());
					item.addProperty("createtime", log.get("createTime").getAsString());
					item.addProperty("delDate", day);
					days.computeIfAbsent(day, k -> new JsonArray()).add(item);
				}
			}
			JsonArray info = new JsonArray();
			for (Map.Entry<String, JsonArray> day : days.entrySet()) {
				JsonObject group = new JsonObject();
				group.addProperty("date", day.getKey());
				group.add("data", day.getValue());
				info.add(group);
			}
			JsonObject answer = yhObject("200", "");
			answer.add("info", info);
			return Response.json(answer);
		});
		s.route("/door/eltavex/delete_eltavex_log.htm", (r, state) -> {
			JsonArray logs = StandInServer.list(state.getAsJsonObject("btkey"), "doorLogs");
			int before = logs.size();
			for (int i = logs.size() - 1; i >= 0; i--) {
				JsonObject log = logs.get(i).getAsJsonObject();
				if (same(log, r, "userId") && log.get("createTime").getAsString().startsWith(String.valueOf(r.param("delDate")))) {
					logs.remove(i);
				}
			}
			return logs.size() < before ? yh("200", "删除成功") : yh("300", "记录不存在");
		});
		s.route("/door/qrcode/query_list_qrcode_invite.htm", (r, state) -> {
			JsonArray rows = new JsonArray();
			for (JsonElement e : StandInServer.list(state.getAsJsonObject("btkey"), "invites")) {
				if (same(e.getAsJsonObject(), r, "gardenId")) {
					rows.add(e);
				}
			}
			JsonObject answer = yhObject("200", "");
			answer.add("rows", rows);
			return Response.json(answer);
		});
		s.route("/door/qrcode/add_qrcode_invite.htm", (r, state) -> {
			// a visitor pass: the door station takes its number code, read from the QR or typed in
			JsonArray invites = StandInServer.list(state.getAsJsonObject("btkey"), "invites");
			if (r.param("visitorName") == null || r.param("visitorName").trim().isEmpty()) {
				return yh("300", "请输入访客姓名");
			}
			int id = 1;
			for (JsonElement e : invites) {
				id = Math.max(id, e.getAsJsonObject().get("F_invite_id").getAsInt() + 1);
			}
			JsonObject invite = new JsonObject();
			invite.addProperty("gardenId", r.param("gardenId"));
			invite.addProperty("userId", r.param("userId"));
			invite.addProperty("F_invite_id", String.valueOf(id));
			invite.addProperty("F_visitor_name", r.param("visitorName"));
			invite.addProperty("F_valid_time", r.param("validTime"));
			invite.addProperty("F_code", String.format("%010d",
					(r.param("gardenId") + "|" + id + "|" + r.param("validTime")).hashCode() & 0x7fffffff).substring(2));
			invites.add(invite);
			JsonArray rows = new JsonArray();
			rows.add(invite);
			JsonObject answer = yhObject("200", "邀请成功");
			answer.add("rows", rows);
			return Response.json(answer);
		});
		s.route("/door/qrcode/delete_qrcode_invite.htm", (r, state) -> {
			JsonArray invites = StandInServer.list(state.getAsJsonObject("btkey"), "invites");
			for (int i = 0; i < invites.size(); i++) {
				if (invites.get(i).getAsJsonObject().get("F_invite_id").getAsString().equals(r.param("inviteId"))) {
					invites.remove(i);
					return yh("200", "删除成功");
				}
			}
			return yh("300", "邀请不存在");
		});
	}

	/** The red-packet event of the seed's "btkey.redPacket": open between startTime and endTime, one cash coupon per user. */
	private static void redPacket(StandInServer s) {
		s.route("/cash/coupon/query_detail.htm", (r, state) -> {
			JsonObject event = state.getAsJsonObject("btkey").getAsJsonObject("redPacket");
			JsonObject data = new JsonObject();
			for (String f : new String[] {"startTime", "description", "note"}) {
				data.add(f, event.get(f));
			}
			data.addProperty("isActivating", running(event) ? 1 : 0);
			JsonObject answer = yhObject("200", "");
			answer.add("data", data);
			return Response.json(answer);
		});
		s.route("/user/cash/coupon/grap_cash_coupon.htm", (r, state) -> {
			JsonObject event = state.getAsJsonObject("btkey").getAsJsonObject("redPacket");
			JsonObject yihome = state.getAsJsonObject("yihome");
			JsonElement username = yihome.has("sessions") ? yihome.getAsJsonObject("sessions").get(String.valueOf(r.cookies.get("JSESSIONID"))) : null;
			JsonObject account = username == null ? null : StandInServer.find(yihome, "accounts", "username", username.getAsString());
			if (account == null) {
				return yh("403", "请先登录系统");
			}
			String userId = account.get("id").getAsString();
			JsonArray grabbed = StandInServer.list(event, "grabbed");
			String detail;
			String code = "300";
			if (!running(event)) {
				detail = "红包活动未在进行中";
			} else if (grabbed.contains(new com.google.gson.JsonPrimitive(userId))) {
				detail = "您已经领过红包了";
			} else {
				// 现金券放进用户的缴费抵扣券（钱包缴费时先抵扣）
				JsonArray coupons = StandInServer.list(state.getAsJsonObject("services"), "payCoupons");
				int id = 1;
				for (JsonElement e : coupons) {
					id = Math.max(id, e.getAsJsonObject().get("couponId").getAsInt() + 1);
				}
				JsonObject coupon = new JsonObject();
				coupon.addProperty("couponId", String.valueOf(id));
				coupon.addProperty("userId", userId);
				coupon.addProperty("couponName", event.get("couponName").getAsString());
				coupon.addProperty("couponAmt", event.get("couponAmt").getAsString());
				coupon.addProperty("used", "0");
				coupons.add(coupon);
				grabbed.add(userId);
				code = "200";
				detail = "恭喜您抢到" + event.get("couponAmt").getAsString() + "元" + event.get("couponName").getAsString() + "，缴费时可抵扣";
			}
			JsonObject data = new JsonObject();
			data.addProperty("detail", detail);
			JsonObject answer = yhObject(code, detail);
			answer.add("data", data);
			return Response.json(answer);
		});
	}

	private static boolean running(JsonObject event) {
		String now = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new java.util.Date());
		return now.compareTo(event.get("startTime").getAsString()) >= 0 && now.compareTo(event.get("endTime").getAsString()) <= 0;
	}

	/** The user's QR-code door lock in the request's room (uid, communityno, buildno, floorno, roomno), or null. */
	private static JsonObject gateLock(JsonObject state, Request r) {
		JsonObject lock = null;
		for (JsonElement e : StandInServer.list(state.getAsJsonObject("btkey"), "gateLocks")) {
			JsonObject l = e.getAsJsonObject();
			if (same(l, r, "uid") && same(l, r, "communityno") && same(l, r, "buildno") && same(l, r, "floorno") && same(l, r, "roomno")) {
				lock = l;
			}
		}
		return lock;
	}

	private static String first(Request r, String name, String other) {
		return r.param(name) != null ? r.param(name) : r.param(other);
	}

	private static JsonObject yhObject(String code, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("code", code);
		o.addProperty("msg", msg);
		return o;
	}

	private static Response yh(String code, String msg) {
		return Response.json(yhObject(code, msg));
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
