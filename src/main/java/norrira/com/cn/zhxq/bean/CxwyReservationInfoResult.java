/*
 * Holds one reservation record as Simple XML reads it, with each field bound to the optional child
 * element of the same name. Because every element is optional, a missing element leaves its field
 * null instead of failing the parse. Times, state and identifiers are all kept as raw strings with
 * no parsing or validation, and the accessors only read and write the fields.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CxwyReservationInfoResult {
	  @Element(required = false)
	  private String reservationID;//预约单id
	  @Element(required = false)
	  private String buserid;//预约车辆id
	  @Element(required = false)
	  private String shopkeeperID;//商家id
	  /**
	   * State arrives as an unparsed string, while reservationState_param and
	   * reservationStateRemark_param are separate elements; no accessor keeps the three consistent
	   * with each other.
	   */
	  @Element(required = false)
	  private String reservationState;//预约数据状态
	  /**
	   * commitTime and commitTime_s are independent fields, and setting one never updates the
	   * other; the same holds for reservationTime and reservationTime_s, so whoever fills the
	   * object must set both of each pair.
	   */
	  @Element(required = false)
	  private String commitTime;
	  @Element(required = false)
	  private String reservationTime;
	  @Element(required = false)
	  private String address;
	  @Element(required = false)
	  private String contactPhone;
	  @Element(required = false)
	  private String shopName;
	  @Element(required = false)
	  private String reservationState_param;
	  @Element(required = false)
	  private String reservationStateRemark_param;
	  @Element(required = false)
	  private String commitTime_s;
	  @Element(required = false)
	  private String reservationTime_s;
	  
	  
	/**
	 * Getters return whatever was bound or last set, which is null when the XML lacked that
	 * element.
	 */
	public String getReservationID() {
		return reservationID;
	}
	public void setReservationID(String reservationID) {
		this.reservationID = reservationID;
	}
	public String getBuserid() {
		return buserid;
	}
	public void setBuserid(String buserid) {
		this.buserid = buserid;
	}
	public String getShopkeeperID() {
		return shopkeeperID;
	}
	public void setShopkeeperID(String shopkeeperID) {
		this.shopkeeperID = shopkeeperID;
	}
	public String getReservationState() {
		return reservationState;
	}
	public void setReservationState(String reservationState) {
		this.reservationState = reservationState;
	}
	public String getCommitTime() {
		return commitTime;
	}
	public void setCommitTime(String commitTime) {
		this.commitTime = commitTime;
	}
	public String getReservationTime() {
		return reservationTime;
	}
	public void setReservationTime(String reservationTime) {
		this.reservationTime = reservationTime;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getContactPhone() {
		return contactPhone;
	}
	public void setContactPhone(String contactPhone) {
		this.contactPhone = contactPhone;
	}
	public String getShopName() {
		return shopName;
	}
	public void setShopName(String shopName) {
		this.shopName = shopName;
	}
	public String getReservationState_param() {
		return reservationState_param;
	}
	public void setReservationState_param(String reservationState_param) {
		this.reservationState_param = reservationState_param;
	}
	public String getReservationStateRemark_param() {
		return reservationStateRemark_param;
	}
	public void setReservationStateRemark_param(String reservationStateRemark_param) {
		this.reservationStateRemark_param = reservationStateRemark_param;
	}
	public String getCommitTime_s() {
		return commitTime_s;
	}
	public void setCommitTime_s(String commitTime_s) {
		this.commitTime_s = commitTime_s;
	}
	public String getReservationTime_s() {
		return reservationTime_s;
	}
	public void setReservationTime_s(String reservationTime_s) {
		this.reservationTime_s = reservationTime_s;
	}
	  
}
