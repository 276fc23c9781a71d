package norrira.com.cn.zhxq.bean;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 系统版本查询结果
 */
@Root
public class SysInfoResult {

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = SysInfo.class)
	private List<SysInfo> info = new ArrayList<SysInfo>();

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

	public List<SysInfo> getInfo() {
		return info;
	}

	public void setInfo(List<SysInfo> info) {
		this.info = info;
	}
}
