/*
 * Response for a search of residents: a list of rows of this same type, a list of chat users, and
 * a building name and id.
 */
package com.syroto.yihome.activity.neighbour.bean;

import com.hyphenate.litedemo.db.EaseUser;
import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查找小区业主返回对象
 *
 */

public class AddFriendResult extends BaseInfo {

	/**
	 * Starts as an empty list rather than null, and getRows hands back this same list, not a copy.
	 */
	private List<AddFriendResult> rows = new ArrayList<AddFriendResult>();

	private List<EaseUser> hRows = new ArrayList<>();

	private String buildName;
	private String buildId;

	public List<AddFriendResult> getRows() {
		return rows;
	}

	public List<EaseUser> gethRows() {
		return hRows;
	}

	public String getBuildName() {
		return buildName;
	}

	public String getBuildId() {
		return buildId;
	}
}
