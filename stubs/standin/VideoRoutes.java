/*
 * Stand-in routes of the app's backend for cameras: the road-camera API (city traffic cameras and their RTSP
 * addresses, signed with icpname/timestamp/authstring; the older screen asks the RTSP address at /RoadViewServer_HN/) and the home-security camera API (cell_monitor_*, XML).
 * the yihome camera list (monitor/query_list.htm, JSON, by log-in token) and the garden's video doorbells. Answers come
 * from the state: "videoPartners" (secret of each icpname), "roadCameras", "publicCameras", "monitors", "cameraUids" (the UID of each camera id),
 * "cameraAlarms" (list, delete; a camera's alarm notice settings are kept in its "notice"),
 * "safetyDemoVideos", "yihomeMonitors", "doorbells" (seed.json; a doorbell's DongDong session is kept in its "session": video, sound, mic,
 * unlocks).
 */
package standin;

import java.math.BigInteger;
import java.security.MessageDigest;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import standin.StandInServer.Request;
import standin.StandInServer.Response;

public class VideoRoutes {

	public static void register(StandInServer s) {
		s.route("/zhxq/zhxq_get_CameraList.flow", VideoRoutes::cameraList);
		s.route("/zhxq/zhxq_get_CameraRTSPAddr.flow", VideoRoutes::cameraRtsp);
		s.route("/RoadViewServer_HN/roadview_3_getinfo.flow", VideoRoutes::cameraRtsp);
		s.route("/zhxq/cell_monitor_getdevice.flow", VideoRoutes::myMonitors);
		s.route("/zhxq/cell_monitor_getuid.flow", VideoRoutes::cameraUid);
		s.route("/zhxq/cell_monitor_deviceset.flow", VideoRoutes::bindCamera);
		s.route("/zhxq/cell_monitor_devicemodify.flow", VideoRoutes::renameCamera);
		s.route("/zhxq/cell_monitor_deviceunbund.flow", VideoRoutes::unbindCamera);
		s.route("/zhxq/cell_monitor_queryalarm_all.flow", VideoRoutes::alarmCounts);
		s.route("/zhxq/cell_monitor_queryalarm_detail.flow", VideoRoutes::alarmDetail);
		s.route("/zhxq/cell_monitor_delalarm_all.flow", VideoRoutes::deleteCameraAlarms);
		s.route("/zhxq/cell_monitor_delalarm.flow", VideoRoutes::deleteAlarms);
		s.route("/zhxq/cell_monitor_getalarm_tx.flow", VideoRoutes::alarmNotice);
		s.route("/zhxq/cell_monitor_setalarm_tx.flow", VideoRoutes::setAlarmNotice);
		s.route("/zhxq/zhxq_getrtsp.flow", VideoRoutes::safetyDemoVideos);
		s.route("/zhxq/zhxq_get_pubvideolist.flow", VideoRoutes::publicCameras);
		s.route("/zhxq/zhxq_get_rtspaddr2.flow", VideoRoutes::publicCameraRtsp);
		s.route("/monitor/query_list.htm", VideoRoutes::yihomeMonitors);
		s.route("/hoadmin/zhxq_GetDongdongByGardenId.flow", VideoRoutes::doorbells);
		s.route("/dongdong/device", VideoRoutes::doorbellSession);
	}

	// 路况摄像头接口的签名：MD5(icpname + timestamp + 该接入方的 secret)
	private static boolean signed(Request r, JsonObject state) throws Exception {
		JsonElement secret = state.getAsJsonObject("videoPartners").get(String.valueOf(r.param("icpname")));
		return secret != null && md5(r.param("icpname") + r.param("timestamp") + secret.getAsString())
				.equalsIgnoreCase(String.valueOf(r.param("authstring")));
	}

	private static Response cameraList(Request r, JsonObject state) throws Exception {
		JsonObject o = new JsonObject();
		if (!signed(r, state)) {
			o.addProperty("state", "2");
			o.addProperty("msg", "签名错误");
			return Response.json(o);
		}
		o.addProperty("state", "0");
		o.addProperty("msg", "");
		JsonArray cameras = new JsonArray();
		for (JsonElement e : StandInServer.list(state, "roadCameras")) {
			JsonObject c = e.getAsJsonObject().deepCopy();
			c.remove("rtsp");
			cameras.add(c);
		}
		o.add("camerainfo", cameras);
		return Response.json(o);
	}

