/*
 * Wraps a page of camera records, with the total count kept as a string.
 */
package com.syroto.yihome.activity.localinfo.model;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;

public class VideoInfoResult extends BaseInfo {

	private String total;
	/**
	 * Starts as an empty list, so getRows returns an empty list rather than null when nothing
	 * fills it.
	 */
	private ArrayList<VideoInfo> rows = new ArrayList<VideoInfo>();
	public ArrayList<VideoInfo> getRows() {
		return rows;
	}
	public String getTotal() {
		return total;
	}

}
