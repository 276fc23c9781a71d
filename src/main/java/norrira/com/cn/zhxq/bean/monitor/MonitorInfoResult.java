package norrira.com.cn.zhxq.bean.monitor;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 我的摄像机列表（cell_monitor_getdevice）
 */
@Root(strict = false)
public class MonitorInfoResult {
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	@ElementList(required = false)
	private List<Monitor> parambuf;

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

	public List<Monitor> getParambuf() {
		return parambuf;
	}

	public void setParambuf(List<Monitor> parambuf) {
		this.parambuf = parambuf;
	}
}
