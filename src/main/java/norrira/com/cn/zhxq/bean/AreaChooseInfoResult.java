package norrira.com.cn.zhxq.bean;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 区域列表
 */
@Root
public class AreaChooseInfoResult {

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = AreaChooseInfo.class)
	private List<AreaChooseInfo> info = new ArrayList<AreaChooseInfo>();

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

	public List<AreaChooseInfo> getInfo() {
		return info;
	}

	public void setInfo(List<AreaChooseInfo> info) {
		this.info = info;
	}
}
