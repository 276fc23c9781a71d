/*
 * Maps one car brand or model record from Simple XML onto nineteen optional text fields, each with
 * a getter and a setter. Every value, including ones that look numeric such as cost, horsepower,
 * torque or speed, is kept as the raw string from the input. Any parsing, unit handling or range
 * check falls to the caller. A missing element leaves its field null.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CxwyCarBrandInfoResult {
	/**
	 * Field names double as XML element names, because no annotation sets an explicit name.
	 * Renaming a field, even only changing its case, stops it binding to the tag it used to read.
	 */
	@Element(required=false)
	private String brandID;
	@Element(required=false)
	private String brandName;
	/**
	 * parentid is stored as given, with no check that it matches the brandID of any other record.
	 */
	@Element(required=false)
	private String parentid;
	/**
	 * carcost is raw text, so a caller needing a number must parse it and handle null when the tag
	 * was missing.
	 */
	@Element(required=false)
	private String carcost;
	@Element(required=false)
	private String vendor;
	@Element(required=false)
	private String level;
	@Element(required=false)
	private String marketTime;
	@Element(required=false)
	private String engine;
	@Element(required=false)
	private String airIntakeForm;
	/**
	 * maxHorsepower and maxTorque are kept as separate strings, and no relation between them is
	 * enforced.
	 */
	@Element(required=false)
	private String maxHorsepower;
	@Element(required=false)
	private String maxTorque;
	@Element(required=false)
	private String speedChangingBox;
	@Element(required=false)
	private String bodyStructural;
	/**
	 * lenWidHig arrives as one string, and nothing here splits it into separate parts.
	 */
	@Element(required=false)
	private String lenWidHig;
	@Element(required=false)
	private String wheelBase;
	@Element(required=false)
	private String maxSpeed;
	@Element(required=false)
	private String fastestAccSpeed;
	@Element(required=false)
	private String combFuelCycle;
	@Element(required=false)
	private String carQualityAssu;
	@Element(required=false)
	public String getBrandID() {
		return brandID;
	}
	/**
	 * Setters assign directly with no validation, so null or blank values pass through unchanged.
	 */
	public void setBrandID(String brandID) {
		this.brandID = brandID;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getParentid() {
		return parentid;
	}
	public void setParentid(String parentid) {
		this.parentid = parentid;
	}
	public String getCarcost() {
		return carcost;
	}
	public void setCarcost(String carcost) {
		this.carcost = carcost;
	}
	public String getVendor() {
		return vendor;
	}
	public void setVendor(String vendor) {
		this.vendor = vendor;
	}
	public String getLevel() {
		return level;
	}
	public void setLevel(String level) {
		this.level = level;
	}
	public String getMarketTime() {
		return marketTime;
	}
	public void setMarketTime(String marketTime) {
		this.marketTime = marketTime;
	}
	public String getEngine() {
		return engine;
	}
	public void setEngine(String engine) {
		this.engine = engine;
	}
	public String getAirIntakeForm() {
		return airIntakeForm;
	}
	public void setAirIntakeForm(String airIntakeForm) {
		this.airIntakeForm = airIntakeForm;
	}
	public String getMaxHorsepower() {
		return maxHorsepower;
	}
	public void setMaxHorsepower(String maxHorsepower) {
		this.maxHorsepower = maxHorsepower;
	}
	public String getMaxTorque() {
		return maxTorque;
	}
	public void setMaxTorque(String maxTorque) {
		this.maxTorque = maxTorque;
	}
	public String getSpeedChangingBox() {
		return speedChangingBox;
	}
	public void setSpeedChangingBox(String speedChangingBox) {
		this.speedChangingBox = speedChangingBox;
	}
	public String getBodyStructural() {
		return bodyStructural;
	}
	public void setBodyStructural(String bodyStructural) {
		this.bodyStructural = bodyStructural;
	}
	public String getLenWidHig() {
		return lenWidHig;
	}
	public void setLenWidHig(String lenWidHig) {
		this.lenWidHig = lenWidHig;
	}
	public String getWheelBase() {
		return wheelBase;
	}
	public void setWheelBase(String wheelBase) {
		this.wheelBase = wheelBase;
	}
	public String getMaxSpeed() {
		return maxSpeed;
	}
	public void setMaxSpeed(String maxSpeed) {
		this.maxSpeed = maxSpeed;
	}
	public String getFastestAccSpeed() {
		return fastestAccSpeed;
	}
	public void setFastestAccSpeed(String fastestAccSpeed) {
		this.fastestAccSpeed = fastestAccSpeed;
	}
	public String getCombFuelCycle() {
		return combFuelCycle;
	}
	public void setCombFuelCycle(String combFuelCycle) {
		// Like the other fields, combFuelCycle keeps whatever text the input carried, with no unit
		// attached or assumed.
		this.combFuelCycle = combFuelCycle;
	}
	public String getCarQualityAssu() {
		return carQualityAssu;
	}
	public void setCarQualityAssu(String carQualityAssu) {
		this.carQualityAssu = carQualityAssu;
	}

}
