package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;

/**
 * 手机上保存的一张截图或一段录像
 */
public class Snap implements Serializable {
	private String name;
	private String time;
	private String url;

	public Snap(String name, String time, String url) {
		this.name = name;
		this.time = time;
		this.url = url;
	}

	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getUrl() {
		return url;
	}
}
