/*
 * One category, an id and a name fixed by the constructor, plus a selection flag that callers can
 * toggle.
 */
package com.syroto.yihome.activity.neighbour.bean;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 分类对象
 *
 */
public class TypeInfo extends BaseInfo {

	private String categoId, categoName;
	/**
	 * Selection state, false until setBool is called; it is the only field that can change after
	 * construction.
	 */
	private boolean bool = false;

	public TypeInfo(String categoId, String categoName) {
		super();
		this.categoId = categoId;
		this.categoName = categoName;
	}

	public String getCategoId() {
		return categoId;
	}

	public String getCategoName() {
		return categoName;
	}

	public boolean isBool() {
		return bool;
	}

	public void setBool(boolean bool) {
		this.bool = bool;
	}

}
