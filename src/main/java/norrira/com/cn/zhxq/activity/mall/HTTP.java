package norrira.com.cn.zhxq.activity.mall;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;

import norrira.com.cn.net.ServerSetting;
import norrira.com.cn.zhxq.util.LogMgr;

/**
 * 商城接口：同步 POST，请求体为 json={...}，返回应答文本，失败时返回 null
 */
public class HTTP {

	public static String PostURLConnection(String url, String params) {
		HttpURLConnection conn = null;
		try {
			conn = (HttpURLConnection) new URL(ServerSetting.resolve(url)).openConnection();
			conn.setConnectTimeout(30000);
			conn.setReadTimeout(30000);
			conn.setRequestMethod("POST");
			conn.setDoOutput(true);
			conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			try (OutputStream out = conn.getOutputStream()) {
				out.write(params.getBytes(StandardCharsets.UTF_8));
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
			LogMgr.showLog("PostURLConnection " + url + ": " + e);
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	/** 商城接口的应答是否成功（status.succeed 为 1） */
	public static boolean isSucceed(String reply) {
		try {
			return new JSONObject(reply).getJSONObject("status").getInt("succeed") == 1;
		} catch (Exception e) {
			return false;
		}
	}
}
