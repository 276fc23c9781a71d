/*
 * Holds the name, time, snapshot URL and media URL of one entry as strings. It is built only
 * through the four-argument constructor, since there is no no-arg constructor, and setters can
 * change each field afterwards.
 */
package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;

public class Radio implements Serializable{

	private String name;
	private String time;
	private String snapUrl;
	private String radioUrl;
	/**
	 * All four values are stored unchecked, so any of them may be null.
	 */
	public Radio(String name, String time, String snapUrl, String radioUrl) {
		super();
		this.name = name;
		this.time = time;
		this.snapUrl = snapUrl;
		this.radioUrl = radioUrl;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getTime() {
		return time;
	}
	public void setTime(String time) {
		this.time = time;
	}
	public String getSnapUrl() {
		return snapUrl;
	}
	public void setSnapUrl(String snapUrl) {
		this.snapUrl = snapUrl;
	}
	public String getRadioUrl() {
		return radioUrl;
	}
	public void setRadioUrl(String radioUrl) {
		this.radioUrl = radioUrl;
	}
	
	
}
