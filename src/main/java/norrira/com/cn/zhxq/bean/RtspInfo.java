/*
 * Binds two optional XML elements, rtsp and yuntaiurl, to strings with a getter and setter each.
 * Either field stays null when its element is absent.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class RtspInfo implements Serializable {
	@Element(required=false)
	private String rtsp;
	@Element(required=false)
	private String yuntaiurl;//云台接口

	public String getRtsp() {
		return rtsp;
	}

	public void setRtsp(String rtsp) {
		this.rtsp = rtsp;
	}

	public String getYuntaiurl() {
		return yuntaiurl;
	}

	public void setYuntaiurl(String yuntaiurl) {
		this.yuntaiurl = yuntaiurl;
	}
	

	
	
	
}
