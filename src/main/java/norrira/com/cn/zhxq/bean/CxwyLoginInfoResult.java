/*
 * Binds a login response: status code and message, the user, car, car brand and monthly
 * driving-test objects, plus a rank, hotline, average daily score and two lists. Each nested
 * object is itself a Simple XML bean. Because every element is optional, a reply holding only
 * stateCode and stateMsg still binds, leaving the other fields null or 0.
 */
package norrira.com.cn.zhxq.bean;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 登录返回信息
 */
@Root
public class CxwyLoginInfoResult {
	/**
	 * A missing stateCode reads as 0, the same as an explicit 0, so the message and nested objects
	 * are the only other clues to what the reply contained.
	 */
	@Element(required = false)
	private int stateCode;
	@Element(required = false)
	private String stateMsg;
	@Element(required = false)
	private CxwyUserInfoResult user;
	@Element(required = false)
	private CxwyCarInfoResult car;
	@Element(required = false)
	private CxwyMonthDrivingTestInfoResult monthDrivingTest;
	@Element(required = false)
	private CxwyCarBrandInfoResult carBrand;

	/**
	 * gradeRank is text here, as are the rank fields inside the monthly record, so any numeric
	 * comparison of ranks needs parsing first.
	 */
	@Element(required = false)
	private String gradeRank;
	@Element(required = false)
	private String hotline;// 热线电话
	/**
	 * dayAvgScore is an int, so an absent element gives 0 rather than null, unlike the text fields
	 * around it.
	 */
	@Element(required = false)
	private int dayAvgScore;// 日行程平均评分
	/**
	 * Both lists are stored and returned by reference with no copying, so a caller editing a
	 * returned list edits this object's list.
	 */
	@Element(required = false)
	private List<CxwyFxbmInfoResult> fxbmlist;
	@Element(required = false)
	private List<CxwyDayDrivingTestInfoResult> cxwyDayDrivingTestInfoResultlist;

	public int getStateCode() {
		return stateCode;
	}

	public void setStateCode(int stateCode) {
		this.stateCode = stateCode;
	}

	public String getStateMsg() {
		return stateMsg;
	}

	public void setStateMsg(String stateMsg) {
		this.stateMsg = stateMsg;
	}

	public CxwyUserInfoResult getUser() {
		return user;
	}

	public void setUser(CxwyUserInfoResult user) {
		this.user = user;
	}

	public CxwyCarInfoResult getCar() {
		return car;
	}

	public void setCar(CxwyCarInfoResult car) {
		this.car = car;
	}

	public CxwyMonthDrivingTestInfoResult getMonthDrivingTest() {
		return monthDrivingTest;
	}

	public void setMonthDrivingTest(
			CxwyMonthDrivingTestInfoResult monthDrivingTest) {
		this.monthDrivingTest = monthDrivingTest;
	}

	public CxwyCarBrandInfoResult getCarBrand() {
		return carBrand;
	}

	public void setCarBrand(CxwyCarBrandInfoResult carBrand) {
		this.carBrand = carBrand;
	}

	public int getDayAvgScore() {
		return dayAvgScore;
	}

	public void setDayAvgScore(int dayAvgScore) {
		this.dayAvgScore = dayAvgScore;
	}

	public String getHotline() {
		return hotline;
	}

	public void setHotline(String hotline) {
		this.hotline = hotline;
	}

	public String getGradeRank() {
		return gradeRank;
	}

	public void setGradeRank(String gradeRank) {
		this.gradeRank = gradeRank;
	}

	public List<CxwyFxbmInfoResult> getFxbmlist() {
		return fxbmlist;
	}

	public void setFxbmlist(List<CxwyFxbmInfoResult> fxbmlist) {
		this.fxbmlist = fxbmlist;
	}

	public List<CxwyDayDrivingTestInfoResult> getCxwyDayDrivingTestInfoResultlist() {
		return cxwyDayDrivingTestInfoResultlist;
	}

	public void setCxwyDayDrivingTestInfoResultlist(
			List<CxwyDayDrivingTestInfoResult> cxwyDayDrivingTestInfoResultlist) {
		this.cxwyDayDrivingTestInfoResultlist = cxwyDayDrivingTestInfoResultlist;
	}

}
