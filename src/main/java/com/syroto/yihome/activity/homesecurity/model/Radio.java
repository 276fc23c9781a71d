/*
 * One recording entry whose name, time, snapshot and recording addresses are fixed at
 * construction; the selection state is the only value that can change later.
 */
package com.syroto.yihome.activity.homesecurity.model;

import java.io.Serializable;

public class Radio implements Serializable {

	private String name;
	private String time;
	private String snapUrl;
	private String radioUrl;
	private String stats="0";//选中状态，默认"0"

	public Radio(String name, String time, String snapUrl, String radioUrl) {
		super();
		this.name = name;
		this.time = time;
		this.snapUrl = snapUrl;
		this.radioUrl = radioUrl;
	}

	/**
	 * Stores the given state unchanged, so null or any other text replaces the default.
	 */
	public void setStats(String checkedStats) {
		this.stats = checkedStats;
	}
	public String getName() {
		return name;
	}

	public String getTime() {
		return time;
	}

	public String getSnapUrl() {
		return snapUrl;
	}

	public String getRadioUrl() {
		return radioUrl;
	}

	public String getStats() {
		return stats;
	}
}
