/*
 * Maps one per-day driving record from Simple XML onto twenty optional string fields. These cover
 * an identifier, the car id, a yearMonthDay value and a set of counts, speeds and other measures.
 * All are kept as raw text, so a missing tag gives null rather than zero, and any arithmetic needs
 * parsing first. The getters and setters run in exact reverse of the field order, which has no
 * effect on binding because Simple XML matches elements by name.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CxwyDayDrivingTestInfoResult {

	@Element(required=false)
	private String dayDrivingTestId;
	/**
	 * Bound from a carID tag, the same tag name CxwyCarInfoResult reads; nothing here ties a
	 * record to a car object.
	 */
	@Element(required=false)
	private String carID;
	@Element(required=false)
	private String routeCount;
	@Element(required=false)
	private String oilBill;
	/**
	 * Kept as one string in whatever date form the input uses. Sorting records by it as text is
	 * correct only if that form has a fixed width with the year first.
	 */
	@Element(required=false)
	private String yearMonthDay;
	/**
	 * A score kept as text; a missing tag leaves null, which differs from a score of "0".
	 */
	@Element(required=false)
	private String apprScore;
	@Element(required=false)
	private String fatiguetime;
	@Element(required=false)
	private String avgoily;
	@Element(required=false)
	private String voltage;
	@Element(required=false)
	private String maxturn;
	@Element(required=false)
	private String maxhydrology;
	@Element(required=false)
	private String avgspeed;
	/**
	 * The four counters crashquickencount, quickencount, crashbrakecount and brakecount are read
	 * independently. No total or relation between them is computed or enforced here.
	 */
	@Element(required=false)
	private String crashquickencount;
	@Element(required=false)
	private String quickencount;
	@Element(required=false)
	private String crashbrakecount;
	@Element(required=false)
	private String brakecount;
	@Element(required=false)
	private String exceedtime;
	/**
	 * maxspeed here and maxSpeed in CxwyCarBrandInfoResult differ in case, and since each field
	 * names its own tag, the two classes read different elements.
	 */
	@Element(required=false)
	private String maxspeed;
	@Element(required=false)
	private String oily;
	/**
	 * Text like the rest: adding two days' values as strings, "12" + "30", gives "1230" rather
	 * than 42, so parse each one first.
	 */
	@Element(required=false)
	private String mileagenumber;
	
	public String getMileagenumber() {
		return mileagenumber;
	}
	public void setMileagenumber(String mileagenumber) {
		this.mileagenumber = mileagenumber;
	}
	public String getOily() {
		return oily;
	}
	public void setOily(String oily) {
		this.oily = oily;
	}
	public String getMaxspeed() {
		return maxspeed;
	}
	public void setMaxspeed(String maxspeed) {
		this.maxspeed = maxspeed;
	}
	public String getExceedtime() {
		return exceedtime;
	}
	public void setExceedtime(String exceedtime) {
		this.exceedtime = exceedtime;
	}
	public String getBrakecount() {
		return brakecount;
	}
	public void setBrakecount(String brakecount) {
		this.brakecount = brakecount;
	}
	public String getCrashbrakecount() {
		return crashbrakecount;
	}
	public void setCrashbrakecount(String crashbrakecount) {
		this.crashbrakecount = crashbrakecount;
	}
	public String getQuickencount() {
		return quickencount;
	}
	public void setQuickencount(String quickencount) {
		this.quickencount = quickencount;
	}
	public String getCrashquickencount() {
		return crashquickencount;
	}
	public void setCrashquickencount(String crashquickencount) {
		this.crashquickencount = crashquickencount;
	}
	public String getAvgspeed() {
		return avgspeed;
	}
	public void setAvgspeed(String avgspeed) {
		this.avgspeed = avgspeed;
	}
	public String getMaxhydrology() {
		return maxhydrology;
	}
	public void setMaxhydrology(String maxhydrology) {
		this.maxhydrology = maxhydrology;
	}
	public String getMaxturn() {
		return maxturn;
	}
	public void setMaxturn(String maxturn) {
		this.maxturn = maxturn;
	}
	public String getVoltage() {
		return voltage;
	}
	public void setVoltage(String voltage) {
		this.voltage = voltage;
	}
	public String getAvgoily() {
		return avgoily;
	}
	public void setAvgoily(String avgoily) {
		this.avgoily = avgoily;
	}
	public String getFatiguetime() {
		return fatiguetime;
	}
	public void setFatiguetime(String fatiguetime) {
		this.fatiguetime = fatiguetime;
	}
	public String getApprScore() {
		return apprScore;
	}
	public void setApprScore(String apprScore) {
		this.apprScore = apprScore;
	}
	public String getYearMonthDay() {
		return yearMonthDay;
	}
	public void setYearMonthDay(String yearMonthDay) {
		this.yearMonthDay = yearMonthDay;
	}
	public String getOilBill() {
		return oilBill;
	}
	public void setOilBill(String oilBill) {
		this.oilBill = oilBill;
	}
	public String getRouteCount() {
		return routeCount;
	}
	public void setRouteCount(String routeCount) {
		this.routeCount = routeCount;
	}
	public String getCarID() {
		return carID;
	}
	public void setCarID(String carID) {
		this.carID = carID;
	}
	
	public String getDayDrivingTestId() {
		return dayDrivingTestId;
	}
	/**
	 * Setters assign without validation, so values set in code need not match any format the input
	 * uses.
	 */
	public void setDayDrivingTestId(String dayDrivingTestId) {
		this.dayDrivingTestId = dayDrivingTestId;
	}
	
}
