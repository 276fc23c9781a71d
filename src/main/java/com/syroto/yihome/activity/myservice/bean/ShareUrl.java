/*
 * Response model carrying one URL string alongside the BaseInfo fields.
 */
package com.syroto.yihome.activity.myservice.bean;

import com.syroto.yihome.http.model.BaseInfo;

public class ShareUrl  extends BaseInfo {
	private String url;

	public String getUrl() {
		return url;
	}

}
