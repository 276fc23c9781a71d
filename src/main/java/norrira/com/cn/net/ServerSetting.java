package norrira.com.cn.net;

/**
 * 服务器地址设置：系统属性 zhxq.server（如 http://127.0.0.1:8080）有值时，
 * 应用的所有请求都发往这个地址（只换协议、主机和端口，路径和参数不变）；没有值时按代码里写的地址访问。
 */
public final class ServerSetting {

	public static final String KEY = "zhxq.server";

	private ServerSetting() {
	}

	/** 设置的服务器地址，没有设置时为 null */
	public static String base() {
		String base = System.getProperty(KEY);
		return base == null || base.length() == 0 ? null : base;
	}

	public static String resolve(String url) {
		String base = base();
		if (base == null || url == null) {
			return url;
		}
		int scheme = url.indexOf("://");
		if (scheme < 0) {
			return url;
		}
		int path = url.indexOf('/', scheme + 3);
		int query = url.indexOf('?', scheme + 3);
		if (path < 0 || (query >= 0 && query < path)) {
			path = query;
		}
		return base + (path < 0 ? "/" : url.substring(path));
	}
}
