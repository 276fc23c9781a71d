/*
 * Stand-in for the yihome personal-centre server (https://<host>/<module>/<action>.htm, form POST, envelope
 * {"code":"200","msg":..,"data"|"rows"/"total"}): wallet balance and Ping An recharge (the bank answers unpaid unless a test
 * sets index.bankAnswer), wallet records, house binding (buildings, rooms, owner phone, bind), shipping addresses, my data,
 * coupons, favourites, repairs (with those declared from the services screen; detail, processing log), household accounts,
 * points (history, ranking, spending them on a property-fee waiver) and messages.
 * Answers come from the state under the "personal" key of seed.json (wallets under "index", houses and accounts under "yihome").
 */
package standin;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public class PersonalRoutes {

	/** A user's points: what the tasks done earned (index.integralDetails) less what was spent (personal.integralUses). */
	private static int points(JsonObject st, String userId) {
		int total = 0;
		for (JsonElement e : StandInServer.list(ix(st), "integralDetails")) {
			JsonObject d = e.getAsJsonObject();
			if (d.get("userId").getAsString().equals(userId)) {
				JsonObject approach = StandInServer.find(pe(st), "approaches", "actionKey", d.get("actionKey").getAsString());
				total += approach == null ? 0 : approach.get("num").getAsInt();
			}
		}
		for (JsonElement e : list(st, "integralUses")) {
			if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
				total += e.getAsJsonObject().get("num").getAsInt();
			}
		}
		return total;
	}

	private static long time(JsonElement row) {
		JsonElement t = row.getAsJsonObject().get("createTime");
		return t == null || t.isJsonNull() ? 0 : t.getAsLong();
	}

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
			JsonObject record = new JsonObject();
			record.add("userId", p.get("userId"));
			record.add("tradeNo", p.get("tradeNO"));
			record.addProperty("createTime", System.currentTimeMillis());
			record.addProperty("rechargeWay", "平安银联");
			record.addProperty("description", "充值");
			record.addProperty("money", String.format("+%.2f", p.get("amount").getAsDouble()));
			list(st, "walletRecords").add(record);
			return ok("充值成功");
		});
		s.route("/wallet/query_wallet_detail.htm", (r, st) -> {
			String userId = userId(r, st);
			return userId == null ? fail("403", "请先登录系统") : rows(r, list(st, "walletRecords"), "userId", userId);
		});
		// 收货地址（与下单的默认地址同一份）
		s.route("/user/address/query_list.htm", (r, st) -> {
			String userId = userId(r, st);
			return userId == null ? fail("403", "请先登录系统") : rows(r, StandInServer.list(ix(st), "addresses"), "userId", userId);
		});
		s.route("/user/address/add.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			JsonArray all = StandInServer.list(ix(st), "addresses");
			int id = 0;
			boolean any = false;
			for (JsonElement e : all) {
				id = Math.max(id, e.getAsJsonObject().get("addrId").getAsInt());
				any |= e.getAsJsonObject().get("userId").getAsString().equals(userId);
			}
			JsonObject a = address(r, new JsonObject());
			a.addProperty("userId", userId);
			a.addProperty("addrId", String.valueOf(id + 1));
			a.addProperty("isDefault", any ? "0" : "1");
			all.add(a);
			return ok("添加成功");
		});
		s.route("/user/address/update.htm", (r, st) -> {
			JsonObject a = myAddress(r, st);
			if (a == null) {
				return fail("300", "没有该地址");
			}
			address(r, a);
			return ok("修改成功");
		});
		s.route("/user/address/set_default.htm", (r, st) -> {
			JsonObject chosen = myAddress(r, st);
			if (chosen == null) {
				return fail("300", "没有该地址");
			}
			for (JsonElement e : StandInServer.list(ix(st), "addresses")) {
				JsonObject a = e.getAsJsonObject();
				if (a.get("userId").getAsString().equals(chosen.get("userId").getAsString())) {
					a.addProperty("isDefault", a == chosen ? "1" : "0");
				}
			}
			return ok("设置成功");
		});
		// 个人资料
		s.route("/user/update_user_info.htm", (r, st) -> {
			JsonObject account = account(r, st);
			if (account == null) {
				return fail("403", "请先登录系统");
			}
			account.addProperty("nickname", r.param("nickname"));
			account.addProperty("sign", r.param("sign"));
			return ok("保存成功");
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
		// 优惠券：列表、详情、商家兑换（确认码）、赠送给手机号
		s.route("/couponuser/query_list.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			JsonArray mine = new JsonArray();
			for (JsonElement e : list(st, "coupons")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("userId").getAsString().equals(userId)) {
					JsonObject row = c.deepCopy();
					for (String n : new String[] {"DiscountName", "Amt", "Expiry", "PayAmt", "FlagPay"}) {
						row.add(Character.toLowerCase(n.charAt(0)) + n.substring(1), c.get(n));
					}
					row.remove("checkCode");
					mine.add(row);
				}
			}
			return rows(r, mine, null, null);
		});
		s.route("/couponuser/query_discount_info.htm", (r, st) -> {
			JsonObject c = myCoupon(r, st);
			if (c == null) {
				return fail("300", "没有该优惠券");
			}
			JsonArray one = new JsonArray();
			JsonObject row = c.deepCopy();
			row.remove("checkCode");
			one.add(row);
			return rows(r, one, null, null);
		});
		s.route("/community_businesses/check_discount.htm", (r, st) -> {
			JsonObject c = myCoupon(r, st);
			if (c == null || !"1".equals(c.get("state").getAsString())) {
				return fail("300", "该优惠券不能兑换");
			}
			if (!c.get("checkCode").getAsString().equals(r.param("checkCode"))) {
				return fail("300", "商家确认码错误");
			}
			c.addProperty("state", "2");
			c.addProperty("statename", "已使用");
			return ok("兑换成功");
		});
		s.route("/couponuser/fun_share_user_discount.htm", (r, st) -> {
			JsonObject c = myCoupon(r, st);
			JsonObject friend = StandInServer.find(yh(st), "accounts", "username", String.valueOf(r.param("phoneNum")));
			if (c == null || !"1".equals(c.get("state").getAsString())) {
				return fail("300", "该优惠券不能赠送");
			}
			if (friend == null) {
				return fail("300", "该手机号未注册");
			}
			c.add("userId", friend.get("id"));
			return ok("赠送成功");
		});
		// 我的收藏：店铺、商品
		s.route("/shop/collect/query_list.htm", (r, st) -> collects(r, st, "shopId", StandInServer.list(yh(st), "shops")));
		s.route("/shop/product/collect/query_list.htm", (r, st) -> collects(r, st, "productId", StandInServer.list(ix(st), "products")));
		// 房下账号：我房屋下的其他账号，删除
		s.route("/house/holder/get_holder_check_list.htm", (r, st) -> {
			String userId = userId(r, st);
			return userId == null ? fail("403", "请先登录系统") : rows(r, list(st, "holders"), "ownerId", userId);
		});
		s.route("/house/holder/delete_check_info.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			JsonArray holders = list(st, "holders");
			int before = holders.size();
			for (String id : String.valueOf(r.param("userHouseIds")).split(",")) {
				for (int i = holders.size() - 1; i >= 0; i--) {
					JsonObject h = holders.get(i).getAsJsonObject();
					if (h.get("ownerId").getAsString().equals(userId) && h.get("userHouseId").getAsString().equals(id)) {
						holders.remove(i);
					}
				}
			}
			return holders.size() < before ? ok("删除成功") : fail("300", "没有该账号");
		});
		// 报修进度：按状态列出（0 全部；也列出便民服务里申报的），催单（actionType 1）、取消（actionType 5，仅待处理的）
		s.route("/repair/user/query_list.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			JsonArray mine = new JsonArray();
			for (JsonElement e : repairs(st)) {
				JsonObject o = e.getAsJsonObject();
				if (o.get("userId").getAsString().equals(userId)
						&& ("0".equals(r.param("categoId")) || o.get("status").getAsString().equals(r.param("categoId")))) {
					mine.add(o);
				}
			}
			return rows(r, mine, null, null);
		});
		s.route("/repair/user/update_user_repair.htm", (r, st) -> {
			JsonObject repair = myRepair(r, st);
			if (repair == null) {
				return fail("300", "没有该报修");
			}
			if (!"1".equals(repair.get("status").getAsString())) {
				return fail("300", "该报修已在处理，不能修改");
			}
			if ("5".equals(r.param("actionType"))) {
				repair.addProperty("status", "5");
				repair.addProperty("statusName", "已取消");
			} else if ("1".equals(r.param("actionType"))) {
				repair.addProperty("isReminder", "0");
			} else {
				return fail("300", "不支持的操作");
			}
			return ok("修改成功");
		});
		// 报修详情（联系人、电话；没有语音和图片时为空串），处理详情：小区物业信息与维修人员，处理记录
		s.route("/repair/user/query_detail.htm", (r, st) -> {
			JsonObject repair = myRepair(r, st);
			if (repair == null) {
				return fail("300", "没有该报修");
			}
			JsonObject row = repair.deepCopy();
			row.add("contact", repair.get("contactName"));
			row.add("phone", repair.get("contactPhone"));
			for (String n : new String[] {"voiceUrl", "picurl1", "picurl2", "picurl3"}) {
				if (!row.has(n)) {
					row.addProperty(n, "");
				}
			}
			JsonArray one = new JsonArray();
			one.add(row);
			return rows(r, one, null, null);
		});
		s.route("/repair/user/query_log_data.htm", (r, st) -> {
			JsonObject repair = myRepair(r, st);
			if (repair == null) {
				return fail("300", "没有该报修");
			}
			JsonObject garden = StandInServer.find(child(st, "services"), "gardenServices", "gardenId", repair.get("gardenId").getAsString());
			JsonObject row = garden == null ? new JsonObject() : garden.deepCopy();
			row.addProperty("repairAdminName", repair.has("repairAdminName") ? repair.get("repairAdminName").getAsString() : "");
			row.addProperty("repairAdminPhone", repair.has("repairAdminPhone") ? repair.get("repairAdminPhone").getAsString() : "");
			JsonArray one = new JsonArray();
			one.add(row);
			return rows(r, one, null, null);
		});
		s.route("/repair/user/query_log_list.htm", (r, st) -> myRepair(r, st) == null ? fail("300", "没有该报修")
				: rows(r, list(st, "repairLogs"), "userRepairId", r.param("userRepairId")));
		// 积分：总分与任务
		s.route("/user/integral/query_integral_info.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			int total = points(st, userId);
			JsonArray approaches = new JsonArray();
			for (JsonElement e : list(st, "approaches")) {
				JsonObject a = e.getAsJsonObject().deepCopy();
				boolean done = false;
				for (JsonElement d : StandInServer.list(ix(st), "integralDetails")) {
					done |= d.getAsJsonObject().get("userId").getAsString().equals(userId)
							&& d.getAsJsonObject().get("actionKey").getAsString().equals(a.get("actionKey").getAsString());
				}
				a.addProperty("isObtained", done ? "1" : "0");
				approaches.add(a);
			}
			JsonObject o = new JsonObject();
			o.addProperty("num", String.valueOf(total));
			o.addProperty("setPic2", "");
			o.add("approaches", approaches);
			return data(o);
		});
		// 积分明细：全部（得到的与用掉的，时间为毫秒）与已使用（时间为文字）
		s.route("/user/integral/detail/query_list.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			JsonArray all = new JsonArray();
			for (JsonElement e : StandInServer.list(ix(st), "integralDetails")) {
				JsonObject d = e.getAsJsonObject();
				if (d.get("userId").getAsString().equals(userId)) {
					JsonObject approach = StandInServer.find(pe(st), "approaches", "actionKey", d.get("actionKey").getAsString());
					JsonObject row = new JsonObject();
					row.add("createTime", d.get("createTime"));
					row.addProperty("description", d.has("description") ? d.get("description").getAsString()
							: approach == null ? "" : approach.get("name").getAsString());
					row.addProperty("num", approach == null ? "0" : approach.get("num").getAsString());
					all.add(row);
				}
			}
			for (JsonElement e : list(st, "integralUses")) {
				if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
					all.add(e);
				}
			}
			return rows(r, StandInServer.sorted(all, (a, b) -> Long.compare(time(b), time(a))), null, null);
		});
		s.route("/user/integral/query_user_integral_detail.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			JsonArray used = new JsonArray();
			for (JsonElement e : list(st, "integralUses")) {
				JsonObject u = e.getAsJsonObject().deepCopy();
				if (u.get("userId").getAsString().equals(userId)) {
					u.addProperty("createTime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(time(u))));
					used.add(u);
				}
			}
			return rows(r, used, null, null);
		});
		// 积分排行：同一小区的用户按积分从高到低
		s.route("/user/integral/query_garden_ranking_list.htm", (r, st) -> {
			JsonObject me = account(r, st);
			if (me == null) {
				return fail("403", "请先登录系统");
			}
			List<JsonObject> users = new ArrayList<JsonObject>();
			for (JsonElement e : StandInServer.list(yh(st), "accounts")) {
				JsonObject a = e.getAsJsonObject();
				if (a.get("usingGardenId").getAsString().equals(me.get("usingGardenId").getAsString())) {
					JsonObject row = new JsonObject();
					row.add("userId", a.get("id"));
					row.add("userName", a.get("nickname"));
					row.add("icon", a.get("iconUrl"));
					row.addProperty("num", String.valueOf(points(st, a.get("id").getAsString())));
					users.add(row);
				}
			}
			users.sort((a, b) -> Integer.compare(b.get("num").getAsInt(), a.get("num").getAsInt()));
			JsonArray ranked = new JsonArray();
			JsonObject mine = null;
			for (JsonObject u : users) {
				u.addProperty("sortKey", String.valueOf(ranked.size() + 1));
				ranked.add(u);
				mine = u.get("userId").equals(me.get("id")) ? u : mine;
			}
			JsonObject o = JsonParser.parseString(rows(r, ranked, null, null).body).getAsJsonObject();
			o.add("userRankingInfo", mine);
			o.addProperty("userIconURLPrefix", "");
			return Response.json(o);
		});
		// 积分免物业费：小区的活动设置；兑换时扣积分（不够则拒绝），记一条领取记录，并给一张缴物业费时抵扣的券
		s.route("/user/integral/query_garden_integral_set.htm", (r, st) -> {
			JsonObject o = JsonParser.parseString(rows(r, list(st, "integralSets"), "gardenId", r.param("gardenId")).body).getAsJsonObject();
			JsonArray icons = new JsonArray();
			for (JsonElement e : list(st, "integralIcons")) {
				if (e.getAsJsonObject().get("gardenId").getAsString().equals(r.param("gardenId"))) {
					icons.add(e);
				}
			}
			o.add("rowSetIcon", icons);
			return Response.json(o);
		});
		s.route("/user/integral/update_garden_integral_det.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			JsonObject set = StandInServer.find(pe(st), "integralSets", "gardenId", String.valueOf(r.param("gardenId")));
			if (set == null) {
				return fail("300", "暂无活动");
			}
			int need = set.get("needNum").getAsInt();
			if (points(st, userId) < need) {
				return fail("300", "积分不足，需要" + need + "积分");
			}
			long now = System.currentTimeMillis();
			JsonObject use = new JsonObject();
			use.addProperty("userId", userId);
			use.addProperty("createTime", now);
			use.addProperty("description", "兑换物业费");
			use.addProperty("num", String.valueOf(-need));
			list(st, "integralUses").add(use);
			JsonObject record = new JsonObject();
			record.addProperty("userId", userId);
			record.addProperty("cashDate", new SimpleDateFormat("yyyy-MM-dd").format(new Date(now)));
			record.addProperty("name", "免物业费");
			record.addProperty("content", need + "积分兑换" + set.get("couponAmt").getAsString() + "元物业费");
			list(st, "integralWaivers").add(record);
			JsonArray coupons = StandInServer.list(child(st, "services"), "payCoupons");
			JsonObject coupon = new JsonObject();
			coupon.addProperty("couponId", "I" + now + coupons.size());
			coupon.addProperty("userId", userId);
			coupon.addProperty("couponName", "积分免物业费");
			coupon.add("couponAmt", set.get("couponAmt"));
			coupon.addProperty("used", "0");
			coupons.add(coupon);
			return ok("兑换成功");
		});
		s.route("/user/integral/query_user_integral_det.htm", (r, st) -> {
			String userId = userId(r, st);
			return userId == null ? fail("403", "请先登录系统") : rows(r, list(st, "integralWaivers"), "userId", userId);
		});
		// 消息：某类的消息，读过即整类标为已读
		s.route("/user/message/log/query_list.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			JsonArray mine = new JsonArray();
			for (JsonElement e : list(st, "messages")) {
				JsonObject m = e.getAsJsonObject();
				if (m.get("userId").getAsString().equals(userId) && m.get("categoId").getAsString().equals(r.param("categoId"))) {
					mine.add(m);
				}
			}
			return rows(r, mine, null, null);
		});
		s.route("/user/message/log/update_status.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			for (JsonElement e : list(st, "messages")) {
				JsonObject m = e.getAsJsonObject();
				if (m.get("userId").getAsString().equals(userId) && m.get("categoId").getAsString().equals(r.param("categoId"))) {
					m.addProperty("isRead", 1);
				}
			}
			for (JsonElement e : StandInServer.list(yh(st), "messageTypes")) {
				JsonObject t = e.getAsJsonObject();
				if (t.get("userId").getAsString().equals(userId) && t.has("categoId") && t.get("categoId").getAsString().equals(r.param("categoId"))) {
					t.addProperty("noReadCnt", 0);
				}
			}
			return ok("");
		});
		// 支付密码（短信/语音验证码）、登录密码
		s.route("/user/set_pay_password.htm", (r, st) -> {
			JsonObject wallet = wallet(r, st);
			String mobile = String.valueOf(r.param("mobile"));
			JsonElement code = child(yh(st), "smsCodes").get(mobile);
			if (wallet == null || !mobile.equals(account(r, st).get("username").getAsString())) {
				return fail("403", "请先登录系统");
			}
			if (code == null || !code.getAsString().equals(r.param("verifyCode"))) {
				return fail("300", "验证码错误");
			}
			child(yh(st), "smsCodes").remove(mobile);
			wallet.addProperty("payPassword", r.param("payPassword"));
			return ok("设置成功");
		});
		s.route("/user/update_password.htm", (r, st) -> {
			JsonObject account = account(r, st);
			if (account == null) {
				return fail("403", "请先登录系统");
			}
			if (!account.get("password").getAsString().equalsIgnoreCase(String.valueOf(r.param("oldPassword")))) {
				return fail("300", "旧密码错误");
			}
			account.addProperty("password", r.param("password"));
			return ok("密码修改成功");
		});
		// 平安银行卡：列表、解除绑定（客户编号即用户的手机号）
		s.route("/bank/pingan/query_open_card_list.htm", (r, st) -> {
			JsonObject account = account(r, st);
			if (account == null || !account.get("username").getAsString().equals(r.param("customerId"))) {
				return fail("403", "请先登录系统");
			}
			return rows(r, list(st, "cards"), "customerId", r.param("customerId"));
		});
		s.route("/bank/pingan/delete_bank_card.htm", (r, st) -> {
			JsonObject account = account(r, st);
			if (account == null || !account.get("username").getAsString().equals(r.param("customerId"))) {
				return fail("403", "请先登录系统");
			}
			JsonArray cards = list(st, "cards");
			for (int i = 0; i < cards.size(); i++) {
				JsonObject c = cards.get(i).getAsJsonObject();
				if (c.get("customerId").getAsString().equals(r.param("customerId")) && c.get("OpenId").getAsString().equals(r.param("OpenId"))) {
					cards.remove(i);
					return ok("解除成功");
				}
			}
			return fail("300", "没有该银行卡");
		});
		// 维修评价：评价标签，评价已完成且未评价的报修
		s.route("/repair/user/query_comment_list.htm", (r, st) -> rows(r, list(st, "commentLables"), null, null));
		s.route("/repair/user/add_user_repair_comment.htm", (r, st) -> {
			JsonObject repair = myRepair(r, st);
			if (repair == null) {
				return fail("300", "没有该报修");
			}
			if (!"3".equals(repair.get("status").getAsString()) || !"0".equals(repair.get("isComment").getAsString())) {
				return fail("300", "该报修不能评价");
			}
			repair.addProperty("isComment", "1");
			JsonObject comment = new JsonObject();
			for (String n : new String[] {"userRepairId", "star", "commentContent", "commentLableId"}) {
				comment.addProperty(n, r.param(n));
			}
			comment.addProperty("createTime", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
			list(st, "repairComments").add(comment);
			return ok("评价成功");
		});
		// 报修详情里的评价：星级、内容、所选评价标签的名称
		s.route("/repair/user/query_comment_data.htm", (r, st) -> {
			if (myRepair(r, st) == null) {
				return fail("300", "没有该报修");
			}
			JsonArray rows = new JsonArray();
			for (JsonElement e : list(st, "repairComments")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("userRepairId").getAsString().equals(r.param("userRepairId"))) {
					JsonObject row = c.deepCopy();
					StringBuilder names = new StringBuilder();
					for (String id : c.get("commentLableId").getAsString().split(",")) {
						JsonObject l = StandInServer.find(pe(st), "commentLables", "commentLableId", id);
						names.append(l == null ? "" : (names.length() > 0 ? " " : "") + l.get("commentLableName").getAsString());
					}
					row.addProperty("commentLable", names.toString());
					rows.add(row);
				}
			}
			return rows(r, rows, null, null);
		});
	}

	/** The user's favourites of one kind, each joined with its shop or product (and the product's shop name). */
	private static Response collects(Request r, JsonObject st, String key, JsonArray items) {
		String userId = userId(r, st);
		if (userId == null) {
			return fail("403", "请先登录系统");
		}
		JsonArray mine = new JsonArray();
		for (JsonElement e : list(st, "collects")) {
			JsonObject c = e.getAsJsonObject();
			if (c.get("userId").getAsString().equals(userId) && c.has(key)) {
				for (JsonElement item : items) {
					if (item.getAsJsonObject().get(key).getAsString().equals(c.get(key).getAsString())) {
						JsonObject row = item.getAsJsonObject().deepCopy();
						JsonObject shop = StandInServer.find(yh(st), "shops", "shopId", row.get("shopId").getAsString());
						row.add("shopName", shop == null ? null : shop.get("shopName"));
						mine.add(row);
					}
				}
			}
		}
		return rows(r, mine, null, null);
	}

	/** The repairs: those of the personal centre and those filed from the services screen (维修申报). */
	private static JsonArray repairs(JsonObject st) {
		JsonArray all = new JsonArray();
		all.addAll(list(st, "repairs"));
		all.addAll(StandInServer.list(child(st, "services"), "repairs"));
		return all;
	}

	/** A repair of the logged-in user, or null. */
	private static JsonObject myRepair(Request r, JsonObject st) {
		for (JsonElement e : repairs(st)) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("userRepairId").getAsString().equals(r.param("userRepairId")) && o.get("userId").getAsString().equals(userId(r, st))) {
				return o;
			}
		}
		return null;
	}

	/** A coupon of the logged-in user, or null. */
	private static JsonObject myCoupon(Request r, JsonObject st) {
		JsonObject c = StandInServer.find(pe(st), "coupons", "discountId", String.valueOf(r.param("discountId")));
		return c != null && c.get("userId").getAsString().equals(userId(r, st)) ? c : null;
	}

	private static JsonObject address(Request r, JsonObject a) {
		for (String n : new String[] {"contactName", "contactPhone", "addr", "gardenId"}) {
			a.addProperty(n, r.param(n));
		}
		return a;
	}

	/** An address of the logged-in user, or null. */
	private static JsonObject myAddress(Request r, JsonObject st) {
		JsonObject a = StandInServer.find(ix(st), "addresses", "addrId", String.valueOf(r.param("addrId")));
		return a != null && a.get("userId").getAsString().equals(userId(r, st)) ? a : null;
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
