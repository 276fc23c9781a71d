/*
 * Holds one month of driving-test figures for a car: ids, year-month, fuel price, mileage, fuel
 * use, speeds, braking and acceleration counts, turn and voltage readings, fatigue time, score,
 * route count and rankings. The login, evaluation-history and fuel-bill responses all embed it. It
 * implements Serializable while those wrappers do not, so it can pass through Java serialization
 * by itself.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 车辆月度测试信息返回
 */
@Root
public class CxwyMonthDrivingTestInfoResult implements Serializable {
	/**
	 * Every field is a String, counts and speeds included, so values arrive exactly as the XML
	 * text; summing brakecount over months means parsing each one, and a missing element gives
	 * null, which Integer.parseInt rejects with NumberFormatException.
	 */
	@Element(required = false)
	private String monthDrivingTestId;// 车辆测试主键
	/**
	 * yearMonth is kept as raw text with no format enforced here, so comparing or sorting months
	 * depends on whatever layout the response uses.
	 */
	@Element(required = false)
	private String yearMonth;// 年月份
	@Element(required = false)
	private String oilBill;// 燃油单价
	@Element(required = false)
	private String mileagenumber;
	@Element(required = false)
	private String oily;
	@Element(required = false)
	private String maxspeed;
	@Element(required = false)
	private String exceedtime;
	@Element(required = false)
	private String brakecount;
	@Element(required = false)
	private String crashbrakecount;
	@Element(required = false)
	private String quickencount;
	@Element(required = false)
	private String crashquickencount;
	@Element(required = false)
	private String avgspeed;
	@Element(required = false)
	private String maxhydrology;
	@Element(required = false)
	private String maxturn;
	@Element(required = false)
	private String voltage;
	@Element(required = false)
	private String avgoily;
	@Element(required = false)
	private String fatiguetime;
	/**
	 * apprScore is text, unlike the int average scores in the evaluation-list and login responses,
	 * so mixing the two needs a parse.
	 */
	@Element(required = false)
	private String apprScore;
	@Element(required = false)
	private String routeCount;
	/**
	 * carID ties this record to a car while monthDrivingTestId names the record itself; neither is
	 * checked for presence.
	 */
	@Element(required = false)
	private String carID;// 车辆主键
	/**
	 * The three rank fields are text; compare them only after parsing, since as strings "10"
	 * orders before "9".
	 */
	@Element(required = false)
	private String gradeRank;// 等级排名
	@Element(required = false)
	private String totalOilRank;// 总油耗比排名
	@Element(required = false)
	private String avgOilRank;// 平均油耗比排名

	/**
	 * Each accessor below only reads or replaces one field, with no validation or conversion, so a
	 * null or malformed number passes straight through to the caller.
	 */
	public String getMonthDrivingTestId() {
		return monthDrivingTestId;
	}

	public void setMonthDrivingTestId(String monthDrivingTestId) {
		this.monthDrivingTestId = monthDrivingTestId;
	}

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

	public String getYearMonth() {
		return yearMonth;
	}

	public void setYearMonth(String yearMonth) {
		this.yearMonth = yearMonth;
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

	public String getGradeRank() {
		return gradeRank;
	}

	public void setGradeRank(String gradeRank) {
		this.gradeRank = gradeRank;
	}

	public String getTotalOilRank() {
		return totalOilRank;
	}

	public void setTotalOilRank(String totalOilRank) {
		this.totalOilRank = totalOilRank;
	}

	public String getAvgOilRank() {
		return avgOilRank;
	}

	public void setAvgOilRank(String avgOilRank) {
		this.avgOilRank = avgOilRank;
	}
	
}