	private static Response cameraRtsp(Request r, JsonObject state) throws Exception {
		JsonObject o = new JsonObject();
		JsonObject camera = StandInServer.find(state, "roadCameras", "CameraId", String.valueOf(r.param("vid")));
		if (!signed(r, state)) {
			o.addProperty("state", "2");
			o.addProperty("msg", "签名错误");
		} else if (camera == null) {
			o.addProperty("state", "1");
			o.addProperty("msg", "摄像头不存在");
		} else if (!"Y".equalsIgnoreCase(camera.get("IfOpen").getAsString())) {
			o.addProperty("state", "1");
			o.addProperty("msg", "此路口需订购才可观看");
		} else {
			o.addProperty("state", "0");
			o.addProperty("msg", "");
			o.addProperty("camerartsp", camera.get("rtsp").getAsString());
			o.addProperty("videoname", camera.get("CameraName").getAsString());
			o.add("adinfo", new JsonArray());
		}
		return Response.json(o);
	}

	// 我的摄像机
	private static Response myMonitors(Request r, JsonObject state) {
		StringBuilder xml = new StringBuilder("<result><state>Y</state><msg></msg><parambuf>");
		for (JsonElement e : StandInServer.list(state, "monitors")) {
			JsonObject m = e.getAsJsonObject();
			if (!m.get("account").getAsString().equals(r.param("account"))) {
				continue;
			}
			xml.append("<monitor>");
			for (String f : new String[] { "cuid", "uid", "name", "password" }) {
				xml.append('<').append(f).append('>').append(escape(m.get(f).getAsString())).append("</").append(f).append('>');
			}
			xml.append("</monitor>");
		}
		return Response.xml(xml.append("</parambuf></result>").toString());
	}

	// 摄像机 CUID 对应的 UID
	private static Response cameraUid(Request r, JsonObject state) {
		JsonObject c = StandInServer.find(state, "cameraUids", "cuid", String.valueOf(r.param("uidstr")));
		if (c == null) {
			return Response.xml("<result><state>N</state><errorinfo>设备不存在</errorinfo></result>");
		}
		return Response.xml("<result><state>Y</state><errorinfo></errorinfo><parambuf><getUid><uid>"
				+ escape(c.get("uid").getAsString()) + "</uid></getUid></parambuf></result>");
	}

	// 绑定摄像机到账号
	private static Response bindCamera(Request r, JsonObject state) {
		JsonObject c = StandInServer.find(state, "cameraUids", "cuid", String.valueOf(r.param("cuid")));
		if (c == null || r.param("account") == null || r.param("account").isEmpty()) {
			return Response.xml("<result><state>N</state><errorinfo>设备不存在</errorinfo></result>");
		}
		JsonObject m = new JsonObject();
		m.addProperty("account", r.param("account"));
		m.addProperty("cuid", r.param("cuid"));
		m.addProperty("uid", c.get("uid").getAsString());
		m.addProperty("name", String.valueOf(r.param("devicename")));
		m.addProperty("password", "");
		StandInServer.list(state, "monitors").add(m);
		return Response.xml("<result><state>Y</state><errorinfo></errorinfo></result>");
	}

	private static JsonObject mine(Request r, JsonObject state) {
		for (JsonElement e : StandInServer.list(state, "monitors")) {
			JsonObject m = e.getAsJsonObject();
			if (m.get("account").getAsString().equals(r.param("account")) && m.get("cuid").getAsString().equals(r.param("cuid"))) {
				return m;
			}
		}
		return null;
	}

	private static final String NOT_MINE = "<result><state>N</state><errorinfo>该设备不属于此账号</errorinfo></result>";
	private static final String DONE = "<result><state>Y</state><errorinfo></errorinfo></result>";

