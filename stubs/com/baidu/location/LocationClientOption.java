/*
 * Stand-in for the Baidu location SDK's options (com.baidu.location.LocationClientOption).
 */
package com.baidu.location;

public class LocationClientOption {

	String coorType;
	boolean openGps;
	int scanSpan;
	boolean needAddress;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setOpenGps(boolean openGps) {
		this.openGps = openGps;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}

	public void setIsNeedAddress(boolean needAddress) {
		this.needAddress = needAddress;
	}
}
