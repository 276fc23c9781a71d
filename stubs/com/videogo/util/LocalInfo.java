/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: its local settings, here the stream-flow counters
 * and the date (yyyyMMdd) they were last added on.
 */
package com.videogo.util;

public class LocalInfo {
	private static final LocalInfo INSTANCE = new LocalInfo();

	private String date = "00000000";
	private long totleFlow;
	private long curFlow;
	private long monthFlow;
	private long todayFlow;

	public static LocalInfo getInstance() {
		return INSTANCE;
	}

	public String getDate() {
		return date;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public long getTotleFlow() {
		return totleFlow;
	}

	public void setTotleFlow(long totleFlow) {
		this.totleFlow = totleFlow;
	}

	public long getCurFlow() {
		return curFlow;
	}

	public void setCurFlow(long curFlow) {
		this.curFlow = curFlow;
	}

	public long getMonthFlow() {
		return monthFlow;
	}

	public void setMonthFlow(long monthFlow) {
		this.monthFlow = monthFlow;
	}

	public long getTodayFlow() {
		return todayFlow;
	}

	public void setTodayFlow(long todayFlow) {
		this.todayFlow = todayFlow;
	}
}
