/*
 * Stand-in for the tracker flows of the zhxq server (zhxq_paxb, zhxq_HLPAXB2) and for the LEBO car-inspection server
 * (http://<host>:28081/<service>.action?jdata={...}) and the Baidu place search (/place/v2/search). State lives under
 * the seed's "zbfw" key: "places" (name, tag, address, location), "trackers" (groups of
 * devices, each with its owner uid and last position) and "lebo" (terminal users, their cars and day driving tests).
 * Every answer is computed from that state and the request.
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
		s.route("/place/v2/search", (r, state) -> {
			synchronized (state) {
				return Response.json(places(r, zbfw(state)));
			}
		});
		s.route("/terminalService_login.action", (r, state) -> {
			synchronized (state) {
				return Response.json(login(jdata(r), lebo(state)));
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

	/** 车检服务登录：手机号和密码对上则返回用户（带 token）、车辆、品牌、本月评测和日均分 */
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
				sum += d.get("apprScore").getAsInt();
				n++;
			}
		}
		data.addProperty("dayAvgScore", n == 0 ? 0 : sum / n);
		data.add("monthDrivingTest", null);
		data.addProperty("hotline", str(lebo, "hotline"));
		data.addProperty("gradeRank", str(car, "gradeRank"));
		data.add("fxbm", StandInServer.list(lebo, "fxbm"));
		return reply(100, "登录成功", data);
	}

	/** 月评测：token 对应的用户的车辆在该月的日评测 */
	private static JsonObject month(JsonObject j, JsonObject lebo) {
		JsonObject u = null;
		for (JsonElement e : StandInServer.list(lebo, "users")) {
			if (("t" + str(e.getAsJsonObject(), "buserid")).equals(str(j, "token"))) {
				u = e.getAsJsonObject();
			}
		}
		if (u == null || !str(u, "carID").equals(str(j, "carId"))) {
			return reply(137, "token无效", new JsonObject());
		}
		JsonArray days = new JsonArray();
		for (JsonElement e : StandInServer.list(lebo, "dayDrivingTests")) {
			JsonObject d = e.getAsJsonObject();
			if (str(d, "carID").equals(str(j, "carId")) && str(d, "yearMonthDay").startsWith(str(j, "yearMonth"))) {
				days.add(d);
			}
		}
		JsonObject data = new JsonObject();
		data.add("dayDrivingTests", days);
		return reply(136, "查询成功", data);
	}
}
