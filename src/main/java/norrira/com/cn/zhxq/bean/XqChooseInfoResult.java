package norrira.com.cn.zhxq.bean;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 小区列表
 */
@Root
public class XqChooseInfoResult {

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = XqChooseInfo.class)
	private List<XqChooseInfo> info = new ArrayList<XqChooseInfo>();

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

	public List<XqChooseInfo> getInfo() {
		return info;
	}

	public void setInfo(List<XqChooseInfo> info) {
		this.info = info;
	}
}
