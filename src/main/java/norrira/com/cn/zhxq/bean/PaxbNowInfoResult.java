package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 平安手表当前位置查询结果
 */
@Root
public class PaxbNowInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String errorinfo;

	@ElementList(required = false, type = PaxbNowInfo.class)
	private List<PaxbNowInfo> parambuf = new ArrayList<PaxbNowInfo>();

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

	public List<PaxbNowInfo> getParambuf() {
		return parambuf;
	}

	public void setParambuf(List<PaxbNowInfo> parambuf) {
		this.parambuf = parambuf;
	}
}
