/*
 * Holds one device entry with ids, preview, name, password, version text, quality and audio
 * format, all set and read through accessors. The class is Serializable without an explicit
 * serialVersionUID, so changing its fields changes the computed one. Both int fields default to 0
 * until they are set.
 */
package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;

public class MonitorItem implements Serializable {

	private String monitorCUID;
	private String monitorUID;
	private String monitorPreview;
	private String monitorName;
	private String monitorPassword;
	private String monitorVertor;
	private int monitorQuality;
	/**
	 * The capital M is the field's real name. The accessors still use the camel-case property
	 * name.
	 */
	private int MonitorAudioFormat;

	public String getMonitorCUID() {
		return monitorCUID;
	}

	public void setMonitorCUID(String monitorCUID) {
		this.monitorCUID = monitorCUID;
	}

	public String getMonitorUID() {
		return monitorUID;
	}

	public void setMonitorUID(String monitorUID) {
		this.monitorUID = monitorUID;
	}

	public String getMonitorPreview() {
		return monitorPreview;
	}

	public void setMonitorPreview(String monitorPreview) {
		this.monitorPreview = monitorPreview;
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

	public String getMonitorVertor() {
		return monitorVertor;
	}

	public void setMonitorVertor(String monitorVertor) {
		this.monitorVertor = monitorVertor;
	}

	public int getMonitorQuality() {
		return monitorQuality;
	}

	public void setMonitorQuality(int monitorQuality) {
		this.monitorQuality = monitorQuality;
	}

	public int getMonitorAudioFormat() {
		return MonitorAudioFormat;
	}

	public void setMonitorAudioFormat(int monitorAudioFormat) {
		// Assigns without this because the parameter name differs in case from the field.
		MonitorAudioFormat = monitorAudioFormat;
	}

	

	
}
