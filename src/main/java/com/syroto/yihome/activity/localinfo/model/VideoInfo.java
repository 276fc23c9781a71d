/*
 * Holds one camera record: camera, city and road ids, their indexes, and their names. No setter or
 * constructor assigns these private fields, so they can only be filled in by reflection-based
 * mapping.
 */
package com.syroto.yihome.activity.localinfo.model;

import com.syroto.yihome.http.model.BaseInfo;

public class VideoInfo extends BaseInfo{

	/**
	 * 摄像头id
	 */
	private String CameraId;
	private String CameraIdx;
	/**
	 * 摄像头名称
	 */
	private String CameraName;
	private String CityId;
	private String CityName;
	private String RoadId;
	private String RoadIdx;
	private String RoadName;
	public String getCameraName() {
		return CameraName;
	}
	public String getRoadIdx() {
		return RoadIdx;
	}
	public String getCityId() {
		return CityId;
	}
	public String getCameraIdx() {
		return CameraIdx;
	}
	public String getCityName() {
		return CityName;
	}
	public String getRoadName() {
		return RoadName;
	}
	public String getRoadId() {
		return RoadId;
	}
	public String getCameraId() {
		return CameraId;
	}
	
}
