/*
 * Stand-in for the tracker flows of the zhxq server (zhxq_paxb, zhxq_HLPAXB2, zhxq_update_paxb, zhxq_HLPAXB) and for
 * the LEBO car-inspection server (http://<host>:28081/<service>.action?jdata={...}) and the Baidu place search
 * (/place/v2/search, /place/v2/detail). State lives under the seed's "zbfw" key: "places" (name, tag, address, location),
 * "trackers" (groups of devices, each with its owner uid, last position and "track" points) and "lebo" (terminal users,
 * their cars and day driving tests). Every answer is computed from that state and the request.
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public final class ZbfwRoutes {

	private ZbfwRoutes() {
	}

	public static void register(StandInServer s) {
		s.route("/zhxq/zhxq_paxb.flow", (r, state) -> {
			synchronized (state) {
				return Response.json(trackers(r, zbfw(state)));
			}
		});
		s.route("/zhxq/zhxq_HLPAXB2.flow", (r, state) -> {
			synchronized (state) {
				return Response.xml(position(r, zbfw(state)));
			}
		});
		s.route("/zhxq/zhxq_update_paxb.flow", (r, state) -> {
			synchronized (state) {
				return Response.json(update(r, zbfw(state)));
			}
		});
		s.route("/zhxq/zhxq_HLPAXB.flow", (r, state) -> {
			synchronized (state) {
				return Response.xml(track(r, zbfw(state)));
			}
		});
		s.route("/place/v2/search", (r, state) -> {
			synchronized (state) {
				return Response.json(places(r, zbfw(state)));
			}
		});
		s.route("/place/v2/detail", (r, state) -> {
			synchronized (state) {
				JsonObject p = StandInServer.find(zbfw(state), "places", "uid", r.param("uid"));
				JsonObject o = new JsonObject();
				o.addProperty("status", p == null ? 401 : 0);
				o.add("result", p == null ? new JsonObject() : p);
				return Response.json(o);
			}
		});
		s.route("/terminalService_login.action", (r, state) -> {
			synchronized (state) {
				return Response.json(login(jdata(r), lebo(state)));
			}
		});
		s.route("/carInspectionService_getRouteInfo.action", (r, state) -> {
			synchronized (state) {
				return Response.json(routes(jdata(r), lebo(state)));
			}
		});
		s.route("/carInspectionService_getOilConsumBill.action", (r, state) -> {
			synchronized (state) {
				return Response.json(oilBill(jdata(r), lebo(state)));
			}
		});
		s.route("/carInspectionService_getMonthAppraisal.action", (r, state) -> {
			synchronized (state) {
				return Response.json(month(jdata(r), lebo(state)));
			}
		});
	}

	private static JsonObject zbfw(JsonObject state) {
		return state.getAsJsonObject("zbfw");
	}

	private static JsonObject lebo(JsonObject state) {
		return zbfw(state).getAsJsonObject("lebo");
	}

	private static JsonObject jdata(Request r) {
		String j = r.param("jdata");
		return j == null ? new JsonObject() : JsonParser.parseString(j).getAsJsonObject();
	}

	private static String str(JsonObject o, String name) {
		return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : "";
	}

	/** 平安小宝：按 uid 返回该用户的设备分组，在线状态一律从 N 开始 */
	private static JsonObject trackers(Request r, JsonObject z) {
		JsonArray info = new JsonArray();
		for (JsonElement e : StandInServer.list(z, "trackers")) {
			JsonObject g = e.getAsJsonObject();
			JsonObject group = new JsonObject();
			group.addProperty("id", str(g, "id"));
			group.addProperty("type", str(g, "type"));
			group.addProperty("photo", str(g, "photo"));
			JsonArray data = new JsonArray();
			for (JsonElement d : g.getAsJsonArray("data")) {
				JsonObject dev = d.getAsJsonObject();
				if (str(dev, "uid").equals(r.param("uid"))) {
					JsonObject p = new JsonObject();
					for (String k : new String[] { "id", "sname", "smobile", "imgurl" }) {
						p.addProperty(k, str(dev, k));
					}
					p.addProperty("state", "N");
					data.add(p);
				}
			}
			group.add("data", data);
			info.add(group);
		}
		JsonObject o = new JsonObject();
		o.addProperty("state", "Y");
		o.add("info", info);
		return o;
	}

	/** 设备当前位置（XML）：xy0 经度、xy1 纬度、xy2 地址；未知设备 state=N，设备还没有定位时坐标为空 */
	private static String position(Request r, JsonObject z) {
		JsonObject dev = null;
		for (JsonElement e : StandInServer.list(z, "trackers")) {
			for (JsonElement d : e.getAsJsonObject().getAsJsonArray("data")) {
				if (str(d.getAsJsonObject(), "smobile").equals(r.param("smobile"))) {
					dev = d.getAsJsonObject();
				}
			}
		}
		if (dev == null) {
			return "<paxbNowInfoResult><state>N</state><errorinfo>设备不存在</errorinfo><parambuf><paxbNowInfo/></parambuf></paxbNowInfoResult>";
		}
		return "<paxbNowInfoResult><state>Y</state><parambuf><paxbNowInfo><xy0>" + str(dev, "lng") + "</xy0><xy1>"
				+ str(dev, "lat") + "</xy1><xy2>" + str(dev, "address") + "</xy2></paxbNowInfo></parambuf></paxbNowInfoResult>";
	}

	/** 修改设备昵称和头像（上传的 content 文件存为该设备的头像） */
	private static JsonObject update(Request r, JsonObject z) {
		JsonObject o = new JsonObject();
		for (JsonElement e : StandInServer.list(z, "trackers")) {
			for (JsonElement d : e.getAsJsonObject().getAsJsonArray("data")) {
				JsonObject dev = d.getAsJsonObject();
				if (str(dev, "id").equals(r.param("id"))) {
					dev.addProperty("sname", r.param("sname"));
					if (r.files.containsKey("content")) {
						dev.addProperty("imgurl", "/upload/paxb/" + str(dev, "id") + ".jpg");
					}
					o.addProperty("state", "0");
					return o;
				}
			}
		}
		o.addProperty("state", "1");
		o.addProperty("msg", "设备不存在");
		return o;
	}

	/** 移动轨迹（XML）：本人设备在 [start, stop) 日期内的轨迹点，按时间先后 */
	private static String track(Request r, JsonObject z) {
		JsonObject dev = null;
		for (JsonElement e : StandInServer.list(z, "trackers")) {
			for (JsonElement d : e.getAsJsonObject().getAsJsonArray("data")) {
				JsonObject o = d.getAsJsonObject();
				if (str(o, "smobile").equals(r.param("smobile")) && str(o, "uid").equals(r.param("uid"))) {
					dev = o;
				}
			}
		}
		if (dev == null) {
			return "<paxbHistoryInfoResult><state>N</state><errorinfo>设备不存在</errorinfo></paxbHistoryInfoResult>";
		}
		java.util.List<JsonObject> points = new java.util.ArrayList<JsonObject>();
		for (JsonElement e : StandInServer.list(dev, "track")) {
			String time = str(e.getAsJsonObject(), "time");
			if (time.compareTo(r.param("start")) >= 0 && time.compareTo(r.param("stop")) < 0) {
				points.add(e.getAsJsonObject());
			}
		}
		points.sort((a, b) -> str(a, "time").compareTo(str(b, "time")));
		StringBuilder xml = new StringBuilder("<paxbHistoryInfoResult><state>Y</state><parambuf>");
		for (JsonObject p : points) {
			xml.append("<paxbHistoryInfo><jing>").append(str(p, "jing")).append("</jing><wei>").append(str(p, "wei"))
					.append("</wei><addr>").append(str(p, "addr")).append("</addr></paxbHistoryInfo>");
		}
		return xml.append("</parambuf></paxbHistoryInfoResult>").toString();
	}

	/** 百度周边检索：名称或类别含关键字、且在半径（米）以内的地点，按距离由近到远 */
	private static JsonObject places(Request r, JsonObject z) {
		String[] at = r.param("location").split(",");
		double lat = Double.parseDouble(at[0]), lng = Double.parseDouble(at[1]);
		double radius = Double.parseDouble(r.param("radius"));
		java.util.List<JsonObject> found = new java.util.ArrayList<JsonObject>();
		for (JsonElement e : StandInServer.list(z, "places")) {
			JsonObject p = e.getAsJsonObject().deepCopy();
			JsonObject loc = p.getAsJsonObject("location");
			double d = distance(lat, lng, loc.get("lat").getAsDouble(), loc.get("lng").getAsDouble());
			if ((str(p, "name") + str(p, "tag")).contains(r.param("query")) && d <= radius) {
				p.addProperty("distance", (int) d);
				found.add(p);
			}
		}
		found.sort((a, b) -> a.get("distance").getAsInt() - b.get("distance").getAsInt());
		JsonArray results = new JsonArray();
		found.forEach(results::add);
		JsonObject o = new JsonObject();
		o.addProperty("status", 0);
		o.add("results", results);
		return o;
	}

	/** 两点间的球面距离（米） */
	static double distance(double lat1, double lng1, double lat2, double lng2) {
		double a = Math.toRadians(lat1), b = Math.toRadians(lat2);
		double h = Math.pow(Math.sin((b - a) / 2), 2)
				+ Math.cos(a) * Math.cos(b) * Math.pow(Math.sin(Math.toRadians(lng2 - lng1) / 2), 2);
		return 2 * 6378137 * Math.asin(Math.sqrt(h));
	}

	private static JsonObject reply(int code, String msg, JsonObject data) {
		JsonObject o = new JsonObject();
		o.addProperty("stateCode", code);
		o.addProperty("stateMsg", msg);
		o.add("data", data);
		return o;
	}

	/** 车检服务登录：手机号和密码对上则返回用户（带 token）、车辆、品牌、本月评测（同月评测的汇总）和日均分 */
	private static JsonObject login(JsonObject j, JsonObject lebo) {
		JsonObject u = StandInServer.find(lebo, "users", "phoneNum", str(j, "phoneNum"));
		if (u == null || !str(u, "password").equals(str(j, "password"))) {
			return reply(101, "用户名或密码错误", new JsonObject());
		}
		JsonObject user = u.deepCopy();
		user.remove("password");
		user.addProperty("token", "t" + str(u, "buserid"));
		JsonObject car = StandInServer.find(lebo, "cars", "carID", str(u, "carID"));
		JsonObject data = new JsonObject();
		data.add("user", user);
		data.add("car", car);
		data.add("carBrand", StandInServer.find(lebo, "brands", "brandName", str(car, "brandName")));
		JsonObject mon = new JsonObject();
		int sum = 0, n = 0;
		for (JsonElement e : StandInServer.list(lebo, "dayDrivingTests")) {
			JsonObject d = e.getAsJsonObject();
			if (str(d, "carID").equals(str(car, "carID"))) {
				sum += (int) num(d, "apprScore");
				n++;
			}
		}
		data.addProperty("dayAvgScore", n == 0 ? 0 : sum / n);
		data.add("monthDrivingTest", monthOf(lebo, str(car, "carID"), new java.text.SimpleDateFormat("yyyyMM").format(new java.util.Date())));
		data.addProperty("hotline", str(lebo, "hotline"));
		data.addProperty("gradeRank", str(car, "gradeRank"));
		data.add("fxbm", StandInServer.list(lebo, "fxbm"));
		return reply(100, "登录成功", data);
	}

	/** token 对应的用户，车辆也须是他的；否则 null */
	private static JsonObject user(JsonObject j, JsonObject lebo) {
		for (JsonElement e : StandInServer.list(lebo, "users")) {
			JsonObject u = e.getAsJsonObject();
			if (("t" + str(u, "buserid")).equals(str(j, "token")) && str(u, "carID").equals(str(j, "carId"))) {
				return u;
			}
		}
		return null;
	}

	private static java.util.List<JsonObject> days(JsonObject lebo, String carId, String prefix) {
		java.util.List<JsonObject> days = new java.util.ArrayList<JsonObject>();
		for (JsonElement e : StandInServer.list(lebo, "dayDrivingTests")) {
			JsonObject d = e.getAsJsonObject();
			if (str(d, "carID").equals(carId) && str(d, "yearMonthDay").startsWith(prefix)) {
				days.add(d);
			}
		}
		days.sort((a, b) -> str(a, "yearMonthDay").compareTo(str(b, "yearMonthDay")));
		return days;
	}

	private static double num(JsonObject o, String name) {
		String v = str(o, name);
		return v.isEmpty() ? 0 : Double.parseDouble(v);
	}

	private static String text(double v) {
		return v == Math.floor(v) ? String.valueOf((long) v) : String.format(java.util.Locale.ROOT, "%.2f", v);
	}

	/** 月评测：由当月的日评测汇总（评分、均速、平均油耗取平均，最高速取最大，其余相加）；排名取车辆的 */
	private static JsonObject monthOf(JsonObject lebo, String carId, String yearMonth) {
		java.util.List<JsonObject> days = days(lebo, carId, yearMonth);
		JsonObject car = StandInServer.find(lebo, "cars", "carID", carId);
		JsonObject m = new JsonObject();
		m.addProperty("yearMonth", yearMonth);
		m.addProperty("carID", carId);
		for (String k : new String[] { "gradeRank", "totalOilRank", "avgOilRank" }) {
			m.addProperty(k, car == null ? "" : str(car, k));
		}
		for (String k : new String[] { "routeCount", "oilBill", "mileagenumber", "oily", "exceedtime", "fatiguetime",
				"brakecount", "crashbrakecount", "quickencount", "crashquickencount" }) {
			double sum = 0;
			for (JsonObject d : days) {
				sum += num(d, k);
			}
			m.addProperty(k, text(sum));
		}
		for (String k : new String[] { "apprScore", "avgspeed", "avgoily" }) {
			double sum = 0;
			for (JsonObject d : days) {
				sum += num(d, k);
			}
			m.addProperty(k, days.isEmpty() ? "0" : k.equals("apprScore") ? text((int) (sum / days.size())) : text(sum / days.size()));
		}
		double max = 0;
		for (JsonObject d : days) {
			max = Math.max(max, num(d, "maxspeed"));
		}
		m.addProperty("maxspeed", text(max));
		return m;
	}

	/** 月评测：该月的汇总和日评测 */
	private static JsonObject month(JsonObject j, JsonObject lebo) {
		if (user(j, lebo) == null) {
			return reply(137, "token无效", new JsonObject());
		}
		JsonArray days = new JsonArray();
		days(lebo, str(j, "carId"), str(j, "yearMonth")).forEach(days::add);
		JsonObject data = new JsonObject();
		data.add("monthDrivingTest", monthOf(lebo, str(j, "carId"), str(j, "yearMonth")));
		data.add("dayDrivingTests", days);
		return reply(136, "查询成功", data);
	}

	/** 某天（queryDate yyyyMMdd）的行程，平均分和总里程 */
	private static JsonObject routes(JsonObject j, JsonObject lebo) {
		if (user(j, lebo) == null) {
			return reply(137, "token无效", new JsonObject());
		}
		String q = str(j, "queryDate");
		String day = q.length() == 8 ? q.substring(0, 4) + "-" + q.substring(4, 6) + "-" + q.substring(6) : q;
		JsonArray list = new JsonArray();
		double score = 0, mileage = 0;
		for (JsonElement e : StandInServer.list(lebo, "routes")) {
			JsonObject r = e.getAsJsonObject();
			if (str(r, "carID").equals(str(j, "carId")) && str(r, "starttime").startsWith(day)) {
				list.add(r);
				score += num(r, "apprScore");
				mileage += num(r, "mileagenumber");
			}
		}
		JsonObject data = new JsonObject();
		data.addProperty("avgScore", list.size() == 0 ? 0 : (int) (score / list.size()));
		data.addProperty("totalMileage", (int) mileage);
		data.add("routelList", list);
		return reply(133, "查询成功", data);
	}

	/** 耗油费单：最近有记录的那个月的日详单、那年 1 月到那个月的月详单，以及总费用、总油耗和日/周/月平均费用 */
	private static JsonObject oilBill(JsonObject j, JsonObject lebo) {
		if (user(j, lebo) == null) {
			return reply(137, "token无效", new JsonObject());
		}
		java.util.List<JsonObject> all = days(lebo, str(j, "carId"), "");
		String last = all.isEmpty() ? "" : str(all.get(all.size() - 1), "yearMonthDay");
		JsonObject data = new JsonObject();
		double expend = 0, oil = 0;
		java.util.Set<String> months = new java.util.HashSet<String>();
		for (JsonObject d : all) {
			expend += num(d, "oilBill");
			oil += num(d, "oily");
			months.add(str(d, "yearMonthDay").substring(0, 6));
		}
		double perDay = all.isEmpty() ? 0 : expend / all.size();
		data.addProperty("totalExpend", text(expend));
		data.addProperty("totalOil", text(oil));
		data.addProperty("avgDayExpend", text(perDay));
		data.addProperty("avgWeekExpend", text(perDay * 7));
		data.addProperty("avgMonthExpend", text(months.isEmpty() ? 0 : expend / months.size()));
		JsonArray days = new JsonArray();
		JsonArray monthList = new JsonArray();
		if (!last.isEmpty()) {
			days(lebo, str(j, "carId"), last.substring(0, 6)).forEach(days::add);
			for (int m = 1; m <= Integer.parseInt(last.substring(4, 6)); m++) {
				monthList.add(monthOf(lebo, str(j, "carId"), last.substring(0, 4) + (m < 10 ? "0" + m : "" + m)));
			}
		}
		data.add("dayDrivingTests", days);
		data.add("monthDrivingTests", monthList);
		return reply(139, "查询成功", data);
	}
}
