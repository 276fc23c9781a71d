/*
 * Wraps a coupon query reply: a state string, a message, and the coupon list. The list starts
 * empty and has no setter, so getInfo() returns a list rather than null. Unlike the other result
 * types here, it does not extend BaseInfo.
 */
package com.syroto.yihome.activity.personal.moble;

import java.util.ArrayList;
import java.util.List;

public class YhqInfoResult {

	private String state;
	private String msg;
	private List<YhqInfo> info;

	public YhqInfoResult() {
		info = new ArrayList<>();
	}

	public String getState() {
		return state;
	}

	public String getMsg() {
		return msg;
	}

	public List<YhqInfo> getInfo() {
		return info;
	}

}
