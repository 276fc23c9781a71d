package com.syroto.yihome.fragment.model;

import java.util.List;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 小区广告列表
 */
public class AdInfoResult extends BaseInfo {
	private static final long serialVersionUID = 1L;

	private List<AdInfo> rows;

	public List<AdInfo> getRows() {
		return rows;
	}
}
