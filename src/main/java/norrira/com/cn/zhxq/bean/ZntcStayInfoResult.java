/*
 * Declares a Simple XML root bean that carries a parked vehicle's stay details, a state and msg
 * pair, and a list of image entries. Scalar elements are optional strings, so a missing one leaves
 * its field null. Numeric-looking values such as spaceNum, parkLength and arAmt are kept as text,
 * unlike the int spaceNum in the site bean. Callers read the getters after deserialisation and
 * parse any numbers themselves.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root
public class ZntcStayInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String parkName;

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	@Element(required = false)
	private String plateNo;

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	@Element(required = false)
	private String plateColor;

	public String getPlateColor() {
		return plateColor;
	}

	public void setPlateColor(String plateColor) {
		this.plateColor = plateColor;
	}

	@Element(required = false)
	private String parkState;

	public String getParkState() {
		return parkState;
	}

	public void setParkState(String parkState) {
		this.parkState = parkState;
	}

	@Element(required = false)
	private String otherParkId;

	@Element(required = false)
	private String otherParkName;

	public String getOtherParkId() {
		return otherParkId;
	}

	public void setOtherParkId(String otherParkId) {
		this.otherParkId = otherParkId;
	}

	public String getOtherParkName() {
		return otherParkName;
	}

	public void setOtherParkName(String otherParkName) {
		this.otherParkName = otherParkName;
	}

	/**
	 * A String here, so it holds whatever text the reply gives, and an empty or non-numeric value
	 * is kept as is.
	 */
	@Element(required = false)
	private String spaceNum;

	public String getSpaceNum() {
		return spaceNum;
	}

	public void setSpaceNum(String spaceNum) {
		this.spaceNum = spaceNum;
	}

	@Element(required = false)
	private String payRole;

	public String getPayRole() {
		return payRole;
	}

	public void setPayRole(String payRole) {
		this.payRole = payRole;
	}

	@Element(required = false)
	private String parkLength;

	public String getParkLength() {
		return parkLength;
	}

	public void setParkLength(String parkLength) {
		this.parkLength = parkLength;
	}

	@Element(required = false)
	private String arAmt;

	public String getArAmt() {
		return arAmt;
	}

	public void setArAmt(String arAmt) {
		this.arAmt = arAmt;
	}

	/**
	 * The state and msg elements sit beside the data fields, so one reply can carry both a status
	 * and the stay details.
	 */
	@Element(required = false)
	private String state;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
	
	@Element(required = false)
	private String msg;

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	/**
	 * Each entry is read as an ImageInfo. The field starts as an empty ArrayList, so a newly
	 * constructed instance returns a non-null list.
	 */
	@ElementList(required = false,type=ImageInfo.class)
	private List<ImageInfo> pictUrl = new ArrayList<ImageInfo>();

	public List<ImageInfo> getPictUrl() {
		return pictUrl;
	}

	/**
	 * Stores the caller's list reference itself, so later changes to that list show through
	 * getPictUrl, and passing null makes the getter return null.
	 */
	public void setPictUrl(List<ImageInfo> arry) {
		this.pictUrl = arry;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