	// 修改摄像机名称
	private static Response renameCamera(Request r, JsonObject state) {
		JsonObject m = mine(r, state);
		if (m == null) {
			return Response.xml(NOT_MINE);
		}
		m.addProperty("name", String.valueOf(r.param("devicename")));
		return Response.xml(DONE);
	}

	// 解除绑定
	private static Response unbindCamera(Request r, JsonObject state) {
		JsonObject m = mine(r, state);
		if (m == null) {
			return Response.xml(NOT_MINE);
		}
		StandInServer.list(state, "monitors").remove(m);
		return Response.xml(DONE);
	}

	// 各摄像机的报警数与最近报警时间
	private static Response alarmCounts(Request r, JsonObject state) {
		StringBuilder xml = new StringBuilder("<result><state>Y</state><errorinfo></errorinfo><parambuf>");
		for (JsonElement e : StandInServer.list(state, "monitors")) {
			JsonObject m = e.getAsJsonObject();
			if (!m.get("account").getAsString().equals(r.param("account"))) {
				continue;
			}
			int cnt = 0;
			String newtime = "";
			for (JsonElement a : StandInServer.list(state, "cameraAlarms")) {
				if (a.getAsJsonObject().get("cuid").getAsString().equals(m.get("cuid").getAsString())) {
					cnt++;
					newtime = a.getAsJsonObject().get("time").getAsString();
				}
			}
			xml.append("<alarms><cuid>").append(escape(m.get("cuid").getAsString())).append("</cuid><name>")
					.append(escape(m.get("name").getAsString())).append("</name><cnt>").append(cnt).append("</cnt><newtime>")
					.append(escape(newtime)).append("</newtime></alarms>");
		}
		return Response.xml(xml.append("</parambuf></result>").toString());
	}

	// 一台摄像机的报警记录（最多 cnt 条）
	private static Response alarmDetail(Request r, JsonObject state) {
		if (mine(r, state) == null) {
			return Response.xml(NOT_MINE);
		}
		int max = Integer.parseInt(String.valueOf(r.param("cnt")));
		StringBuilder xml = new StringBuilder("<result><state>Y</state><errorinfo></errorinfo><parambuf>");
		for (JsonElement e : StandInServer.list(state, "cameraAlarms")) {
			JsonObject a = e.getAsJsonObject();
			if (max > 0 && a.get("cuid").getAsString().equals(r.param("cuid"))) {
				max--;
				xml.append("<alarmInfo>");
				for (String f : new String[] { "sid", "type", "time", "cuid", "localid", "img1" }) {
					xml.append('<').append(f).append('>').append(escape(a.get(f).getAsString())).append("</").append(f).append('>');
				}
				xml.append("</alarmInfo>");
			}
		}
		return Response.xml(xml.append("</parambuf></result>").toString());
	}

	// 清空一台摄像机的报警记录
	private static Response deleteCameraAlarms(Request r, JsonObject state) {
		JsonArray alarms = StandInServer.list(state, "cameraAlarms");
		for (int i = alarms.size() - 1; i >= 0; i--) {
			if (alarms.get(i).getAsJsonObject().get("cuid").getAsString().equals(r.param("cuid"))) {
				alarms.remove(i);
			}
		}
		return Response.xml(DONE);
	}

	// 删除账号下摄像机的报警记录（sid 以逗号分隔）
	private static Response deleteAlarms(Request r, JsonObject state) {
		java.util.List<String> sids = java.util.Arrays.asList(String.valueOf(r.param("sid")).split(","));
		JsonArray alarms = StandInServer.list(state, "cameraAlarms");
		for (int i = alarms.size() - 1; i >= 0; i--) {
			JsonObject a = alarms.get(i).getAsJsonObject();
			boolean mine = false;
			for (JsonElement e : StandInServer.list(state, "monitors")) {
				JsonObject m = e.getAsJsonObject();
				mine |= m.get("account").getAsString().equals(r.param("account")) && m.get("cuid").equals(a.get("cuid"));
			}
			if (mine && sids.contains(a.get("sid").getAsString())) {
				alarms.remove(i);
			}
		}
		return Response.xml(DONE);
	}

