package com.syroto.yihome.fragment.model;

import java.util.List;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 首页商户活动滚动消息
 */
public class NewsInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;

	private String shopId;
	private String shopName;
	private String activeName;
	private List<NewsInfo> rows;

	public String getShopId() {
		return shopId;
	}

	public String getShopName() {
		return shopName;
	}

	public String getActiveName() {
		return activeName;
	}

	public List<NewsInfo> getRows() {
		return rows;
	}
}
