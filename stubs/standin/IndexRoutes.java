/*
 * Stand-in for the yihome server's shop, order, payment, car and parking routes: shop types, details and
 * goods, categories (order states, cancel reasons, report kinds), shop reports, file upload, default address, orders
 * (submit, list by state, confirm, cancel, status log, detail, comment), wallet pay with the pay password (orders, and coupons for businessType 2), the payment
 * orders handed to WeChat / Alipay / Ping An, share points, cars (list, get, update, unbind, OBD, location), car
 * brands and models, parking lots. State under the "index" key of seed.json; the session is the yihome log-in's.
 * The Ping An pay request answers unpaid unless a test sets index.bankAnswer to "paid".
 */
package standin;

import java.util.UUID;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public class IndexRoutes {

	public static void register(StandInServer s) {
		s.route("/shop/type/query_list.htm", (r, st) -> rows(list(st, "shopTypes")));
		s.route("/shop/query_detail.htm", (r, st) -> {
			JsonObject shop = StandInServer.find(yh(st), "shops", "shopId", r.param("shopId"));
			return shop == null ? fail("300", "商家不存在") : data(shop);
		});
		s.route("/shop/query_star_score.htm", (r, st) -> {
			JsonObject shop = StandInServer.find(yh(st), "shops", "shopId", r.param("shopId"));
			JsonObject o = new JsonObject();
			o.addProperty("shopStar", shop != null && shop.has("shopStar") ? shop.get("shopStar").getAsString() : "0");
			return data(o);
		});
		s.route("/shop/product/catego/query_list.htm", (r, st) -> rows(filter(list(st, "productCategos"), "shopId", r.param("shopId"))));
		s.route("/shop/product/query_list.htm", (r, st) ->
				rows(filter(filter(list(st, "products"), "shopId", r.param("shopId")), "categoId", r.param("categoId"))));
		s.route("/shop/product/query_detail.htm", (r, st) -> {
			JsonObject product = StandInServer.find(ix(st), "products", "productId", r.param("productId"));
			return product == null ? fail("300", "商品不存在") : data(product);
		});
		s.route("/catego/query_list.htm", (r, st) -> rows(filter(list(st, "categos"), "funId", r.param("funId"))));
		s.route("/shop/report/add.htm", (r, st) -> {
			if (StandInServer.find(yh(st), "shops", "shopId", r.param("shopId")) == null || empty(r.param("categoId"))) {
				return fail("300", "举报信息不完整");
			}
			list(st, "reports").add(params(r, "shopId", "categoId", "phone", "note", "pic"));
			return ok("举报成功");
		});
		s.route("/file/upload.htm", (r, st) -> {
			if (!r.files.containsKey("file")) {
				return fail("300", "没有文件");
			}
			String key = r.param("fileBucket") + "/" + UUID.randomUUID();
			JsonObject file = new JsonObject();
			file.addProperty("fileKey", key);
			file.addProperty("size", r.files.get("file").length);
			list(st, "files").add(file);
			JsonObject o = new JsonObject();
			o.addProperty("fileKey", key);
			o.addProperty("accessUrl", "/file/" + key);
			return data(o);
		});
		s.route("/user/address/query_default.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			for (JsonObject a : filter(list(st, "addresses"), "userId", userId)) {
				if ("1".equals(a.get("isDefault").getAsString())) {
					return data(a);
				}
			}
			return ok("");
		});
		s.route("/order/submit_order.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			JsonObject shop = StandInServer.find(yh(st), "shops", "shopId", r.param("shopId"));
			JsonArray orderProducts = new JsonArray();
			double total = 0;
			for (JsonElement e : JsonParser.parseString(r.param("products")).getAsJsonArray()) {
				JsonObject p = StandInServer.find(ix(st), "products", "productId", e.getAsJsonObject().get("productId").getAsString());
				int num = e.getAsJsonObject().get("num").getAsInt();
				if (p == null || num <= 0) {
					return fail("300", "商品不存在");
				}
				JsonObject op = new JsonObject();
				op.add("productId", p.get("productId"));
				op.add("productName", p.get("productName"));
				op.add("picUrl", p.get("picUrl"));
				op.addProperty("price", p.get("price").getAsDouble());
				op.addProperty("num", num);
				orderProducts.add(op);
				total += num * p.get("price").getAsDouble();
			}
			if (shop == null || orderProducts.size() == 0) {
				return fail("300", "订单信息不完整");
			}
			String amount = String.format("%.2f", total);
			JsonObject order = new JsonObject();
			order.addProperty("orderId", String.valueOf(list(st, "orders").size() + 1));
			order.addProperty("orderNo", "YH" + System.currentTimeMillis());
			order.addProperty("userId", userId);
			order.add("shopId", shop.get("shopId"));
			order.add("shopName", shop.get("shopName"));
			order.addProperty("logoPic", shop.has("logoPic") ? shop.get("logoPic").getAsString() : "");
			order.addProperty("createTime", String.valueOf(System.currentTimeMillis()));
			order.addProperty("totalAmt", amount);
			order.addProperty("orderAmount", amount);
			order.addProperty("realAmt", amount);
			order.addProperty("orderType", "1");
			order.addProperty("orderStatus", "1");
			order.addProperty("isCommented", "0");
			order.addProperty("remark", r.param("remark"));
			order.addProperty("addrId", r.param("addrId"));
			order.add("orderProducts", orderProducts);
			order.add("statusLog", new JsonArray());
			log(order, "订单已提交");
			list(st, "orders").add(order);
			return data(order);
		});
		s.route("/order/query_list.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			JsonArray rows = new JsonArray();
			for (JsonObject o : filter(list(st, "orders"), "userId", userId)) {
				if ("0".equals(r.param("orderStatus")) || o.get("orderStatus").getAsString().equals(r.param("orderStatus"))) {
					rows.add(o);
				}
			}
			int offset = Integer.parseInt(r.param("offset"));
			int limit = Integer.parseInt(r.param("limit"));
			JsonArray page = new JsonArray();
			for (int i = offset; i < Math.min(rows.size(), limit); i++) {
				page.add(rows.get(i));
			}
			return rows(page);
		});
		s.route("/order/affirm_order_goods.htm", (r, st) -> change(r, st, "4", "6", "已确认收货"));
		s.route("/order/cancel_order.htm", (r, st) -> {
			JsonObject order = order(r, st);
			if (order == null || !("1".equals(status(order)) || "2".equals(status(order)))) {
				return fail("300", "订单不能取消");
			}
			order.addProperty("reasonId", r.param("reasonId"));
			order.addProperty("reason", r.param("reason"));
			return change(r, st, status(order), "-1", "用户取消订单：" + r.param("reason"));
		});
		s.route("/order/info/query_list.htm", (r, st) -> {
			JsonObject order = order(r, st);
			return order == null ? fail("300", "订单不存在") : rows(order.getAsJsonArray("statusLog"));
		});
		s.route("/order/query_detail.htm", (r, st) -> {
			JsonObject order = order(r, st);
			if (order == null) {
				return fail("300", "订单不存在");
			}
			JsonObject o = order.deepCopy();
			o.addProperty("orderStatus", Integer.parseInt(status(order)));
			o.addProperty("createTime", Long.parseLong(order.get("createTime").getAsString()));
			JsonObject addr = StandInServer.find(ix(st), "addresses", "addrId", order.get("addrId").getAsString());
			if (addr != null) {
				JsonObject a = new JsonObject();
				a.add("contactName", addr.get("contactName"));
				a.add("contactPhone", addr.get("contactPhone"));
				a.add("address", addr.get("addr"));
				o.add("address", a);
			}
			return data(o);
		});
		s.route("/order/product/query_list.htm", (r, st) -> {
			JsonObject order = order(r, st);
			return order == null ? fail("300", "订单不存在") : rows(order.getAsJsonArray("orderProducts"));
		});
		s.route("/order/comment/add.htm", (r, st) -> {
			JsonObject order = order(r, st);
			if (order == null || !"6".equals(status(order)) || !"0".equals(order.get("isCommented").getAsString())) {
				return fail("300", "订单不能评价");
			}
			order.addProperty("isCommented", "1");
			list(st, "comments").add(params(r, "orderId", "star", "commentInfo"));
			return ok("评价成功");
		});
		// 支付
		s.route("/user/is_has_pay_password.htm", (r, st) -> {
			JsonObject wallet = wallet(r, st);
			if (wallet == null) {
				return fail("403", "请先登录系统");
			}
			JsonObject o = new JsonObject();
			o.addProperty("hasPayPassword", wallet.has("payPassword"));
			return data(o);
		});
		s.route("/wallet/pay/execute_pay.htm", (r, st) -> {
			JsonObject wallet = wallet(r, st);
			if (wallet == null) {
				return fail("403", "请先登录系统");
			}
			if (!wallet.has("payPassword") || !wallet.get("payPassword").getAsString().equalsIgnoreCase(r.param("payPassword"))) {
				return fail("300", "支付密码错误");
			}
			double amount = Double.parseDouble(r.param("amount"));
			double balance = wallet.get("balance").getAsDouble();
			if (balance < amount) {
				return fail("300", "余额不足");
			}
			JsonObject attach = JsonParser.parseString(r.param("attach")).getAsJsonObject();
			if ("2".equals(r.param("businessType"))) { // 优惠券支付：attach.id 是我的一张未支付的优惠券，金额为其 PayAmt
				JsonObject coupon = StandInServer.find(st.getAsJsonObject("personal"), "coupons", "discountId", attach.get("id").getAsString());
				if (coupon == null || !coupon.get("userId").getAsString().equals(userId(r, st)) || !"N".equals(coupon.get("FlagPay").getAsString())
						|| coupon.get("PayAmt").getAsDouble() != amount) {
					return fail("300", "优惠券不能支付");
				}
				wallet.addProperty("balance", balance - amount);
				coupon.addProperty("FlagPay", "Y");
				coupon.addProperty("PayDate", new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm").format(new java.util.Date()));
				return ok("支付成功");
			}
			JsonObject order = StandInServer.find(ix(st), "orders", "orderId", attach.get("orderId").getAsString());
			if (order == null || !"1".equals(status(order))) {
				return fail("300", "订单不能支付");
			}
			wallet.addProperty("balance", balance - amount);
			order.addProperty("orderStatus", "2");
			order.addProperty("payWay", "钱包");
			log(order, "支付已完成");
			return ok("支付成功");
		});
		s.route("/weixin/pay/submit_order.htm", (r, st) -> weixin(r, st));
		s.route("/weixin/recharge/wei_xin_recharge_2_self.htm", (r, st) -> weixin(r, st));
		s.route("/alipay/pay/submit_order.htm", (r, st) -> alipay(r, st));
		s.route("/alipay/recharge/alipay_recharge_2_self.htm", (r, st) -> alipay(r, st));
		s.route("/bank/pingan/pay/submit_order.htm", (r, st) -> {
			JsonObject o = payment(r, st, "pingan");
			return o == null ? fail("403", "请先登录系统") : data(o);
		});
		s.route("/bank/pingan/pay/submit_pay_request.htm", (r, st) -> {
			JsonObject p = StandInServer.find(ix(st), "payments", "tradeNO", r.param("tradeNO"));
			if (p == null || !"paid".equals(ix(st).get("bankAnswer").getAsString())) {
				return fail("300", "支付未完成");
			}
			p.addProperty("paid", true);
			JsonObject attach = p.get("attach").isJsonNull() ? null : JsonParser.parseString(p.get("attach").getAsString()).getAsJsonObject();
			JsonObject order = attach == null ? null : StandInServer.find(ix(st), "orders", "orderId", attach.get("orderId").getAsString());
			if (order != null) {
				order.addProperty("orderStatus", "2");
				order.addProperty("payWay", "平安银联");
				log(order, "支付已完成");
			}
			return ok("支付成功");
		});
		s.route("/user/integral/detail/add.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			JsonObject o = params(r, "actionKey", "description");
			o.addProperty("userId", userId);
			o.addProperty("createTime", System.currentTimeMillis());
			list(st, "integralDetails").add(o);
			return ok("");
		});
		// 车辆
		s.route("/user/car/query_list.htm", (r, st) -> {
			String userId = userId(r, st);
			return userId == null ? fail("403", "请先登录系统") : rows(filter(list(st, "cars"), "userId", userId));
		});
		s.route("/user/car/get.htm", (r, st) -> {
			JsonObject car = car(r, st, "id", r.param("id"));
			if (car == null) {
				return fail("300", "车辆不存在");
			}
			JsonObject o = car.deepCopy();
			JsonObject brand = StandInServer.find(ix(st), "carBrands", "id", car.get("brandId").getAsString());
			JsonObject model = StandInServer.find(ix(st), "carModels", "id", car.get("modelId").getAsString());
			o.addProperty("brandName", brand == null ? "" : brand.get("name").getAsString());
			o.addProperty("modelName", model == null ? "" : model.get("name").getAsString());
			o.addProperty("carImgKeyUrl", "/file/" + car.get("carImg").getAsString());
			o.addProperty("driverLicenseImgUrl", "/file/" + car.get("driverLicenseImg").getAsString());
			return data(o);
		});
		s.route("/user/car/update.htm", (r, st) -> {
			JsonObject car = car(r, st, "id", r.param("id"));
			if (car == null) {
				return fail("300", "车辆不存在");
			}
			JsonObject model = StandInServer.find(ix(st), "carModels", "id", String.valueOf(r.param("modelId")));
			if (model == null || !model.get("brandId").getAsString().equals(r.param("brandId"))) {
				return fail("300", "请选择车辆型号");
			}
			for (String key : new String[] { "carNum", "licenseTime", "brandId", "modelId", "carImg", "driverLicenseImg", "autoPay" }) {
				car.addProperty(key, r.param(key));
			}
			return ok("修改成功");
		});
		s.route("/user/car/unbind.htm", (r, st) -> {
			JsonObject car = car(r, st, "id", r.param("id"));
			if (car == null) {
				return fail("300", "车辆不存在");
			}
			list(st, "cars").remove(car);
			return ok("解绑成功");
		});
		s.route("/golo/user/car/check_car_num_is_binded.htm", (r, st) -> {
			JsonObject car = car(r, st, "carNum", r.param("carNum"));
			if (car == null) {
				return fail("300", "车辆不存在");
			}
			JsonObject o = new JsonObject();
			o.addProperty("isBinded", car.has("obdSerialNo"));
			return data(o);
		});
		s.route("/golo/user/car/bind_obd.htm", (r, st) -> {
			JsonObject car = car(r, st, "carNum", r.param("carNum"));
			if (car == null || car.has("obdSerialNo")) {
				return fail("300", "绑定失败");
			}
			car.addProperty("obdSerialNo", r.param("serialNo"));
			return ok("绑定成功");
		});
		s.route("/golo/user/car/query_car_num_list.htm", (r, st) -> {
			String userId = userId(r, st);
			if (userId == null) {
				return fail("403", "请先登录系统");
			}
			JsonArray rows = new JsonArray();
			for (JsonObject car : filter(list(st, "cars"), "userId", userId)) {
				if (car.has("obdSerialNo")) {
					rows.add(car.get("carNum"));
				}
			}
			return rows(rows);
		});
		s.route("/golo/user/car/query_location.htm", (r, st) -> {
			JsonObject car = car(r, st, "carNum", r.param("carNum"));
			if (car == null || !car.has("obdSerialNo")) {
				return fail("300", "车辆未绑定OBD");
			}
			JsonObject o = new JsonObject();
			o.add("currGPS", car.get("gps"));
			o.add("statisticsInfo", car.get("statistics"));
			return data(o);
		});
		s.route("/golo/car/brand/query_list.htm", (r, st) -> rows(list(st, "carBrands")));
		s.route("/golo/car/model/query_list.htm", (r, st) -> rows(filter(list(st, "carModels"), "brandId", r.param("brandId"))));
		s.route("/park/query_list.htm", (r, st) -> rows(list(st, "parks")));
	}

	private static JsonObject ix(JsonObject state) {
		if (!state.has("index")) {
			state.add("index", new JsonObject());
		}
		return state.getAsJsonObject("index");
	}

	private static JsonObject yh(JsonObject state) {
		return state.getAsJsonObject("yihome");
	}

	private static JsonArray list(JsonObject st, String name) {
		return StandInServer.list(ix(st), name);
	}

	/** The user id of the yihome log-in session, or null. */
	private static String userId(Request r, JsonObject st) {
		JsonObject sessions = yh(st).getAsJsonObject("sessions");
		JsonElement username = sessions == null ? null : sessions.get(String.valueOf(r.cookies.get("JSESSIONID")));
		JsonObject account = username == null ? null : StandInServer.find(yh(st), "accounts", "username", username.getAsString());
		return account == null ? null : account.get("id").getAsString();
	}

	private static JsonObject wallet(Request r, JsonObject st) {
		String userId = userId(r, st);
		return userId == null ? null : StandInServer.find(ix(st), "wallets", "userId", userId);
	}

	/** An order of the logged-in user, or null. */
	private static JsonObject order(Request r, JsonObject st) {
		JsonObject order = StandInServer.find(ix(st), "orders", "orderId", String.valueOf(r.param("orderId")));
		return order != null && order.get("userId").getAsString().equals(userId(r, st)) ? order : null;
	}

	/** A car of the logged-in user, or null. */
	private static JsonObject car(Request r, JsonObject st, String field, String value) {
		for (JsonObject car : filter(list(st, "cars"), field, value)) {
			if (car.get("userId").getAsString().equals(userId(r, st))) {
				return car;
			}
		}
		return null;
	}

	private static String status(JsonObject order) {
		return order.get("orderStatus").getAsString();
	}

	private static Response change(Request r, JsonObject st, String from, String to, String info) {
		JsonObject order = order(r, st);
		if (order == null || !from.equals(status(order))) {
			return fail("300", "订单状态已变化");
		}
		order.addProperty("orderStatus", to);
		log(order, info);
		return ok("操作成功");
	}

	private static void log(JsonObject order, String statusInfo) {
		JsonObject entry = new JsonObject();
		entry.addProperty("orderId", order.get("orderId").getAsString());
		entry.addProperty("createTime", System.currentTimeMillis());
		entry.addProperty("statusInfo", statusInfo);
		entry.addProperty("note", "");
		order.getAsJsonArray("statusLog").add(entry);
	}

	/** A payment order handed to an outside payment channel (it never reports back here, so it stays unpaid). */
	private static JsonObject payment(Request r, JsonObject st, String channel) {
		if (userId(r, st) == null) {
			return null;
		}
		String amount = r.param("amount") != null ? r.param("amount") : r.param("money");
		JsonObject p = new JsonObject();
		p.addProperty("channel", channel);
		p.addProperty("tradeNO", UUID.randomUUID().toString().replace("-", ""));
		p.addProperty("amount", amount);
		p.addProperty("attach", r.param("attach"));
		p.addProperty("paid", false);
		list(st, "payments").add(p);
		return p;
	}

	private static Response weixin(Request r, JsonObject st) {
		JsonObject p = payment(r, st, "weixin");
		if (p == null) {
			return fail("403", "请先登录系统");
		}
		JsonObject o = new JsonObject();
		o.addProperty("appid", "wx-standin");
		o.addProperty("partnerid", "standin");
		o.add("prepayid", p.get("tradeNO"));
		o.addProperty("noncestr", UUID.randomUUID().toString());
		o.addProperty("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
		o.addProperty("_package", "Sign=WXPay");
		o.addProperty("sign", "");
		return data(o);
	}

	private static Response alipay(Request r, JsonObject st) {
		JsonObject p = payment(r, st, "alipay");
		if (p == null) {
			return fail("403", "请先登录系统");
		}
		JsonObject o = new JsonObject();
		o.addProperty("partner", "standin");
		o.addProperty("seller", "standin");
		o.addProperty("productName", String.valueOf(r.param("productName")));
		o.addProperty("productDescription", String.valueOf(r.param("productName")));
		o.add("amount", p.get("amount"));
		o.add("tradeNO", p.get("tradeNO"));
		o.addProperty("notifyUrl", "/alipay/notify.htm");
		return data(o);
	}

	private static java.util.List<JsonObject> filter(Iterable<? extends JsonElement> items, String field, String value) {
		java.util.List<JsonObject> out = new java.util.ArrayList<JsonObject>();
		for (JsonElement e : items) {
			JsonObject o = e.getAsJsonObject();
			if (o.has(field) && o.get(field).getAsString().equals(String.valueOf(value))) {
				out.add(o);
			}
		}
		return out;
	}

	private static JsonObject params(Request r, String... names) {
		JsonObject o = new JsonObject();
		for (String n : names) {
			o.addProperty(n, r.param(n));
		}
		return o;
	}

	private static boolean empty(String s) {
		return s == null || s.isEmpty();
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

	private static Response rows(Iterable<? extends JsonElement> items) {
		JsonArray rows = new JsonArray();
		for (JsonElement e : items) {
			rows.add(e);
		}
		JsonObject o = new JsonObject();
		o.addProperty("code", "200");
		o.addProperty("msg", "");
		o.add("rows", rows);
		o.addProperty("total", rows.size());
		return Response.json(o);
	}
}
