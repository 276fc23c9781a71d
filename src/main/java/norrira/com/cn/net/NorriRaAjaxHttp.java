package norrira.com.cn.net;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.apache.http.conn.ssl.SSLSocketFactory;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import norrira.com.cn.net.base.NorriRaHttpInterface.NetCallBack;
import norrira.com.cn.util.LogMgr;

/**
 * HTTP 请求：在后台线程发送，回调在主线程执行。地址经过 ServerSetting.resolve。
 */
public class NorriRaAjaxHttp {

	public enum HttpTypeMode {
		COMMONHTTP
	}

	public enum HttpWayMode {
		GET, POST
	}

	private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool(r -> {
		Thread t = new Thread(r, "NorriRaAjaxHttp");
		t.setDaemon(true);
		return t;
	});

	private final Handler handler = new Handler(Looper.getMainLooper());
	private int timeout = 30000;
	private int retryCount = 0;
	private SSLSocketFactory sslSocketFactory;

	public void init(HttpTypeMode mode, Context context) {
	}

	public void configTimeout(int timeout) {
		this.timeout = timeout;
	}

	public void configRequestExecutionRetryCount(int count) {
		this.retryCount = count;
	}

	public void configSSLSocketFactory(SSLSocketFactory sslSocketFactory) {
		this.sslSocketFactory = sslSocketFactory;
	}

	public void send(String url, HttpWayMode mode, NetCallBack<NorriRaAjaxResult> callBack) {
		send(url, null, mode, callBack);
	}

	public void send(final String url, final NorriRaAjaxParams params, final HttpWayMode mode,
			final NetCallBack<NorriRaAjaxResult> callBack) {
		callBack.onStart();
		EXECUTOR.execute(new Runnable() {
			@Override
			public void run() {
				Exception last = null;
				for (int i = 0; i <= retryCount; i++) {
					try {
						final String body = execute(url, params, mode);
						handler.post(new Runnable() {
							@Override
							public void run() {
								callBack.onSuccess(new NorriRaAjaxResult(body));
							}
						});
						return;
					} catch (HttpStatusException e) {
						last = e;
						break;
					} catch (IOException e) {
						last = e;
					}
				}
				final Exception error = last;
				LogMgr.showLog("request " + url + " failed: " + error);
				handler.post(new Runnable() {
					@Override
					public void run() {
						callBack.onFailure(error, String.valueOf(error.getMessage()));
					}
				});
			}
		});
	}

	private String execute(String url, NorriRaAjaxParams params, HttpWayMode mode) throws IOException {
		String target = encodeNonAscii(ServerSetting.resolve(url));
		String form = params == null ? "" : params.encode();
		if (mode == HttpWayMode.GET && form.length() > 0) {
			target += (target.contains("?") ? (target.endsWith("?") || target.endsWith("&") ? "" : "&") : "?") + form;
		}
		HttpURLConnection conn = (HttpURLConnection) new URL(target).openConnection();
		conn.setConnectTimeout(timeout);
		conn.setReadTimeout(timeout);
		conn.setRequestMethod(mode.name());
		if (mode == HttpWayMode.POST) {
			conn.setDoOutput(true);
			if (params != null && !params.files.isEmpty()) {
				writeMultipart(conn, params);
			} else {
				conn.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
				try (OutputStream out = conn.getOutputStream()) {
					out.write(form.getBytes(StandardCharsets.UTF_8));
				}
			}
		}
		int code = conn.getResponseCode();
		if (code >= 300) {
			conn.disconnect();
			throw new HttpStatusException(code + " " + conn.getResponseMessage());
		}
		try (InputStream in = conn.getInputStream()) {
			return new String(readAll(in), StandardCharsets.UTF_8);
		} finally {
			conn.disconnect();
		}
	}

	private static void writeMultipart(HttpURLConnection conn, NorriRaAjaxParams params) throws IOException {
		String boundary = "----NorriRa" + System.currentTimeMillis();
		conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);
		try (OutputStream out = conn.getOutputStream()) {
			for (Map.Entry<String, String> e : params.params.entrySet()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"\r\n\r\n"
						+ e.getValue() + "\r\n").getBytes(StandardCharsets.UTF_8));
			}
			for (Map.Entry<String, File> e : params.files.entrySet()) {
				out.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"" + e.getKey() + "\"; filename=\""
						+ e.getValue().getName() + "\"\r\nContent-Type: application/octet-stream\r\n\r\n")
						.getBytes(StandardCharsets.UTF_8));
				try (InputStream in = new FileInputStream(e.getValue())) {
					out.write(readAll(in));
				}
				out.write("\r\n".getBytes(StandardCharsets.UTF_8));
			}
			out.write(("--" + boundary + "--\r\n").getBytes(StandardCharsets.UTF_8));
		}
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		byte[] buf = new byte[8192];
		for (int n; (n = in.read(buf)) > 0;) {
			bos.write(buf, 0, n);
		}
		return bos.toByteArray();
	}

	/** 服务器返回了错误状态码，不再重试 */
	private static class HttpStatusException extends IOException {
		HttpStatusException(String msg) {
			super(msg);
		}
	}

	/** 地址里直接拼写的中文、空格等按 UTF-8 转义（与 Android 的 HTTP 实现一样），其余字符不变 */
	private static String encodeNonAscii(String url) {
		StringBuilder sb = new StringBuilder();
		for (byte b : url.getBytes(StandardCharsets.UTF_8)) {
			if (b < 0 || b <= ' ' || b == '"' || b == '<' || b == '>' || b == '`' || b == '{' || b == '}' || b == '|' || b == '\\' || b == '^') {
				sb.append('%').append(String.format("%02X", b & 0xff));
			} else {
				sb.append((char) b);
			}
		}
		return sb.toString();
	}
}
