/*
 * Contact list response holding one list of chat users, which starts empty and is returned by
 * reference.
 */
package com.syroto.yihome.activity.neighbour.bean;

import com.hyphenate.litedemo.db.EaseUser;
import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 联系人列表
 *
 */

public class ContactsResult extends BaseInfo {

	private List<EaseUser> rows = new ArrayList<EaseUser>();
	public List<EaseUser> getRows() {
		return rows;
	}

}
