/*
 * Holds a device's id, name, password and check flag as plain strings with getters and setters.
 * There is no explicit serialVersionUID, so the JVM computes one from the class shape, and adding
 * or changing fields changes it.
 */
package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;

public class AuthorityMonitor implements Serializable {

	private String monitorUID;
	private String monitorName;
	private String monitorPassword;
	/**
	 * A String flag; this class gives no rule for its values.
	 */
	private String isCheck;

	public String getMonitorUID() {
		return monitorUID;
	}

	public void setMonitorUID(String monitorUID) {
		this.monitorUID = monitorUID;
	}

	public String getMonitorName() {
		return monitorName;
	}

	public void setMonitorName(String monitorName) {
		this.monitorName = monitorName;
	}

	public String getMonitorPassword() {
		return monitorPassword;
	}

	public void setMonitorPassword(String monitorPassword) {
		this.monitorPassword = monitorPassword;
	}

	public String getIsCheck() {
		return isCheck;
	}

	public void setIsCheck(String isCheck) {
		this.isCheck = isCheck;
	}

	
}