	private static final String[] NOTICE = { "begintime", "endtime", "ifsms", "ifmms", "ifivr", "ifson" };

	// 报警通知设置（提醒时段、短信、彩信、电话、推送），未设置时为 07-20 点、都不通知
	private static Response alarmNotice(Request r, JsonObject state) {
		JsonObject m = mine(r, state);
		if (m == null) {
			return Response.xml(NOT_MINE);
		}
		JsonObject n = m.has("notice") ? m.getAsJsonObject("notice") : new JsonObject();
		StringBuilder xml = new StringBuilder("<result><state>Y</state><errorinfo></errorinfo><parambuf><alarmInfo>");
		for (String f : NOTICE) {
			String v = n.has(f) ? n.get(f).getAsString() : "begintime".equals(f) ? "07" : "endtime".equals(f) ? "20" : "N";
			xml.append('<').append(f).append('>').append(escape(v)).append("</").append(f).append('>');
		}
		return Response.xml(xml.append("</alarmInfo></parambuf></result>").toString());
	}

	private static Response setAlarmNotice(Request r, JsonObject state) {
		JsonObject m = mine(r, state);
		if (m == null) {
			return Response.xml(NOT_MINE);
		}
		JsonObject n = new JsonObject();
		for (String f : NOTICE) {
			n.addProperty(f, String.valueOf(r.param(f)));
		}
		m.add("notice", n);
		return Response.xml(DONE);
	}

	// 家庭安全演示视频的播放地址
	private static Response safetyDemoVideos(Request r, JsonObject state) {
		JsonObject o = new JsonObject();
		o.addProperty("state", "0");
		o.addProperty("msg", "");
		o.add("info", StandInServer.list(state, "safetyDemoVideos"));
		return Response.json(o);
	}

	// 小区的公共区域摄像头
	private static Response publicCameras(Request r, JsonObject state) {
		JsonObject o = new JsonObject();
		JsonArray info = new JsonArray();
		for (JsonElement e : StandInServer.list(state, "publicCameras")) {
			if (e.getAsJsonObject().get("gid").getAsString().equals(r.param("gid"))) {
				JsonObject c = e.getAsJsonObject().deepCopy();
				c.remove("rtsp");
				info.add(c);
			}
		}
		o.addProperty("state", "0");
		o.addProperty("msg", "");
		o.add("info", info);
		return Response.json(o);
	}

	// 公共区域摄像头的播放地址
	private static Response publicCameraRtsp(Request r, JsonObject state) {
		JsonObject o = new JsonObject();
		JsonObject c = StandInServer.find(state, "publicCameras", "PublicVideoId", String.valueOf(r.param("vid")));
		if (c == null || !"Y".equalsIgnoreCase(c.get("FlagOpen").getAsString())) {
			o.addProperty("state", "1");
			o.addProperty("msg", c == null ? "摄像头不存在" : "此路口需订购才可观看");
			return Response.json(o);
		}
		o.addProperty("state", "0");
		o.addProperty("msg", "");
		o.addProperty("rtspaddr", c.get("rtsp").getAsString());
		o.addProperty("name", c.get("VideoName").getAsString());
		o.add("adInfo", new JsonArray());
		return Response.json(o);
	}

	// 谊家：登录用户的摄像机
	private static Response yihomeMonitors(Request r, JsonObject state) {
		JsonObject o = new JsonObject();
		JsonObject yihome = state.has("yihome") ? state.getAsJsonObject("yihome") : new JsonObject();
		JsonObject account = StandInServer.find(yihome, "accounts", "loginToken", String.valueOf(r.param("loginToken")));
		if (account == null) {
			o.addProperty("code", "403");
			o.addProperty("msg", "请先登录系统");
			return Response.json(o);
		}
		JsonArray rows = new JsonArray();
		for (JsonElement e : StandInServer.list(state, "yihomeMonitors")) {
			if (e.getAsJsonObject().get("username").getAsString().equals(account.get("username").getAsString())) {
				rows.add(e);
			}
		}
		o.addProperty("code", "200");
		o.addProperty("msg", "");
		o.add("rows", rows);
		o.addProperty("total", String.valueOf(rows.size()));
		o.addProperty("monitorExists", rows.size() > 0 ? "Y" : "N");
		return Response.json(o);
	}

