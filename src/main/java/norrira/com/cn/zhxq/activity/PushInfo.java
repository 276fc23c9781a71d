package norrira.com.cn.zhxq.activity;

import java.io.Serializable;

/**
 * 推送消息附带的数据
 */
public class PushInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	private String deviceSerial;
	private String waringTime;
	private String deviceName;
	private String payTypeId;
	private String payTypeName;

	public String getDeviceSerial() {
		return deviceSerial;
	}

	public String getWaringTime() {
		return waringTime;
	}

	public String getDeviceName() {
		return deviceName;
	}

	public String getPayTypeId() {
		return payTypeId;
	}

	public String getPayTypeName() {
		return payTypeName;
	}
}
