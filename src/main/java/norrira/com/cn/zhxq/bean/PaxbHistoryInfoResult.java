package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 平安手表历史轨迹
 */
@Root
public class PaxbHistoryInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String errorinfo;

	@ElementList(required = false, type = PaxbHistoryInfo.class)
	private List<PaxbHistoryInfo> parambuf = new ArrayList<PaxbHistoryInfo>();

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getErrorinfo() {
		return errorinfo;
	}

	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}

	public List<PaxbHistoryInfo> getParambuf() {
		return parambuf;
	}

	public void setParambuf(List<PaxbHistoryInfo> parambuf) {
		this.parambuf = parambuf;
	}
}
