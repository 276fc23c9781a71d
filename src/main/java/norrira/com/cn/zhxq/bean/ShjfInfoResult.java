package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 缴费项目列表
 */
@Root
public class ShjfInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = ShjfInfo.class)
	private List<ShjfInfo> info = new ArrayList<ShjfInfo>();

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public List<ShjfInfo> getInfo() {
		return info;
	}

	public void setInfo(List<ShjfInfo> info) {
		this.info = info;
	}
}
