package com.syroto.yihome.fragment.model;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 小区弹出广告（pic 形如 "地址_宽_高"）
 */
public class AdInfo extends BaseInfo {
	private static final long serialVersionUID = 1L;

	private int adId;
	private String pic;
	private int categoId;
	private String customParam;
	private String url;

	public int getAdId() {
		return adId;
	}

	public String getPic() {
		return pic;
	}

	public int getCategoId() {
		return categoId;
	}

	public String getCustomParam() {
		return customParam;
	}

	public String getUrl() {
		return url;
	}
}
