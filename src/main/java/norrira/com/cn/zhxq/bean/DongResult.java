package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 一个可视门铃
 */
@Root(strict = false)
public class DongResult implements Serializable {
	@Element(required = false)
	private String dwDeviceID;
	@Element(required = false)
	private String parentID;
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String dongdongname;
	@Element(required = false)
	private String deviceSerialNO;
	@Element(required = false)
	private String pwd;

	public String getDwDeviceID() {
		return dwDeviceID;
	}

	public void setDwDeviceID(String dwDeviceID) {
		this.dwDeviceID = dwDeviceID;
	}

	public String getParentID() {
		return parentID;
	}

	public void setParentID(String parentID) {
		this.parentID = parentID;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getDongdongname() {
		return dongdongname;
	}

	public void setDongdongname(String dongdongname) {
		this.dongdongname = dongdongname;
	}

	public String getDeviceSerialNO() {
		return deviceSerialNO;
	}

	public void setDeviceSerialNO(String deviceSerialNO) {
		this.deviceSerialNO = deviceSerialNO;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}
}
