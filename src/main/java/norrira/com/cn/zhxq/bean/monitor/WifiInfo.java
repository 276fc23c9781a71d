package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;

/**
 * 摄像机搜索到的 WiFi 热点
 */
public class WifiInfo implements Serializable {
	private String ssid;
	private int mode;
	private int enctype;
	private int signal;

	public WifiInfo() {
	}

	public WifiInfo(String ssid, int mode, int enctype, int signal) {
		this.ssid = ssid;
		this.mode = mode;
		this.enctype = enctype;
		this.signal = signal;
	}

	public String getSsid() {
		return ssid;
	}

	public void setSsid(String ssid) {
		this.ssid = ssid;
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

	public int getSignal() {
		return signal;
	}

	public void setSignal(int signal) {
		this.signal = signal;
	}
}
