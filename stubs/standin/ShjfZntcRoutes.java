/*
 * Stand-in for the zhxq flow server's bill-payment and parking services (/zhxq/zhxq_<name>.flow: pay items, bills, carrier
 * services, car parks, my cars, visitor cars, monthly passes, parking wallet, invoices, parking messages) and for the
 * LEBO parking service (/lebopark/service: JSON bodies with a funId, checked by md5Value = MD5(MD5(requestId +
 * osChannelNo + "LEBO"))). State lives under the seed's "parking" key; every answer is computed from it and the request.
 */
package standin;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class ShjfZntcRoutes {

	private ShjfZntcRoutes() {
	}

	interface Flow {
		Reply answer(Request r, JsonObject p, JsonObject z) throws Exception;
	}

	public static void register(StandInServer s) {
		// 生活缴费
		flow(s, "getpay", (r, p, z) -> ok("0").add2("info", where(p, "payItems", "gid", r.param("gid"))));
		flow(s, "GetPayBill", (r, p, z) -> ok("0").add2("info", where(p, "bills", "hid", r.param("hid"), "type", r.param("jktype"))));
		flow(s, "jtjl", (r, p, z) -> ok("0").add2("info", where(p, "managers", "type", r.param("type"))));
		flow(s, "pay_ywtype", (r, p, z) -> ok("0").add2("info", where(p, "businessTypes", "type", r.param("type1"))));
		flow(s, "pay_gzinfo", (r, p, z) -> ok("0").add2("info", where(p, "faultTypes", "type", r.param("id"))));
		flow(s, "get_payintroduct", (r, p, z) -> ok("0").add2("info", where(p, "tariffs", "type", r.param("type"))));
		flow(s, "pay_yw", (r, p, z) -> store(p, "applications", r, "uid", "content", "times", "type1", "type2", "name", "phone", "ywtype"));
		// 停车场
		flow(s, "park_listinfo", (r, p, z) -> ok("Y").add2("parkList", where(p, "parks", "parkType", r.param("parkType"))));
		flow(s, "park_getlist", (r, p, z) -> ok("0").add2("info", StandInServer.list(p, "parks")));
		// 我的车辆
		flow(s, "mycar_getlist", (r, p, z) -> ok("0").add2("info", where(p, "cars", "uid", r.param("uid"))));
		flow(s, "car_info", (r, p, z) -> ok("Y").add2("info", where(p, "cars", "uid", r.param("uid"))));
		flow(s, "car_add", ShjfZntcRoutes::addCar);
		flow(s, "car_update", ShjfZntcRoutes::updateCar);
		flow(s, "car_delete", (r, p, z) -> remove(p, "cars", "carid", r.param("cid"), r.param("uid")) ? ok("Y") : fail("N", "没有该车辆"));
		flow(s, "car_modify", ShjfZntcRoutes::setAutoPay);
		flow(s, "car_brand", (r, p, z) -> ok("Y").add2("info", StandInServer.list(p, "brands")));
		flow(s, "car_model", (r, p, z) -> ok("Y").add2("info", where(p, "models", "brandid", r.param("brandid"))));
		// 访客车辆邀请、月卡
		flow(s, "car_invite", ShjfZntcRoutes::invite);
		flow(s, "car_inviteinfo", (r, p, z) -> ok("Y").add2("inviteList", where(p, "invites", "uid", r.param("uid"))));
		// 删除邀请：访客车辆邀请 (orderId) 或门禁访客卡 (BtkeyRoutes 的 visitorCards, id)，两者都只带 id
		flow(s, "lock_deletecaller", (r, p, z) -> remove(p, "invites", "orderId", r.param("id"), null)
				|| remove(s.state.getAsJsonObject("btkey"), "visitorCards", "id", r.param("id"), null) ? ok("0") : fail("1", "没有该邀请"));
		flow(s, "GetMonthCard", (r, p, z) -> ok("Y").add2("info", where(p, "monthCards", "uid", r.param("UserId"))));
		flow(s, "monthcarcard_rate", ShjfZntcRoutes::monthRate);
		flow(s, "preManagement_monthCard", ShjfZntcRoutes::applyMonthCard);
		flow(s, "preManagement_monthCard_list", (r, p, z) -> ok("Y").add2("info", where(p, "monthCardApplications", "uid", r.param("uid"))));
		// 停车账户、发票、消息
		flow(s, "park_getBalance", ShjfZntcRoutes::balance);
		flow(s, "park_getRecord", (r, p, z) -> ok("Y").add2("info", where(p, "walletRecords", "uid", r.param("uid"))));
		flow(s, "getuid", ShjfZntcRoutes::userByPhone);
		flow(s, "GetInvoice", ShjfZntcRoutes::invoiceAmount);
		flow(s, "AddInvoice", ShjfZntcRoutes::addInvoice);
		flow(s, "GetUserNotic", (r, p, z) -> ok("Y").add2("info", where(p, "notices", "userId", r.param("uid"))));
		flow(s, "SetReadUserNotic", ShjfZntcRoutes::readNotice);
		s.route("/lebopark/service", (r, state) -> Response.json(lebo(JsonParser.parseString(r.body).getAsJsonObject(),
				state.getAsJsonObject("parking")).json));
	}

	// ---- zhxq services ----

	private static Reply addCar(Request r, JsonObject p, JsonObject z) {
		String plate = r.param("plateNo");
		if (find(p, "cars", "platenumber", plate) != null) {
			return fail("N", "该车牌已添加");
		}
		JsonObject model = find(p, "models", "modelid", r.param("modelid"));
		JsonObject car = new JsonObject();
		car.addProperty("carid", nextId(p));
		car.addProperty("uid", r.param("uid"));
		car.addProperty("platenumber", plate);
		car.addProperty("modelid", r.param("modelid"));
		car.addProperty("carmodel", model == null ? "" : model.get("name").getAsString());
		car.addProperty("modelname", model == null ? "" : model.get("name").getAsString());
		car.addProperty("brandid", model == null ? "" : model.get("brandid").getAsString());
		car.addProperty("brandname", model == null ? "" : str(find(p, "brands", "brandid", model.get("brandid").getAsString()), "name"));
		car.addProperty("ifdefault", "Y".equals(r.param("ifDefault")) ? "Y" : "N");
		car.addProperty("remindtime", r.param("remindtime"));
		if ("Y".equals(r.param("ifDefault"))) {
			clearDefault(p, r.param("uid"));
		}
		StandInServer.list(p, "cars").add(car);
		return ok("Y");
	}

	/** 修改车辆：车牌不可改，按用户和车牌找到车辆；ifDefault 是修改界面的自动支付开关 */
	private static Reply updateCar(Request r, JsonObject p, JsonObject z) {
		JsonArray mine = where(p, "cars", "uid", r.param("uid"), "platenumber", r.param("plateNo"));
		if (mine.size() == 0) {
			return fail("N", "没有该车辆");
		}
		JsonObject car = mine.get(0).getAsJsonObject();
		JsonObject model = find(p, "models", "modelid", r.param("modelid"));
		if (model == null) {
			return fail("N", "请选择车辆型号");
		}
		car.addProperty("modelid", r.param("modelid"));
		car.addProperty("modelname", model.get("name").getAsString());
		car.addProperty("carmodel", model.get("name").getAsString());
		car.addProperty("brandid", model.get("brandid").getAsString());
		car.addProperty("brandname", str(find(p, "brands", "brandid", model.get("brandid").getAsString()), "name"));
		car.addProperty("remindtime", r.param("remindtime"));
		car.addProperty("autopay", "Y".equals(r.param("ifDefault")) ? "Y" : "N");
		return ok("Y");
	}

	private static Reply setAutoPay(Request r, JsonObject p, JsonObject z) {
		JsonObject car = find(p, "cars", "carid", r.param("cid"));
		if (car == null || !car.get("uid").getAsString().equals(r.param("uid"))) {
			return fail("N", "没有该车辆");
		}
		car.addProperty("autopay", "Y".equals(r.param("autoPay")) ? "Y" : "N");
		return ok("Y");
	}

	private static void clearDefault(JsonObject p, String uid) {
		for (JsonElement e : where(p, "cars", "uid", uid)) {
			e.getAsJsonObject().addProperty("ifdefault", "N");
		}
	}

	private static Reply invite(Request r, JsonObject p, JsonObject z) {
		JsonObject park = find(p, "parks", "parkId", r.param("parkId"));
		if (park == null) {
			return fail("N", "没有该停车场");
		}
		JsonObject i = new JsonObject();
		i.addProperty("orderId", nextId(p));
		i.addProperty("uid", r.param("uid"));
		i.addProperty("plateNo", r.param("plateNo"));
		i.addProperty("parkName", park.get("parkName").getAsString());
		i.addProperty("yintime", r.param("yintime"));
		i.addProperty("youttime", r.param("youttime"));
		StandInServer.list(p, "invites").add(i);
		return ok("Y");
	}

	/** 月卡费用 = 停车场月租 × 月数 */
	private static Reply monthRate(Request r, JsonObject p, JsonObject z) {
		JsonObject park = find(p, "parks", "parkId", r.param("parkId"));
		if (park == null || !park.has("monthRate")) {
			return fail("N", "该停车场不办理月卡");
		}
		int months = Integer.parseInt(r.param("cardTime"));
		return ok("Y").add2("rate", String.valueOf(park.get("monthRate").getAsInt() * months));
	}

	private static Reply applyMonthCard(Request r, JsonObject p, JsonObject z) {
		Reply rate = monthRate(r, p, z);
		if (!"Y".equals(rate.json.get("state").getAsString())) {
			return rate;
		}
		JsonObject car = find(p, "cars", "carid", r.param("carid"));
		JsonObject a = new JsonObject();
		a.addProperty("uid", r.param("uid"));
		a.addProperty("parkname", find(p, "parks", "parkId", r.param("parkId")).get("parkName").getAsString());
		a.addProperty("platenumber", car == null ? "" : car.get("platenumber").getAsString());
		a.addProperty("time", r.param("cardTime"));
		a.addProperty("logtime", r.param("startTime"));
		a.addProperty("pstate", "0");
		a.addProperty("pstatename", "待审核");
		StandInServer.list(p, "monthCardApplications").add(a);
		return rate;
	}

	private static Reply balance(Request r, JsonObject p, JsonObject z) {
		JsonObject w = find(p, "wallets", "uid", r.param("uid"));
		if (w == null) {
			return fail("N", "没有停车账户");
		}
		return ok("Y").add2("balance", w.get("balance").getAsString()).add2("freezingAmt", w.get("freezingAmt").getAsString());
	}

	/** 按手机号找到要充值的用户（zhxq 账户） */
	private static Reply userByPhone(Request r, JsonObject p, JsonObject z) {
		JsonObject account = StandInServer.find(z, "accounts", "phonenum", r.param("phonenum"));
		if (account == null) {
			return fail("N", "该手机号码尚未注册");
		}
		return ok("Y").add2("uid", str(account, "uid")).add2("username", str(account, "username"));
	}

	private static Reply invoiceAmount(Request r, JsonObject p, JsonObject z) {
		JsonObject w = find(p, "wallets", "uid", r.param("uid"));
		if (w == null) {
			return fail("N", "没有停车账户");
		}
		JsonObject info = new JsonObject();
		info.addProperty("UserId", r.param("uid"));
		info.addProperty("TotalAmt", w.get("spent").getAsString());
		info.addProperty("HasAmt", w.get("invoiced").getAsString());
		info.addProperty("InvoiceAmt", String.valueOf(w.get("spent").getAsDouble() - w.get("invoiced").getAsDouble()));
		// 收件人、电话、地址沿用上一次开票
		JsonArray before = where(p, "invoices", "uid", r.param("uid"));
		if (before.size() > 0) {
			JsonObject last = before.get(before.size() - 1).getAsJsonObject();
			info.addProperty("Recipients", str(last, "Recipients"));
			info.addProperty("phonenum", str(last, "phonenum"));
			info.addProperty("Addr", str(last, "Addr"));
		}
		JsonArray a = new JsonArray();
		a.add(info);
		return ok("Y").add2("info", a);
	}

	private static Reply addInvoice(Request r, JsonObject p, JsonObject z) {
		JsonObject w = find(p, "wallets", "uid", r.param("uid"));
		// 开 InvoiceNum 张、每张 Amt 元
		double amt = Double.parseDouble(r.param("Amt")) * Integer.parseInt(r.param("InvoiceNum"));
		if (w == null || amt <= 0 || amt > w.get("spent").getAsDouble() - w.get("invoiced").getAsDouble()) {
			return fail("N", "可开票金额不足");
		}
		w.addProperty("invoiced", w.get("invoiced").getAsDouble() + amt);
		store(p, "invoices", r, "uid", "Recipients", "Addr", "Catego", "InvoiceNum", "Amt", "Title", "phonenum");
		return ok("Y");
	}

	private static Reply readNotice(Request r, JsonObject p, JsonObject z) {
		JsonObject n = find(p, "notices", "userNoticId", r.param("UserNoticId"));
		if (n == null || !n.get("userId").getAsString().equals(r.param("uid"))) {
			return fail("N", "没有该消息");
		}
		n.addProperty("flagRead", "Y");
		return ok("Y");
	}

	// ---- LEBO ----

	private static Reply lebo(JsonObject q, JsonObject p) throws Exception {
		String md5 = md5(md5(str(q, "requestId") + str(q, "osChannelNo") + "LEBO"));
		if (!md5.equals(str(q, "md5Value"))) {
			return status("99", "校验失败");
		}
		JsonArray records = StandInServer.list(p, "parkingRecords");
		String funId = str(q, "funId");
		JsonObject rec = find(p, "parkingRecords", "orderId", str(q, "orderId"));
		switch (funId) {
		case "oneParkingRecordQueryService":
			for (JsonElement e : records) {
				JsonObject o = e.getAsJsonObject();
				if (o.get("carNumber").getAsString().equals(str(q, "carNumber")) && "".equals(str(o, "endTime"))) {
					JsonObject info = o.deepCopy();
					info.addProperty("orderId", o.get("orderId").getAsInt());
					return status("1", "").add2("pakingRecordInfo", info);
				}
			}
			return status("0", "该车辆不在停车场");
		case "queryUserParkingRecord":
			// 带 orderId 时只查这一条（停车详情）
			JsonArray list = new JsonArray();
			for (JsonElement e : records) {
				JsonObject o = e.getAsJsonObject().deepCopy();
				if (!"".equals(str(q, "orderId")) && !str(q, "orderId").equals(str(o, "orderId"))) {
					continue;
				}
				o.addProperty("orderId", o.get("orderId").getAsInt());
				o.addProperty("endParkLotAddr", str(find(p, "parks", "parkId", str(o, "endParkLotId")), "addr"));
				list.add(o);
			}
			return status("1", "").add2("LIST", list);
		case "parkRecordLock":
			if (rec == null || !"".equals(str(rec, "endTime"))) {
				return status("0", "该车辆不在停车场");
			}
			rec.addProperty("isLocked", "0".equals(str(q, "action")) ? "Y" : "N");
			return status("2", "");
		case "delParkingRecord":
			if (rec == null || "STATE6".equals(str(rec, "orderState"))) {
				return status("0", "没有该预约");
			}
			rec.addProperty("orderState", "STATE6");
			return status("2", "");
		case "delParkedHis":
			if (rec == null) {
				return status("0", "没有该记录");
			}
			records.remove(rec);
			return status("2", "");
		case "bookParkingRecord":
			JsonObject park = find(p, "parks", "parkId", str(q, "endParkLotId"));
			if (park == null || park.get("spaceNum").getAsInt() <= 0) {
				return status("0", "该停车场没有空车位");
			}
			park.addProperty("spaceNum", park.get("spaceNum").getAsInt() - 1);
			JsonObject b = new JsonObject();
			b.addProperty("orderId", nextId(p));
			b.addProperty("carNumber", str(q, "carNumber"));
			b.addProperty("endParkLotId", str(q, "endParkLotId"));
			b.addProperty("endParkLotName", park.get("parkName").getAsString());
			b.addProperty("startTime", str(q, "startTime"));
			b.addProperty("endTime", str(q, "endTimed"));
			b.addProperty("isLocked", "N");
			b.addProperty("orderState", "STATE5");
			b.addProperty("payAmt", "0");
			records.add(b);
			return status("1", "").add2("orderId", b.get("orderId").getAsString());
		case "payParkingRecord":
			if (rec == null || !"STATE1".equals(str(rec, "orderState"))) {
				return status("0", "该记录无需支付");
			}
			// 支付宝收银台（手机网页），付款结果由支付宝通知，这里不会付款
			return status("1", "").add2("wapPayAddr", "http://203.0.113.10:8080/lebopark/alipay?orderId=" + str(rec, "orderId"));
		default:
			return status("99", "未知服务");
		}
	}

	// ---- plumbing ----

	private static void flow(StandInServer s, String name, Flow flow) {
		s.route("/zhxq/zhxq_" + name + ".flow", (r, state) -> {
			JsonObject z = state.getAsJsonObject("zhxq");
			Reply reply = signed(r, z) ? flow.answer(r, state.getAsJsonObject("parking"), z) : fail("9", "签名错误");
			return Response.json(reply.json);
		});
	}

	/** authstring = MD5(service + timestamp + key), key = the server's md5key or the app's built-in key. */
	private static boolean signed(Request r, JsonObject z) throws Exception {
		String auth = r.param("authstring");
		if (auth == null) {
			return false;
		}
		for (String key : new String[] { z.getAsJsonObject("sys").get("md5key").getAsString(), z.get("appkey").getAsString() }) {
			if (md5(r.param("service") + r.param("timestamp") + key).equalsIgnoreCase(auth)) {
				return true;
			}
		}
		return false;
	}

	private static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
		return String.format("%032x", new BigInteger(1, d));
	}

	private static String str(JsonObject o, String k) {
		return o != null && o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	private static JsonObject find(JsonObject p, String list, String field, String value) {
		return StandInServer.find(p, list, field, value == null ? "" : value);
	}

	/** Items of a list whose fields have the given values (pairs of field, value; a null value matches all). */
	private static JsonArray where(JsonObject p, String list, String... fv) {
		JsonArray out = new JsonArray();
		for (JsonElement e : StandInServer.list(p, list)) {
			JsonObject o = e.getAsJsonObject();
			boolean match = true;
			for (int i = 0; i < fv.length; i += 2) {
				match &= fv[i + 1] == null || fv[i + 1].equals(str(o, fv[i]));
			}
			if (match) {
				out.add(o);
			}
		}
		return out;
	}

	private static boolean remove(JsonObject p, String list, String field, String value, String uid) {
		JsonObject o = find(p, list, field, value);
		if (o == null || (uid != null && !uid.equals(str(o, "uid")))) {
			return false;
		}
		StandInServer.list(p, list).remove(o);
		return true;
	}

	private static Reply store(JsonObject p, String list, Request r, String... fields) {
		JsonObject o = new JsonObject();
		for (String f : fields) {
			o.addProperty(f, r.param(f));
		}
		StandInServer.list(p, list).add(o);
		return ok("0");
	}

	private static String nextId(JsonObject p) {
		int id = p.has("nextId") ? p.get("nextId").getAsInt() : 1000;
		p.addProperty("nextId", id + 1);
		return String.valueOf(id);
	}

	private static Reply ok(String state) {
		return new Reply().add2("state", state).add2("msg", "");
	}

	private static Reply fail(String state, String msg) {
		return ok(state).add2("msg", msg);
	}

	private static Reply status(String status, String msg) {
		return new Reply().add2("status", status).add2("reCode", "000").add2("returnMsg", msg);
	}

	/** A reply object built by chaining. */
	static final class Reply {
		final JsonObject json = new JsonObject();

		Reply add2(String k, String v) {
			json.addProperty(k, v);
			return this;
		}

		Reply add2(String k, JsonElement v) {
			json.add(k, v);
			return this;
		}
	}
}