	// 小区的可视门铃
	private static Response doorbells(Request r, JsonObject state) {
		JsonObject o = new JsonObject();
		JsonArray info = new JsonArray();
		for (JsonElement e : StandInServer.list(state, "doorbells")) {
			if (e.getAsJsonObject().get("gid").getAsString().equals(r.param("gid"))) {
				info.add(e);
			}
		}
		o.addProperty("state", "Y");
		o.addProperty("msg", "");
		o.add("info", info);
		return Response.json(o);
	}

	// 动动云转发给门铃的请求（观看、声音、对讲、开锁、改名、删除、授权账号）：result 0 成功，1 设备不存在，2 设备离线，3 密码错误，4 未在观看
	private static Response doorbellSession(Request r, JsonObject state) {
		JsonObject o = new JsonObject();
		JsonObject d = StandInServer.find(state, "doorbells", "dwDeviceID", String.valueOf(r.param("id")));
		String cmd = String.valueOf(r.param("cmd"));
		JsonObject session = d == null ? null : d.has("session") ? d.getAsJsonObject("session") : new JsonObject();
		int result = d == null ? 1 : !"Y".equals(d.get("state").getAsString()) ? 2
				: !d.get("pwd").getAsString().equals(r.param("pwd")) ? 3 : 0;
		boolean sessionCmd = cmd.startsWith("sound") || cmd.startsWith("mic") || "unlock".equals(cmd);
		if (result == 0 && sessionCmd && !(session.has("video") && session.get("video").getAsBoolean())) {
			result = 4;
		}
		if (result == 0) {
			if ("play".equals(cmd) || "stop".equals(cmd)) {
				session.addProperty("video", "play".equals(cmd));
				session.addProperty("sound", false);
				session.addProperty("mic", false);
			} else if (cmd.startsWith("sound") || cmd.startsWith("mic")) {
				session.addProperty(cmd.replace("On", "").replace("Off", ""), cmd.endsWith("On"));
			} else if ("unlock".equals(cmd)) {
				session.addProperty("unlocks", session.has("unlocks") ? session.get("unlocks").getAsInt() + 1 : 1);
			} else if ("rename".equals(cmd)) {
				d.addProperty("dongdongname", String.valueOf(r.param("name")));
			} else if ("delete".equals(cmd)) {
				StandInServer.list(state, "doorbells").remove(d);
			} else if (cmd.endsWith("User") || "users".equals(cmd)) {
				result = doorbellUsers(d, cmd, r, o);
			}
			d.add("session", session);
		}
		o.addProperty("result", result);
		return Response.json(o);
	}

	// 门铃的授权账号：列表、添加（账号已授权时 5）、删除（不存在时 6）
	private static int doorbellUsers(JsonObject d, String cmd, Request r, JsonObject o) {
		JsonArray users = d.has("users") ? d.getAsJsonArray("users") : new JsonArray();
		d.add("users", users);
		if ("addUser".equals(cmd)) {
			int next = 1;
			for (JsonElement e : users) {
				if (e.getAsJsonObject().get("UserName").getAsString().equals(r.param("name"))) {
					return 5;
				}
				next = Math.max(next, e.getAsJsonObject().get("UserID").getAsInt() + 1);
			}
			JsonObject u = new JsonObject();
			u.addProperty("UserID", next);
			u.addProperty("UserName", String.valueOf(r.param("name")));
			users.add(u);
			o.addProperty("userid", next);
		} else if ("delUser".equals(cmd)) {
			for (JsonElement e : users) {
				if (String.valueOf(e.getAsJsonObject().get("UserID").getAsInt()).equals(r.param("userid"))) {
					users.remove(e);
					return 0;
				}
			}
			return 6;
		}
		o.add("users", users);
		return 0;
	}

	static String escape(String s) {
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	static String md5(String s) throws Exception {
		byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"));
		return String.format("%032x", new BigInteger(1, d));
	}
}
