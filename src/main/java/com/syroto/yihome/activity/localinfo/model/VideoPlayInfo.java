/*
 * Carries read-only playback details for one camera: its name and id, a link, an rtsp value and a
 * picture, all as strings.
 */
package com.syroto.yihome.activity.localinfo.model;

import com.syroto.yihome.http.model.BaseInfo;

public class VideoPlayInfo extends BaseInfo{
	private String CameraName;
	private String CameraId;
	
	private String link;
	private String rtsp;
	private String pic;
	public String getCameraName() {
		return CameraName;
	}
	public String getCameraId() {
		return CameraId;
	}
	public String getLink() {
		return link;
	}
	public String getRtsp() {
		return rtsp;
	}
	public String getPic() {
		return pic;
	}
	
}
