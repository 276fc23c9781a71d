/*
 * Maps one vehicle record from Simple XML onto thirty-two optional string fields, each reachable
 * through a getter and setter. Identifiers, dates, mileage, counts and cost are all held as
 * unparsed text, so callers must convert and check them. Six values come in two forms, a plain
 * field and one with the _s suffix. These are bound from separate tags and are never derived from
 * one another here. A missing tag leaves its field null.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CxwyCarInfoResult {
	/**
	 * Element names come from the field names, including their case and any _s suffix, so renaming
	 * a field stops it binding to the tag it used to read.
	 */
	@Element(required=false)
	private String carID;
	@Element(required=false)
	private String cartype;
	@Element(required=false)
	private String engineSerialNumber;
	/**
	 * Held as text in whatever format the input uses. factoryDate_s is a separate tag, and the
	 * setters never keep the two in step.
	 */
	@Element(required=false)
	private String factoryDate;
	@Element(required=false)
	private String sellArea;
	@Element(required=false)
	private String firstJourneyDate;
	@Element(required=false)
	private String qualityGuaranteeCloseDate;
	@Element(required=false)
	private String carNum;
	@Element(required=false)
	private String buyCarDate;
	/**
	 * Mileage is a string, so ordering or summing it needs parsing first. Compared as text, "900"
	 * sorts after "1000" because the first character '9' is greater than '1'.
	 */
	@Element(required=false)
	private String historyMileage;
	@Element(required=false)
	private String carInsuranceEffectiveDate;
	/**
	 * carInsuranceCompanyId and companyName are filled independently, and no lookup links one to
	 * the other.
	 */
	@Element(required=false)
	private String carInsuranceCompanyId;
	/**
	 * typedetailName1, typedetailName2, typeName1 and typeName2 are four independent strings.
	 * Either member of a numbered pair may be null while the other is set.
	 */
	@Element(required=false)
	private String typedetailName1;
	@Element(required=false)
	private String typedetailName2;
	@Element(required=false)
	private String typeName1;
	@Element(required=false)
	private String typeName2;
	@Element(required=false)
	private String brandName;
	/**
	 * deviceID and deviceNum are distinct tags bound independently, so one can be present without
	 * the other.
	 */
	@Element(required=false)
	private String deviceID;
	@Element(required=false)
	private String factoryDate_s;
	@Element(required=false)
	private String firstJourneyDate_s;
	@Element(required=false)
	private String qualityGuaranteeCloseDate_s;
	@Element(required=false)
	private String buyCarDate_s;
	/**
	 * Like the other _s fields, this one is read from its own tag and may be present while
	 * carInsuranceEffectiveDate is null, or the reverse.
	 */
	@Element(required=false)
	private String carInsuranceEffectiveDate_s;
	@Element(required=false)
	private String carcost;
	@Element(required=false)
	private String companyName;
	@Element(required=false)
	private String carInspectTime;
	@Element(required=false)
	private String carInspectTime_s;
	/**
	 * illegalCount is kept as text. A missing tag gives null rather than 0, so code that needs a
	 * number must handle null before parsing.
	 */
	@Element(required=false)
	private String illegalCount;
	@Element(required=false)
	private String carFrameNum;
	/**
	 * The name, spelled exactly as shown, is also the tag it reads, so it must match the input. It
	 * is the only _s field with no plain counterpart in this class.
	 */
	@Element(required=false)
	private String lastAnnualIinspectionDate_s;
	/**
	 * Stored as text, so any arithmetic combining it with the last inspection value must parse
	 * both first.
	 */
	@Element(required=false)
	private String annualInspectionCycle;
	@Element(required=false)
	private String deviceNum;

	public String getCarID() {
		return carID;
	}
	/**
	 * Setters store the argument as given, with no trimming, format check or null guard.
	 */
	public void setCarID(String carID) {
		this.carID = carID;
	}
	public String getCartype() {
		return cartype;
	}
	public void setCartype(String cartype) {
		this.cartype = cartype;
	}
	public String getEngineSerialNumber() {
		return engineSerialNumber;
	}
	public void setEngineSerialNumber(String engineSerialNumber) {
		this.engineSerialNumber = engineSerialNumber;
	}
	public String getFactoryDate() {
		return factoryDate;
	}
	public void setFactoryDate(String factoryDate) {
		this.factoryDate = factoryDate;
	}
	public String getSellArea() {
		return sellArea;
	}
	public void setSellArea(String sellArea) {
		this.sellArea = sellArea;
	}
	public String getFirstJourneyDate() {
		return firstJourneyDate;
	}
	public void setFirstJourneyDate(String firstJourneyDate) {
		this.firstJourneyDate = firstJourneyDate;
	}
	public String getQualityGuaranteeCloseDate() {
		return qualityGuaranteeCloseDate;
	}
	public void setQualityGuaranteeCloseDate(String qualityGuaranteeCloseDate) {
		this.qualityGuaranteeCloseDate = qualityGuaranteeCloseDate;
	}
	public String getCarNum() {
		return carNum;
	}
	public void setCarNum(String carNum) {
		this.carNum = carNum;
	}
	public String getBuyCarDate() {
		return buyCarDate;
	}
	public void setBuyCarDate(String buyCarDate) {
		this.buyCarDate = buyCarDate;
	}
	public String getHistoryMileage() {
		return historyMileage;
	}
	public void setHistoryMileage(String historyMileage) {
		this.historyMileage = historyMileage;
	}
	public String getCarInsuranceEffectiveDate() {
		return carInsuranceEffectiveDate;
	}
	public void setCarInsuranceEffectiveDate(String carInsuranceEffectiveDate) {
		this.carInsuranceEffectiveDate = carInsuranceEffectiveDate;
	}
	public String getCarInsuranceCompanyId() {
		return carInsuranceCompanyId;
	}
	public void setCarInsuranceCompanyId(String carInsuranceCompanyId) {
		this.carInsuranceCompanyId = carInsuranceCompanyId;
	}
	public String getTypedetailName1() {
		return typedetailName1;
	}
	public void setTypedetailName1(String typedetailName1) {
		this.typedetailName1 = typedetailName1;
	}
	public String getTypedetailName2() {
		return typedetailName2;
	}
	public void setTypedetailName2(String typedetailName2) {
		this.typedetailName2 = typedetailName2;
	}
	public String getTypeName1() {
		return typeName1;
	}
	public void setTypeName1(String typeName1) {
		this.typeName1 = typeName1;
	}
	public String getTypeName2() {
		return typeName2;
	}
	public void setTypeName2(String typeName2) {
		this.typeName2 = typeName2;
	}
	public String getBrandName() {
		return brandName;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public String getDeviceID() {
		return deviceID;
	}
	public void setDeviceID(String deviceID) {
		this.deviceID = deviceID;
	}
	public String getFactoryDate_s() {
		return factoryDate_s;
	}
	public void setFactoryDate_s(String factoryDate_s) {
		this.factoryDate_s = factoryDate_s;
	}
	public String getFirstJourneyDate_s() {
		return firstJourneyDate_s;
	}
	public void setFirstJourneyDate_s(String firstJourneyDate_s) {
		this.firstJourneyDate_s = firstJourneyDate_s;
	}
	public String getQualityGuaranteeCloseDate_s() {
		return qualityGuaranteeCloseDate_s;
	}
	public void setQualityGuaranteeCloseDate_s(String qualityGuaranteeCloseDate_s) {
		this.qualityGuaranteeCloseDate_s = qualityGuaranteeCloseDate_s;
	}
	public String getBuyCarDate_s() {
		return buyCarDate_s;
	}
	public void setBuyCarDate_s(String buyCarDate_s) {
		this.buyCarDate_s = buyCarDate_s;
	}
	public String getCarInsuranceEffectiveDate_s() {
		return carInsuranceEffectiveDate_s;
	}
	public void setCarInsuranceEffectiveDate_s(String carInsuranceEffectiveDate_s) {
		this.carInsuranceEffectiveDate_s = carInsuranceEffectiveDate_s;
	}
	public String getCarcost() {
		return carcost;
	}
	public void setCarcost(String carcost) {
		this.carcost = carcost;
	}
	public String getCompanyName() {
		return companyName;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public String getCarInspectTime() {
		return carInspectTime;
	}
	public void setCarInspectTime(String carInspectTime) {
		this.carInspectTime = carInspectTime;
	}
	public String getCarInspectTime_s() {
		return carInspectTime_s;
	}
	public void setCarInspectTime_s(String carInspectTime_s) {
		this.carInspectTime_s = carInspectTime_s;
	}
	public String getIllegalCount() {
		return illegalCount;
	}
	public void setIllegalCount(String illegalCount) {
		this.illegalCount = illegalCount;
	}
	public String getCarFrameNum() {
		return carFrameNum;
	}
	public void setCarFrameNum(String carFrameNum) {
		this.carFrameNum = carFrameNum;
	}
	public String getLastAnnualIinspectionDate_s() {
		return lastAnnualIinspectionDate_s;
	}
	public void setLastAnnualIinspectionDate_s(String lastAnnualIinspectionDate_s) {
		this.lastAnnualIinspectionDate_s = lastAnnualIinspectionDate_s;
	}
	public String getAnnualInspectionCycle() {
		return annualInspectionCycle;
	}
	public void setAnnualInspectionCycle(String annualInspectionCycle) {
		this.annualInspectionCycle = annualInspectionCycle;
	}
	/**
	 * Returns null when the input had no deviceNum tag, even if deviceID was set.
	 */
	public String getDeviceNum() {
		return deviceNum;
	}
	public void setDeviceNum(String deviceNum) {
		this.deviceNum = deviceNum;
	}
	
	
}
