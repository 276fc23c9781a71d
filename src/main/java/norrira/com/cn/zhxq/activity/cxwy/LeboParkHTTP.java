package norrira.com.cn.zhxq.activity.cxwy;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import norrira.com.cn.net.ServerSetting;
import norrira.com.cn.zhxq.util.LogMgr;

/**
 * 停车（LEBO）和车辆检测服务的同步请求，返回应答文本，失败时返回 null
 */
public class LeboParkHTTP {

	/** POST JSON 请求体 */
	public static String Post(String url, String json) {
		return request(url, json, "application/json; charset=UTF-8");
	}

	/** 参数写在地址中（?jdata={...}，含手机号、密码或 token），发送时作为表单请求体，不留在地址中；params 不为 null 时作为表单请求体 */
	public static String PostHttpURLConnection(String url, String params) {
		int q = url.indexOf('?');
		if (q >= 0) {
			StringBuilder sb = new StringBuilder(url.substring(0, q + 1));
			for (String pair : url.substring(q + 1).split("&")) {
				int eq = pair.indexOf('=');
				if (sb.charAt(sb.length() - 1) != '?') {
					sb.append('&');
				}
				sb.append(eq < 0 ? encode(pair) : pair.substring(0, eq + 1) + encode(pair.substring(eq + 1)));
			}
			url = sb.toString();
			if (params == null) {
				params = url.substring(q + 1);
				url = url.substring(0, q);
			}
		}
		return request(url, params, "application/x-www-form-urlencoded; charset=UTF-8");
	}

	private static String encode(String s) {
		try {
			return URLEncoder.encode(s, "UTF-8");
		} catch (java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	private static String request(String url, String body, String contentType) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ServerSetting.resolve(url)).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", contentType);
			try (OutputStream out = conn.getOutputStream()) {
				if (body != null) {
					out.write(body.getBytes(StandardCharsets.UTF_8));
				}
			}
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			ByteArrayOutputStream bos = new ByteArrayOutputStream();
			try (InputStream in = conn.getInputStream()) {
				byte[] buf = new byte[8192];
				for (int n; (n = in.read(buf)) > 0;) {
					bos.write(buf, 0, n);
				}
			}
			return new String(bos.toByteArray(), StandardCharsets.UTF_8);
		} catch (Exception e) {
			LogMgr.showLog("LeboParkHTTP " + url + ": " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
