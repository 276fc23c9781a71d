package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;

/**
 * 设置摄像机连接的 WiFi
 */
public class WifiSet implements Serializable {
	private String ssid;
	private String password;
	private int mode;
	private int enctype;

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public int getMode() {
		return mode;
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public int getEnctype() {
		return enctype;
	}

	public void setEnctype(int enctype) {
		this.enctype = enctype;
	}
}
