/*
 * Wraps a list of ProvinceModel entries from the cascade library under rows. The list starts empty
 * and has no setter, so from this class alone getRows() does not return null.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

import kankan.com.mrwujay.cascade.model.ProvinceModel;

/**
 * 省市
 * 
 */
public class ProvinceModelResult extends BaseInfo {
	private List<ProvinceModel> rows;

	public ProvinceModelResult() {
		rows = new ArrayList<>();
	}

	public List<ProvinceModel> getRows() {
		return rows;
	}
}
