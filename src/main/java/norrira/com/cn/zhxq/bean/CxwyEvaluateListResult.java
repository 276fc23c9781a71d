/*
 * Maps an evaluation-list response through Simple XML: status code and message, average score,
 * total mileage and a list of route records, each an optional element.
 */
package norrira.com.cn.zhxq.bean;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CxwyEvaluateListResult {
	@Element(required = false)
	private int stateCode;
	@Element(required = false)
	private String stateMsg;
	/**
	 * Score and mileage are int fields, so a missing element leaves 0 and the XML must carry
	 * whole-number text for them to bind.
	 */
	@Element(required = false)
	private int avgScore;
	@Element(required = false)
	private int totalMileage;
	@Element(required = false)
	private List<CxwyRoutelsInfoResult> cxwyRoutelsInfoResult;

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

	public int getAvgScore() {
		return avgScore;
	}

	public void setAvgScore(int avgScore) {
		this.avgScore = avgScore;
	}

	public int getTotalMileage() {
		return totalMileage;
	}

	public void setTotalMileage(int totalMileage) {
		this.totalMileage = totalMileage;
	}

	public List<CxwyRoutelsInfoResult> getCxwyRoutelsInfoResult() {
		return cxwyRoutelsInfoResult;
	}

	public void setCxwyRoutelsInfoResult(
			List<CxwyRoutelsInfoResult> cxwyRoutelsInfoResult) {
		this.cxwyRoutelsInfoResult = cxwyRoutelsInfoResult;
	}
	
}
