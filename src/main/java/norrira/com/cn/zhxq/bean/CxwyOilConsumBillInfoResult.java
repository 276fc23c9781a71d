/*
 * Describes a fuel-cost response: status code and message, average weekly, monthly and daily
 * spend, total spend and total fuel, and lists of daily and monthly driving-test records. Simple
 * XML fills each field from an optional element, so any subset of these may be present and the
 * rest stay null, or 0 for stateCode.
 */
package norrira.com.cn.zhxq.bean;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CxwyOilConsumBillInfoResult {
	@Element(required = false)
	private int stateCode;
	@Element(required = false)
	private String stateMsg;
	/**
	 * The spend and fuel figures are Strings holding whatever decimal text the response sends; any
	 * arithmetic across them needs each one parsed to a number and checked for null first, because
	 * an absent element leaves null.
	 */
	@Element(required = false)
	private String avgWeekExpend;
	@Element(required = false)
	private String avgMonthExpend;
	@Element(required = false)
	private String totalOil;
	@Element(required = false)
	private String avgDayExpend;
	@Element(required = false)
	private String totalExpend;
	/**
	 * These list fields end in a capital "List", unlike the lowercase "list" in the
	 * evaluation-history bean, and element names follow field names, so the two responses expect
	 * differently spelled elements.
	 */
	@Element(required = false)
	private List<CxwyDayDrivingTestInfoResult> cxwyDayDrivingTestInfoResultList;// 驾驶测试测试数据集合
	@Element(required = false)
	private List<CxwyMonthDrivingTestInfoResult> cxwyMonthDrivingTestInfoResultList;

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

	public String getAvgWeekExpend() {
		return avgWeekExpend;
	}

	public void setAvgWeekExpend(String avgWeekExpend) {
		this.avgWeekExpend = avgWeekExpend;
	}

	public String getTotalExpend() {
		return totalExpend;
	}

	public void setTotalExpend(String totalExpend) {
		this.totalExpend = totalExpend;
	}

	public String getAvgMonthExpend() {
		return avgMonthExpend;
	}

	public void setAvgMonthExpend(String avgMonthExpend) {
		this.avgMonthExpend = avgMonthExpend;
	}

	public String getTotalOil() {
		return totalOil;
	}

	public void setTotalOil(String totalOil) {
		this.totalOil = totalOil;
	}

	public String getAvgDayExpend() {
		return avgDayExpend;
	}

	public void setAvgDayExpend(String avgDayExpend) {
		this.avgDayExpend = avgDayExpend;
	}

	public List<CxwyDayDrivingTestInfoResult> getCxwyDayDrivingTestInfoResultList() {
		return cxwyDayDrivingTestInfoResultList;
	}

	public void setCxwyDayDrivingTestInfoResultList(
			List<CxwyDayDrivingTestInfoResult> cxwyDayDrivingTestInfoResultList) {
		this.cxwyDayDrivingTestInfoResultList = cxwyDayDrivingTestInfoResultList;
	}

	public List<CxwyMonthDrivingTestInfoResult> getCxwyMonthDrivingTestInfoResultList() {
		return cxwyMonthDrivingTestInfoResultList;
	}

	public void setCxwyMonthDrivingTestInfoResultList(
			List<CxwyMonthDrivingTestInfoResult> cxwyMonthDrivingTestInfoResultList) {
		this.cxwyMonthDrivingTestInfoResultList = cxwyMonthDrivingTestInfoResultList;
	}

}
