package norrira.com.cn.zhxq.bean;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 楼栋列表
 */
@Root
public class ZzChooseInfoResult {

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = ZzChooseInfo.class)
	private List<ZzChooseInfo> info = new ArrayList<ZzChooseInfo>();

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

	public List<ZzChooseInfo> getInfo() {
		return info;
	}

	public void setInfo(List<ZzChooseInfo> info) {
		this.info = info;
	}
}
