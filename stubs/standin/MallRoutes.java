/*
 * Stand-in for the ECShop mall API (http://<host>:889/ecmobile/?url=/..., body json={...}) behind the zhxq mall screens
 * (goods, cart, favourites, checkout, orders, shipping addresses, regions) and for the zhxq flow services of the personal
 * centre (profile, coupons, payment password, communities, sub-accounts, repairs, visitors). Users, goods and cart live
 * under the seed's "ecmobile" key, the rest under "mall" and the "zhxq" accounts; every answer is computed from that state
 * and the request. Its /search (any category, keywords) and /cart/list (rows joined with their goods) replace the start
 * screen's simpler ones.
 */
package standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class MallRoutes {

	private MallRoutes() {
	}

	/** A mall route: the request's json={...}, the "ecmobile" state and the "mall" state; null user if the session fails. */
	interface Mall {
		JsonObject answer(JsonObject json, JsonObject user, JsonObject ec, JsonObject mall) throws Exception;
	}

	/** A zhxq service: answers with the JSON object it returns, after the signature check. */
	interface Flow {
		JsonObject answer(Request r, JsonObject z, JsonObject mall) throws Exception;
	}

	public static void register(StandInServer s) {
		mall(s, "/category", false, (j, u, ec, m) -> ok(m.getAsJsonArray("categories")));
		mall(s, "/search", false, (j, u, ec, m) -> {
			JsonObject filter = j.getAsJsonObject("filter");
			String category = str(filter, "category_id");
			JsonArray data = new JsonArray();
			for (JsonElement e : StandInServer.list(ec, "goods")) {
				JsonObject g = e.getAsJsonObject();
				if ((category.isEmpty() || "0".equals(category) || category.equals(str(g, "category_id")))
						&& g.get("name").getAsString().contains(str(filter, "keywords"))) {
					data.add(g);
				}
			}
			JsonObject paginated = new JsonObject();
			paginated.addProperty("total", data.size());
			paginated.addProperty("count", data.size());
			paginated.addProperty("more", 0);
			JsonObject o = ok(data);
			o.add("paginated", paginated);
			return o;
		});
		mall(s, "/goods", false, MallRoutes::goods);
		mall(s, "/goods/desc", false, (j, u, ec, m) -> {
			JsonObject info = info(m, str(j, "goods_id"));
			return info == null ? status(0, 13) : ok(info.get("desc"));
		});
		mall(s, "/cart/list", true, MallRoutes::cart);
		mall(s, "/cart/create", true, MallRoutes::cartCreate);
		mall(s, "/cart/update", true, (j, u, ec, m) -> {
			JsonObject row = StandInServer.find(ec, "cart", "rec_id", str(j, "rec_id"));
			if (row == null) {
				return status(0, 13);
			}
			row.addProperty("goods_number", Integer.parseInt(str(j, "new_number")));
			return ok(null);
		});
		mall(s, "/cart/delete", true, (j, u, ec, m) -> remove(StandInServer.list(ec, "cart"), "rec_id", str(j, "rec_id")));
		mall(s, "/user/collect/create", true, (j, u, ec, m) -> {
			JsonObject c = new JsonObject();
			c.addProperty("rec_id", next(m, "collect"));
			c.addProperty("uid", uid(u));
			c.addProperty("goods_id", str(j, "goods_id"));
			StandInServer.list(m, "collects").add(c);
			return ok(null);
		});
		mall(s, "/user/collect/delete", true,
				(j, u, ec, m) -> remove(StandInServer.list(m, "collects"), "rec_id", str(j, "rec_id")));
		Mall collects = (j, u, ec, m) -> {
			JsonArray data = new JsonArray();
			for (JsonElement e : StandInServer.list(m, "collects")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("uid").getAsString().equals(uid(u))) {
					JsonObject g = StandInServer.find(ec, "goods", "goods_id", c.get("goods_id").getAsString()).deepCopy();
					g.addProperty("rec_id", c.get("rec_id").getAsString());
					data.add(g);
				}
			}
			return ok(data);
		};
		mall(s, "/user/collect/list", true, collects);
		mall(s, "user/collect/list", true, collects);
		mall(s, "/flow/checkOrder", true, (j, u, ec, m) -> {
			JsonObject data = new JsonObject();
			data.add("shipping_list", m.getAsJsonArray("shipping"));
			return ok(data);
		});
		mall(s, "/flow/done", true, MallRoutes::done);
		mall(s, "/order/list", true, (j, u, ec, m) -> {
			JsonArray data = new JsonArray();
			for (JsonElement e : StandInServer.list(m, "orders")) {
				JsonObject o = e.getAsJsonObject();
				if (o.get("uid").getAsString().equals(uid(u)) && o.get("type").getAsString().equals(str(j, "type"))) {
					data.add(o);
				}
			}
			return ok(data);
		});
		mall(s, "/order/cancel", true, (j, u, ec, m) -> order(j, u, m, "await_pay", "cancelled", "已取消"));
		mall(s, "/order/affirmReceived", true, (j, u, ec, m) -> order(j, u, m, "shipped", "finished", "已收货"));
		mall(s, "/address/list", true, (j, u, ec, m) -> {
			JsonArray data = new JsonArray();
			for (JsonElement e : StandInServer.list(m, "addresses")) {
				if (e.getAsJsonObject().get("uid").getAsString().equals(uid(u))) {
					data.add(e);
				}
			}
			return ok(data);
		});
		mall(s, "/address/add", true, (j, u, ec, m) -> {
			JsonObject a = new JsonObject();
			a.addProperty("id", next(m, "address"));
			a.addProperty("uid", uid(u));
			StandInServer.list(m, "addresses").add(a);
			return address(a, j.getAsJsonObject("address"), m);
		});
		mall(s, "/address/update", true, (j, u, ec, m) -> {
			JsonObject a = mine(m, "addresses", "id", str(j, "address_id"), u);
			return a == null ? status(0, 13) : address(a, j.getAsJsonObject("address"), m);
		});
		mall(s, "/address/delete", true, (j, u, ec, m) -> remove(StandInServer.list(m, "addresses"), "id", str(j, "address_id")));
		mall(s, "/address/setDefault", true, (j, u, ec, m) -> {
			JsonObject a = mine(m, "addresses", "id", str(j, "address_id"), u);
			if (a == null) {
				return status(0, 13);
			}
			setDefault(m, a);
			return ok(null);
		});
		mall(s, "/region", false, (j, u, ec, m) -> {
			JsonArray regions = new JsonArray();
			for (JsonElement e : StandInServer.list(m, "regions")) {
				if (e.getAsJsonObject().get("parent_id").getAsString().equals(str(j, "parent_id"))) {
					regions.add(e);
				}
			}
			JsonObject data = new JsonObject();
			data.addProperty("more", 0);
			data.add("regions", regions);
			return ok(data);
		});
		s.route("/store/StoreCollects/checkCollectStatus", (r, state) -> {
			boolean collected = false;
			for (JsonElement e : StandInServer.list(state.getAsJsonObject("mall"), "collects")) {
				JsonObject c = e.getAsJsonObject();
				collected |= c.get("goods_id").getAsString().equals(r.param("productID"))
						&& c.get("uid").getAsString().equals(r.param("userID"));
			}
			JsonObject o = new JsonObject();
			o.addProperty("status", collected ? 1 : 0);
			o.addProperty("msg", "");
			return Response.json(o);
		});
		grzx(s);
	}

	// ---- personal centre (zhxq services) ----

	private static void grzx(StandInServer s) {
		flow(s, "getuserinfo", (r, z, m) -> {
			JsonObject a = StandInServer.find(z, "accounts", "uid", r.param("uid"));
			if (a == null) {
				return state("1", "用户不存在");
			}
			JsonObject u = new JsonObject();
			u.addProperty("username", a.get("username").getAsString());
			u.addProperty("sex", str(a, "sex"));
			u.addProperty("usermom", str(a, "usermom"));
			u.addProperty("headpicurl", str(a, "headpicurl"));
			JsonArray gardens = a.getAsJsonArray("gardens");
			JsonObject g = gardens.size() == 0 ? new JsonObject() : gardens.get(0).getAsJsonObject();
			JsonObject garden = StandInServer.find(z, "gardens", "gid", str(g, "gid"));
			u.addProperty("usertype", str(g, "usertype"));
			u.addProperty("gid", str(g, "gid"));
			u.addProperty("hid", str(g, "hid"));
			u.addProperty("gardeninfo", garden == null ? "" : garden.get("name").getAsString());
			u.addProperty("gardenStatus", garden == null ? "N" : garden.get("status").getAsString());
			return info(state("0", ""), u);
		});
		flow(s, "updateinfo", (r, z, m) -> {
			JsonObject a = StandInServer.find(z, "accounts", "uid", r.param("uid"));
			String[] fields = { "", "headpicurl", "username", "sex", "usermom" };
			int type = Integer.parseInt(r.param("type"));
			if (a == null || type < 1 || type >= fields.length) {
				return state("1", "修改失败");
			}
			if (type == 1) {
				if (!r.files.containsKey("content")) {
					return state("1", "请选择头像");
				}
				a.addProperty("headpicurl", "http://127.0.0.1/head/" + a.get("uid").getAsString() + ".jpg");
			} else {
				a.addProperty(fields[type], r.param("content"));
			}
			return state("0", "修改成功");
		});
		flow(s, "getinvitation", (r, z, m) -> {
			JsonObject code = new JsonObject();
			code.addProperty("code", "YJ" + r.param("gid") + r.param("uid"));
			return info(state("0", ""), code);
		});
		flow(s, "GetUserDiscount", (r, z, m) -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : StandInServer.list(m, "coupons")) {
				JsonObject c = e.getAsJsonObject();
				if (c.get("uid").getAsString().equals(r.param("uid")) && c.get("state").getAsString().equals(r.param("Catego"))) {
					list.add(c);
				}
			}
			JsonObject o = state("Y", "");
			o.add("info", list);
			return o;
		});
		flow(s, "GetDiscountInfo", (r, z, m) -> {
			JsonObject c = StandInServer.find(m, "coupons", "DiscountId", r.param("DiscountId"));
			return c == null ? state("N", "优惠券不存在") : info(state("Y", ""), c);
		});
		flow(s, "CheckUserExists", (r, z, m) -> {
			JsonObject a = StandInServer.find(z, "accounts", "phonenum", r.param("phonenum"));
			return a == null ? state("1", "用户不存在") : state("0", a.get("phonenum").getAsString());
		});
		flow(s, "ShareUserDiscount", (r, z, m) -> {
			JsonObject c = coupon(m, r);
			JsonObject to = StandInServer.find(z, "accounts", "phonenum", r.param("phonenum"));
			if (c == null || to == null || !"1".equals(c.get("state").getAsString())) {
				return state("赠送失败", "赠送失败");
			}
			c.addProperty("uid", to.get("uid").getAsString());
			return state("Y", "赠送成功");
		});
		flow(s, "CheckCode", (r, z, m) -> {
			JsonObject c = coupon(m, r);
			if (c == null || !"1".equals(c.get("state").getAsString()) || !"Y".equals(str(c, "FlagShow"))) {
				return state("1", "优惠券不可兑换");
			}
			if (!c.get("CheckCode").getAsString().equals(r.param("CheckCode"))) {
				return state("2", "兑换码错误");
			}
			c.addProperty("state", "2");
			c.addProperty("statename", "已使用");
			c.addProperty("FlagShow", "N");
			return state("0", "兑换成功");
		});
		flow(s, "UpdateUserDiscount", (r, z, m) -> {
			JsonObject c = coupon(m, r);
			if (c == null || !"1".equals(c.get("state").getAsString())) {
				return state("N", "优惠券不可赠送");
			}
			c.addProperty("state", r.param("Catego"));
			c.addProperty("statename", "已赠送");
			c.addProperty("FlagShow", "N");
			return state("Y", "");
		});
		flow(s, "SetPayPasswd", (r, z, m) -> {
			JsonObject a = StandInServer.find(z, "accounts", "uid", r.param("uid"));
			if (a == null) {
				return state("3", "用户不存在");
			}
			JsonObject sms = z.getAsJsonObject("sms");
			String phone = a.get("phonenum").getAsString();
			if (sms == null || !sms.has(phone) || !sms.get(phone).getAsString().equals(r.param("code"))) {
				return state("1", "验证码错误");
			}
			a.addProperty("paypasswd", r.param("passwd"));
			return state("0", "支付密码设置成功");
		});
		flow(s, "get_mygarden", (r, z, m) -> {
			JsonObject a = StandInServer.find(z, "accounts", "uid", r.param("uid"));
			JsonArray list = new JsonArray();
			for (JsonElement e : a == null ? new JsonArray() : a.getAsJsonArray("gardens")) {
				JsonObject g = e.getAsJsonObject();
				JsonObject garden = StandInServer.find(z, "gardens", "gid", g.get("gid").getAsString());
				JsonObject house = StandInServer.find(z, "houses", "hid", str(g, "hid"));
				JsonObject o = new JsonObject();
				o.addProperty("gid", g.get("gid").getAsString());
				o.addProperty("hid", str(g, "hid"));
				o.addProperty("name", garden.get("name").getAsString());
				o.addProperty("newname", garden.get("name").getAsString());
				o.addProperty("houseName", house == null ? "" : house.get("hname").getAsString());
				o.addProperty("status", garden.get("status").getAsString());
				o.addProperty("FlagChecked", "Y");
				list.add(o);
			}
			JsonObject o = state("0", "");
			o.add("info", list);
			return o;
		});
		flow(s, "set_switchgarden", (r, z, m) -> {
			JsonObject a = StandInServer.find(z, "accounts", "uid", r.param("uid"));
			JsonObject garden = StandInServer.find(z, "gardens", "gid", r.param("gid"));
			JsonArray gardens = a == null ? new JsonArray() : a.getAsJsonArray("gardens");
			for (int i = 0; i < gardens.size(); i++) {
				JsonObject g = gardens.get(i).getAsJsonObject();
				if (garden != null && g.get("gid").getAsString().equals(r.param("gid"))) {
					gardens.remove(i);
					JsonArray reordered = new JsonArray();
					reordered.add(g); // the current garden comes first
					reordered.addAll(gardens);
					a.add("gardens", reordered);
					JsonObject o = state("0", "切换成功");
					o.addProperty("gid", r.param("gid"));
					o.addProperty("hid", str(g, "hid"));
					o.addProperty("status", garden.get("status").getAsString());
					return o;
				}
			}
			return state("1", "您没有加入该小区");
		});
		flow(s, "set_delgarden", (r, z, m) -> {
			JsonObject a = StandInServer.find(z, "accounts", "uid", r.param("uid"));
			return a == null || remove(a.getAsJsonArray("gardens"), "gid", r.param("gid")).getAsJsonObject("status")
					.get("succeed").getAsInt() == 0 ? state("1", "删除失败")
					: state("0", "删除成功");
		});
		flow(s, "house_accountlist", (r, z, m) -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : StandInServer.list(z, "accounts")) {
				JsonObject a = e.getAsJsonObject();
				for (JsonElement g : a.getAsJsonArray("gardens")) {
					if (str(g.getAsJsonObject(), "hid").equals(r.param("hid"))) {
						JsonObject o = new JsonObject();
						o.addProperty("uid", a.get("uid").getAsString());
						o.addProperty("username", a.get("username").getAsString());
						o.addProperty("phonenum", a.get("phonenum").getAsString());
						o.addProperty("headpicurl", str(a, "headpicurl"));
						o.addProperty("type", a.get("uid").getAsString().equals(r.param("uid")) ? "本人帐号" : "其它帐号");
						o.addProperty("FlagChecked", str(g.getAsJsonObject(), "FlagChecked").isEmpty() ? "N"
								: str(g.getAsJsonObject(), "FlagChecked"));
						list.add(o);
					}
				}
			}
			JsonObject o = state("0", "");
			o.add("info", list);
			return o;
		});
		flow(s, "house_delaccount", (r, z, m) -> {
			JsonObject a = StandInServer.find(z, "accounts", "phonenum", r.param("phonenum"));
			if (a == null) {
				return state("1", "该帐号不存在");
			}
			remove(a.getAsJsonArray("gardens"), "gid", r.param("gid"));
			return state("0", "删除成功");
		});
		flow(s, "GetUserRepairList", (r, z, m) -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : StandInServer.list(m, "repairs")) {
				if (e.getAsJsonObject().get("uid").getAsString().equals(r.param("uid"))) {
					list.add(e);
				}
			}
			JsonObject o = new JsonObject();
			o.addProperty("ret", "Y");
			o.addProperty("retMsg", "");
			o.add("info", list);
			return o;
		});
		flow(s, "subproinfo", (r, z, m) -> {
			// 维修申报（服务页面）：记入我的申报
			JsonObject a = StandInServer.find(z, "accounts", "uid", r.param("uid"));
			JsonObject g = StandInServer.find(z, "gardens", "gid", r.param("gid"));
			JsonObject h = StandInServer.find(z, "houses", "hid", r.param("hid"));
			if (a == null || g == null || h == null) {
				return state("1", "你未绑定楼栋号");
			}
			String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
			JsonObject rep = new JsonObject();
			rep.addProperty("UserRepairId", String.valueOf(300 + StandInServer.list(m, "repairs").size() + 1));
			rep.addProperty("uid", r.param("uid"));
			rep.addProperty("GardenId", r.param("gid"));
			rep.addProperty("GardenName", g.get("name").getAsString());
			rep.addProperty("times", now.substring(0, 16));
			rep.addProperty("state", "1");
			rep.addProperty("StateName", "未处理");
			rep.addProperty("Catego", r.param("type"));
			rep.addProperty("content", r.param("content"));
			rep.addProperty("FlagIsComment", "N");
			JsonObject d = new JsonObject();
			d.addProperty("UserName", a.get("username").getAsString());
			d.addProperty("content", r.param("content"));
			d.addProperty("Addr", g.get("name").getAsString()
					+ StandInServer.find(z, "buildings", "bid", h.get("bid").getAsString()).get("bname").getAsString() + h.get("hname").getAsString());
			d.addProperty("phone", r.param("phone"));
			d.addProperty("logtime", now + ".0");
			d.addProperty("RepairAdminIdName", "");
			d.addProperty("RepairAdminPhone", "");
			d.addProperty("State", "1");
			rep.add("detail", d);
			rep.add("progress", new JsonArray());
			StandInServer.list(m, "repairs").add(rep);
			return state("0", "提交成功");
		});
		flow(s, "GetUserRepairDetail", (r, z, m) -> repair(m, r, "detail"));
		flow(s, "GetUserRepairInfo", (r, z, m) -> repair(m, r, "progress"));
		flow(s, "UpdateUserRepair", (r, z, m) -> {
			JsonObject rep = StandInServer.find(m, "repairs", "UserRepairId", r.param("UserRepairId"));
			if (rep == null || !"3".equals(rep.get("state").getAsString())) {
				return state("1", "该报修单不能确认");
			}
			boolean yes = "Y".equals(r.param("ActionType"));
			rep.addProperty("state", yes ? "4" : "2");
			rep.addProperty("StateName", yes ? "已完成" : "处理中");
			rep.getAsJsonObject("detail").addProperty("State", rep.get("state").getAsString());
			JsonObject step = new JsonObject();
			step.addProperty("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			step.addProperty("content", (yes ? "住户确认完成：" : "住户要求继续处理：") + r.param("content"));
			step.addProperty("picurl1", "");
			step.addProperty("picurl2", "");
			step.addProperty("picurl3", "");
			rep.getAsJsonArray("progress").add(step);
			return state("0", "提交成功");
		});
		flow(s, "AddUserRepairComment", (r, z, m) -> {
			JsonObject rep = StandInServer.find(m, "repairs", "UserRepairId", r.param("UserRepairId"));
			if (rep == null || !"4".equals(rep.get("state").getAsString()) || "Y".equals(str(rep, "FlagIsComment"))) {
				return state("1", "该报修单不能评价");
			}
			JsonObject d = rep.getAsJsonObject("detail");
			for (String f : new String[] { "ResponseSpeed", "ServiceQuality", "ServiceAttitude" }) {
				d.addProperty(f, r.param(f));
			}
			d.addProperty("commentcontent", r.param("content"));
			for (int i = 1; i <= 3; i++) {
				d.addProperty("commentpicurl" + i, r.files.containsKey("picurl" + i)
						? "http://127.0.0.1/repair/" + rep.get("UserRepairId").getAsString() + "_" + i + ".jpg" : "");
			}
			rep.addProperty("FlagIsComment", "Y");
			return state("0", "评价成功");
		});
		flow(s, "rzinfo", (r, z, m) -> {
			JsonObject a = StandInServer.find(z, "accounts", "uid", r.param("uid"));
			if (a == null || r.param("addr") == null || r.param("addr").trim().isEmpty()) {
				return state("1", "请填写地址");
			}
			a.addProperty("rzaddr", r.param("addr"));
			return state("0", "提交成功");
		});
		flow(s, "frz", (r, z, m) -> {
			JsonObject a = StandInServer.find(z, "accounts", "uid", r.param("UserId"));
			for (JsonElement e : a == null ? new JsonArray() : a.getAsJsonArray("gardens")) {
				if (str(e.getAsJsonObject(), "hid").equals(r.param("HouseId"))) {
					e.getAsJsonObject().addProperty("FlagChecked", "Y");
					return state("0", "认证成功");
				}
			}
			return state("1", "该帐号不在此房屋");
		});
		flow(s, "GetUserAddr", (r, z, m) -> {
			JsonObject house = StandInServer.find(z, "houses", "hid", r.param("hid"));
			JsonObject garden = StandInServer.find(z, "gardens", "gid", r.param("gid"));
			JsonObject a = StandInServer.find(z, "accounts", "uid", r.param("uid"));
			if (house == null || garden == null || a == null) {
				return state("N", "您还没有绑定房屋");
			}
			JsonObject building = StandInServer.find(z, "buildings", "bid", house.get("bid").getAsString());
			JsonObject area = StandInServer.find(z, "areas", "aid", garden.get("aid").getAsString());
			JsonObject district = StandInServer.find(m, "regions", "name", area.get("aname").getAsString());
			JsonObject city = district == null ? null : StandInServer.find(m, "regions", "id", str(district, "parent_id"));
			JsonObject province = city == null ? null : StandInServer.find(m, "regions", "id", str(city, "parent_id"));
			JsonObject o = new JsonObject();
			o.addProperty("phonenum", a.get("phonenum").getAsString());
			o.addProperty("address", garden.get("name").getAsString() + building.get("bname").getAsString()
					+ house.get("hname").getAsString());
			o.addProperty("country", province == null ? "" : str(province, "parent_id"));
			o.addProperty("province", str(province, "id"));
			o.addProperty("city", str(city, "id"));
			o.addProperty("district", str(district, "id"));
			o.addProperty("provincename", str(province, "name"));
			o.addProperty("cityname", str(city, "name"));
			o.addProperty("districtname", str(district, "name"));
			return info(state("Y", ""), o);
		});
		flow(s, "AddUserAddr", (r, z, m) -> {
			JsonObject a = new JsonObject();
			a.addProperty("id", next(m, "address"));
			a.addProperty("uid", r.param("uid"));
			a.addProperty("default_address", "0");
			StandInServer.list(m, "addresses").add(a);
			return userAddr(a, r, m);
		});
		flow(s, "UpdateUserAddr", (r, z, m) -> {
			JsonObject a = StandInServer.find(m, "addresses", "id", r.param("UserAddrId"));
			return a == null ? state("N", "地址不存在") : userAddr(a, r, m);
		});
		flow(s, "lookcaller", (r, z, m) -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : StandInServer.list(m, "visitors")) {
				if (e.getAsJsonObject().get("uid").getAsString().equals(r.param("uid"))) {
					list.add(e);
				}
			}
			JsonObject garden = StandInServer.find(z, "gardens", "gid", r.param("gid"));
			JsonObject o = state("0", "");
			o.addProperty("addr", garden == null ? "" : garden.get("name").getAsString());
			o.add("info", list);
			return o;
		});
		flow(s, "caller", (r, z, m) -> {
			JsonObject v = new JsonObject();
			v.addProperty("id", next(m, "visitor"));
			v.addProperty("uid", r.param("uid"));
			for (String f : new String[] { "name", "sex", "purpose", "number", "daytime" }) {
				v.addProperty(f, r.param(f) == null ? "" : r.param(f));
			}
			v.addProperty("code", String.format("%06d", (v.get("id").getAsString() + r.param("uid")).hashCode() & 0xfffff));
			v.addProperty("logtime", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			StandInServer.list(m, "visitors").add(v);
			return state("0", "邀请成功");
		});
	}

	/** Fills an address from the zhxq form: Addr "省 市 区", AddrDet, Recipients, phonenum. */
	private static JsonObject userAddr(JsonObject a, Request r, JsonObject m) {
		String[] names = (r.param("Addr") == null ? "" : r.param("Addr")).trim().split("\\s+");
		String[] fields = { "province", "city", "district" };
		a.addProperty("country", "1");
		a.addProperty("country_name", "中国");
		for (int i = 0; i < fields.length; i++) {
			JsonObject region = i < names.length ? StandInServer.find(m, "regions", "name", names[i]) : null;
			a.addProperty(fields[i], str(region, "id"));
			a.addProperty(fields[i] + "_name", i < names.length ? names[i] : "");
		}
		a.addProperty("address", r.param("AddrDet"));
		a.addProperty("consignee", r.param("Recipients"));
		a.addProperty("tel", r.param("phonenum"));
		return state("Y", "保存成功");
	}

	private static JsonObject coupon(JsonObject m, Request r) {
		JsonObject c = StandInServer.find(m, "coupons", "DiscountId", r.param("DiscountId"));
		return c != null && c.get("uid").getAsString().equals(r.param("uid")) ? c : null;
	}

	/** The repair's detail (one row) or progress steps, with ret "Y". */
	private static JsonObject repair(JsonObject m, Request r, String part) {
		JsonObject rep = StandInServer.find(m, "repairs", "UserRepairId", r.param("UserRepairId"));
		JsonObject o = new JsonObject();
		o.addProperty("ret", rep == null ? "N" : "Y");
		o.addProperty("retMsg", rep == null ? "报修单不存在" : "");
		JsonArray info = new JsonArray();
		if (rep != null && "detail".equals(part)) {
			info.add(rep.get("detail"));
		} else if (rep != null) {
			info = rep.getAsJsonArray("progress");
		}
		o.add("info", info);
		return o;
	}

	private static JsonObject info(JsonObject reply, JsonObject one) {
		JsonArray a = new JsonArray();
		a.add(one);
		reply.add("info", a);
		return reply;
	}

	// ---- mall ----

	private static JsonObject goods(JsonObject j, JsonObject u, JsonObject ec, JsonObject m) {
		String id = str(j, "goods_id");
		JsonObject g = StandInServer.find(ec, "goods", "goods_id", id);
		JsonObject info = info(m, id);
		if (g == null || info == null) {
			return status(0, 13);
		}
		JsonObject data = new JsonObject();
		data.addProperty("id", id);
		data.addProperty("goods_name", g.get("name").getAsString());
		data.addProperty("goods_number", info.get("goods_number").getAsString());
		data.addProperty("shop_price", price(g));
		data.addProperty("market_price", info.get("market_price").getAsString());
		data.add("img", g.get("img"));
		JsonArray pictures = new JsonArray();
		JsonObject p = new JsonObject();
		p.addProperty("thumb", g.getAsJsonObject("img").get("small").getAsString());
		pictures.add(p);
		data.add("pictures", pictures);
		data.add("properties", info.get("properties"));
		return ok(data);
	}

	private static JsonObject cart(JsonObject j, JsonObject u, JsonObject ec, JsonObject m) {
		JsonArray list = new JsonArray();
		int count = 0;
		for (JsonElement e : StandInServer.list(ec, "cart")) {
			JsonObject row = e.getAsJsonObject();
			if (!row.get("uid").getAsString().equals(uid(u)) || row.has("is_buynow")) {
				continue;
			}
			if (!row.has("rec_id")) {
				row.addProperty("rec_id", next(m, "rec"));
			}
			JsonObject g = StandInServer.find(ec, "goods", "goods_id", row.get("goods_id").getAsString());
			JsonObject item = new JsonObject();
			item.addProperty("rec_id", row.get("rec_id").getAsString());
			item.addProperty("goods_id", row.get("goods_id").getAsString());
			item.addProperty("goods_name", g.get("name").getAsString());
			item.addProperty("goods_number", row.get("goods_number").getAsString());
			item.addProperty("goods_price", price(g));
			item.add("img", g.get("img"));
			list.add(item);
			count += row.get("goods_number").getAsInt();
		}
		JsonObject total = new JsonObject();
		total.addProperty("real_goods_count", String.valueOf(count));
		JsonObject data = new JsonObject();
		data.add("goods_list", list);
		data.add("total", total);
		return ok(data);
	}

	private static JsonObject cartCreate(JsonObject j, JsonObject u, JsonObject ec, JsonObject m) {
		String goodsId = str(j, "goods_id");
		if (StandInServer.find(ec, "goods", "goods_id", goodsId) == null) {
			return status(0, 13);
		}
		boolean buyNow = "1".equals(str(j, "is_buynow"));
		JsonObject row = null;
		for (JsonElement e : StandInServer.list(ec, "cart")) {
			JsonObject c = e.getAsJsonObject();
			if (c.get("uid").getAsString().equals(uid(u)) && c.get("goods_id").getAsString().equals(goodsId)
					&& c.has("is_buynow") == buyNow) {
				row = c;
			}
		}
		int number = Integer.parseInt(str(j, "number"));
		if (row == null || buyNow) {
			if (row != null) {
				StandInServer.list(ec, "cart").remove(row);
			}
			row = new JsonObject();
			row.addProperty("rec_id", next(m, "rec"));
			row.addProperty("uid", uid(u));
			row.addProperty("goods_id", goodsId);
			row.addProperty("goods_number", 0);
			if (buyNow) {
				row.addProperty("is_buynow", "1");
			}
			StandInServer.list(ec, "cart").add(row);
		}
		row.addProperty("goods_number", row.get("goods_number").getAsInt() + number);
		return ok(null);
	}

	/** Places an order for the cart rows (or the buy-now row) of the given goods; they leave the cart. */
	private static JsonObject done(JsonObject j, JsonObject u, JsonObject ec, JsonObject m) {
		boolean buyNow = "1".equals(str(j, "is_buynow"));
		JsonArray goodsList = new JsonArray();
		double amount = 0;
		JsonArray cart = StandInServer.list(ec, "cart");
		for (String id : str(j, "goods_ids").split(",")) {
			for (int i = cart.size() - 1; i >= 0; i--) {
				JsonObject c = cart.get(i).getAsJsonObject();
				if (c.get("uid").getAsString().equals(uid(u)) && c.get("goods_id").getAsString().equals(id)
						&& c.has("is_buynow") == buyNow) {
					JsonObject g = StandInServer.find(ec, "goods", "goods_id", id);
					JsonObject item = new JsonObject();
					item.addProperty("goods_id", id);
					item.addProperty("name", g.get("name").getAsString());
					item.addProperty("goods_number", c.get("goods_number").getAsString());
					item.addProperty("formated_shop_price", price(g));
					item.add("img", g.get("img"));
					goodsList.add(item);
					amount += Double.parseDouble(price(g)) * c.get("goods_number").getAsInt();
					cart.remove(i);
				}
			}
		}
		if (goodsList.size() == 0) {
			return status(0, 10);
		}
		int fee = m.getAsJsonArray("shipping").get(0).getAsJsonObject().get("shipping_fee").getAsInt();
		String orderId = next(m, "order");
		JsonObject info = new JsonObject();
		info.addProperty("order_id", orderId);
		info.addProperty("order_sn", "2015" + orderId);
		info.addProperty("order_amount", String.format("%.2f", amount + fee));
		info.addProperty("subject", goodsList.get(0).getAsJsonObject().get("name").getAsString()
				+ (goodsList.size() > 1 ? "等" + goodsList.size() + "件商品" : ""));
		info.addProperty("desc", str(j, "inv_payee") + " " + str(j, "inv_type") + " " + str(j, "inv_content"));
		info.addProperty("pay_code", "alipay");
		JsonObject order = new JsonObject();
		order.addProperty("uid", uid(u));
		order.addProperty("type", "await_pay");
		order.addProperty("order_id", orderId);
		order.addProperty("order_sn", info.get("order_sn").getAsString());
		order.addProperty("order_status", "待付款");
		order.addProperty("order_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
		order.addProperty("total_fee", info.get("order_amount").getAsString());
		order.addProperty("formated_shipping_fee", "￥" + fee + ".00");
		order.add("goods_list", goodsList);
		order.add("order_info", info);
		order.addProperty("address_id", str(j, "address_id"));
		StandInServer.list(m, "orders").add(order);
		JsonObject data = new JsonObject();
		data.addProperty("order_id", Integer.parseInt(orderId));
		data.add("order_info", info);
		return ok(data);
	}

	private static JsonObject order(JsonObject j, JsonObject u, JsonObject m, String from, String to, String status) {
		JsonObject o = mine(m, "orders", "order_id", str(j, "order_id"), u);
		if (o == null || !o.get("type").getAsString().equals(from)) {
			return status(0, 13);
		}
		o.addProperty("type", to);
		o.addProperty("order_status", status);
		return ok(null);
	}

	/** Fills an address from the request (region names from the region list); a default address unsets the others. */
	private static JsonObject address(JsonObject a, JsonObject in, JsonObject m) {
		for (String f : new String[] { "consignee", "tel", "address", "country", "province", "city", "district",
				"default_address" }) {
			a.addProperty(f, str(in, f));
		}
		for (String f : new String[] { "country", "province", "city", "district" }) {
			JsonObject region = StandInServer.find(m, "regions", "id", str(in, f));
			a.addProperty(f + "_name", region == null ? "" : region.get("name").getAsString());
		}
		if ("1".equals(str(in, "default_address"))) {
			setDefault(m, a);
		}
		return ok(null);
	}

	private static void setDefault(JsonObject m, JsonObject a) {
		for (JsonElement e : StandInServer.list(m, "addresses")) {
			JsonObject o = e.getAsJsonObject();
			if (o.get("uid").getAsString().equals(a.get("uid").getAsString())) {
				o.addProperty("default_address", o == a ? "1" : "0");
			}
		}
	}

	private static JsonObject info(JsonObject m, String goodsId) {
		return StandInServer.find(m, "goodsInfo", "goods_id", goodsId);
	}

	/** The goods' price as a number ("￥59.00" → "59.00"). */
	private static String price(JsonObject g) {
		return g.get("shop_price").getAsString().replace("￥", "");
	}

	private static JsonObject mine(JsonObject m, String list, String field, String value, JsonObject u) {
		JsonObject o = StandInServer.find(m, list, field, value);
		return o != null && o.get("uid").getAsString().equals(uid(u)) ? o : null;
	}

	private static JsonObject remove(JsonArray list, String field, String value) {
		for (int i = 0; i < list.size(); i++) {
			if (list.get(i).getAsJsonObject().get(field).getAsString().equals(value)) {
				list.remove(i);
				return ok(null);
			}
		}
		return status(0, 13);
	}

	/** A new id from the counter of that name under "mall". */
	private static String next(JsonObject m, String name) {
		JsonObject ids = m.has("ids") ? m.getAsJsonObject("ids") : new JsonObject();
		m.add("ids", ids);
		int id = (ids.has(name) ? ids.get(name).getAsInt() : 100) + 1;
		ids.addProperty(name, id);
		return String.valueOf(id);
	}

	private static String uid(JsonObject user) {
		return user.get("uid").getAsString();
	}

	private static String str(JsonObject o, String name) {
		return o != null && o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
	}

	private static JsonObject status(int succeed, int errorCode) {
		JsonObject status = new JsonObject();
		status.addProperty("succeed", succeed);
		status.addProperty("error_code", errorCode);
		JsonObject o = new JsonObject();
		o.add("status", status);
		return o;
	}

	private static JsonObject ok(JsonElement data) {
		JsonObject o = status(1, 0);
		if (data != null) {
			o.add("data", data);
		}
		return o;
	}

	private static void mall(StandInServer s, String route, boolean session, Mall mall) {
		s.route("/ecmobile" + route, (r, state) -> {
			String body = r.param("json");
			JsonObject json = body == null || body.isEmpty() ? new JsonObject() : JsonParser.parseString(body).getAsJsonObject();
			JsonObject ec = state.getAsJsonObject("ecmobile");
			JsonObject user = null;
			if (session) {
				JsonObject sess = json.getAsJsonObject("session");
				user = StandInServer.find(ec, "users", "uid", str(sess, "uid"));
				if (user == null || !user.get("sid").getAsString().equals(str(sess, "sid"))) {
					return Response.json(status(0, 100));
				}
			}
			return Response.json(mall.answer(json, user, ec, state.getAsJsonObject("mall")));
		});
	}

	// ---- zhxq flow plumbing ----

	private static void flow(StandInServer s, String name, Flow flow) {
		s.route("/zhxq/zhxq_" + name + ".flow", (r, state) -> {
			JsonObject z = state.getAsJsonObject("zhxq");
			JsonObject reply = signed(r, z) ? flow.answer(r, z, state.getAsJsonObject("mall")) : state("9", "签名错误");
			return Response.json(reply);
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

	private static JsonObject state(String state, String msg) {
		JsonObject o = new JsonObject();
		o.addProperty("state", state);
		o.addProperty("msg", msg);
		return o;
	}
}
