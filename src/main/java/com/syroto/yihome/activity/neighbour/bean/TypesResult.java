/*
 * Category list response: a list of TypeInfo rows that starts empty and is returned by reference.
 */
package com.syroto.yihome.activity.neighbour.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 加载分类返回对象
 *
 */

public class TypesResult extends BaseInfo {

	private List<TypeInfo> rows = new ArrayList<TypeInfo>();

	public List<TypeInfo> getRows() {
		return rows;
	}

}
