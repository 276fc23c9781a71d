package norrira.com.cn.zhxq.bean;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 房号列表
 */
@Root
public class FhChooseInfoResult {

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = FhChooseInfo.class)
	private List<FhChooseInfo> info = new ArrayList<FhChooseInfo>();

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

	public List<FhChooseInfo> getInfo() {
		return info;
	}

	public void setInfo(List<FhChooseInfo> info) {
		this.info = info;
	}
}
