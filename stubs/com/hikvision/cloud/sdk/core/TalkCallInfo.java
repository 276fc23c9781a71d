/* Stand-in for the Hikvision cloud SDK (not on Maven Central): the addressee of a video-intercom signal. */
package com.hikvision.cloud.sdk.core;

public class TalkCallInfo {
	public String deviceSerial;
	public String roomNum;
	public String periodNumber;
	public String buildingNumber;
	public String unitNumber;
	public String floorNumber;
	public String devIndex;
	public String unitType;

	public void setDeviceSerial(String deviceSerial) {
		this.deviceSerial = deviceSerial;
	}

	public void setRoomNum(String roomNum) {
		this.roomNum = roomNum;
	}

	public void setPeriodNumber(String periodNumber) {
		this.periodNumber = periodNumber;
	}

	public void setBuildingNumber(String buildingNumber) {
		this.buildingNumber = buildingNumber;
	}

	public void setUnitNumber(String unitNumber) {
		this.unitNumber = unitNumber;
	}

	public void setFloorNumber(String floorNumber) {
		this.floorNumber = floorNumber;
	}

	public void setDevIndex(String devIndex) {
		this.devIndex = devIndex;
	}

	public void setUnitType(String unitType) {
		this.unitType = unitType;
	}
}
