/*
 * Holds a parsed evaluation-history response for the Simple XML framework: a status code and
 * message, one monthly driving-test record, and lists of daily and monthly records. Every element
 * is optional, so a partial response still binds and the missing fields keep their defaults of 0
 * or null.
 */
package norrira.com.cn.zhxq.bean;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CxwyEvaluateHistoryListResult {
	/**
	 * When the stateCode element is absent the field stays 0, which a caller cannot tell apart
	 * from a reply that really sent 0.
	 */
	@Element(required = false)
	private int stateCode;
	@Element(required = false)
	private String stateMsg;
	@Element(required = false)
	private CxwyMonthDrivingTestInfoResult cxwyMonthDrivingTestInfoResult;
	@Element(required = false)
	private List<CxwyDayDrivingTestInfoResult> cxwyDayDrivingTestInfoResultlist;
	@Element(required = false)
	private List<CxwyMonthDrivingTestInfoResult> cxwyMonthDrivingTestInfoResultlist;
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
	public CxwyMonthDrivingTestInfoResult getCxwyMonthDrivingTestInfoResult() {
		return cxwyMonthDrivingTestInfoResult;
	}
	public void setCxwyMonthDrivingTestInfoResult(
			CxwyMonthDrivingTestInfoResult cxwyMonthDrivingTestInfoResult) {
		this.cxwyMonthDrivingTestInfoResult = cxwyMonthDrivingTestInfoResult;
	}
	public List<CxwyDayDrivingTestInfoResult> getCxwyDayDrivingTestInfoResultlist() {
		return cxwyDayDrivingTestInfoResultlist;
	}
	/**
	 * Stores the caller's list reference as given and the getter hands back that same object, so
	 * later changes made through either side show in both.
	 */
	public void setCxwyDayDrivingTestInfoResultlist(
			List<CxwyDayDrivingTestInfoResult> cxwyDayDrivingTestInfoResultlist) {
		this.cxwyDayDrivingTestInfoResultlist = cxwyDayDrivingTestInfoResultlist;
	}
	public List<CxwyMonthDrivingTestInfoResult> getCxwyMonthDrivingTestInfoResultlist() {
		return cxwyMonthDrivingTestInfoResultlist;
	}
	public void setCxwyMonthDrivingTestInfoResultlist(
			List<CxwyMonthDrivingTestInfoResult> cxwyMonthDrivingTestInfoResultlist) {
		this.cxwyMonthDrivingTestInfoResultlist = cxwyMonthDrivingTestInfoResultlist;
	}
	
	
	
	
}
