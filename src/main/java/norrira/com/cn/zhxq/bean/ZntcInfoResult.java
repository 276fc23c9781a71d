/*
 * Declares a Simple XML root bean for one parking site, filled element by element from a server
 * reply. Every element is optional, so missing ints stay 0 and missing strings stay null.
 * Coordinates and distance arrive as strings, and no conversion is done here, so callers parse
 * them.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ZntcInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String parkName;
	
	/**
	 * A missing element leaves this at 0, and so do parkType, totalNum and spaceNum.
	 */
	@Element(required = false)
	private int parkId;
	
	/**
	 * Longitude and latitude are kept as text, so an unparsable value only fails where a caller
	 * converts it.
	 */
	@Element(required = false)
	private String lng;
	
	@Element(required = false)
	private String lat;
	
	@Element(required = false)
	private int parkType;
	
	@Element(required = false)
	private String autopay;
	
	@Element(required = false)
	private int totalNum;
	
	@Element(required = false)
	private int spaceNum;
	
	@Element(required = false)
	private String payRole;
	
	/**
	 * Stored as the reply's text, with no unit or format imposed by this class.
	 */
	@Element(required = false)
	private String distance;

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public int getParkId() {
		return parkId;
	}

	public void setParkId(int parkId) {
		this.parkId = parkId;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public int getParkType() {
		return parkType;
	}

	public void setParkType(int parkType) {
		this.parkType = parkType;
	}

	public String getAutopay() {
		return autopay;
	}

	public void setAutopay(String autopay) {
		this.autopay = autopay;
	}

	public int getTotalNum() {
		return totalNum;
	}

	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

	public int getSpaceNum() {
		return spaceNum;
	}

	public void setSpaceNum(int spaceNum) {
		this.spaceNum = spaceNum;
	}

	public String getPayRole() {
		return payRole;
	}

	public void setPayRole(String payRole) {
		this.payRole = payRole;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	/**
	 * Bound like every other field, although it is declared after the accessors.
	 */
	@Element(required = false)
	private String addr;

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

}
