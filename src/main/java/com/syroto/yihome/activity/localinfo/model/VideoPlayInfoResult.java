/*
 * Wraps one VideoPlayInfo under a data field; getData returns null when nothing filled it in.
 */
package com.syroto.yihome.activity.localinfo.model;

import com.syroto.yihome.http.model.BaseInfo;

public class VideoPlayInfoResult extends BaseInfo{
	private VideoPlayInfo data;

	public VideoPlayInfo getData() {
		return data;
	}
}
