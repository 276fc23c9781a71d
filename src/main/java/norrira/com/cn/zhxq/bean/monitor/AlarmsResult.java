package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 各摄像机报警汇总的结果
 */
@Root(strict = false)
public class AlarmsResult implements Serializable {
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String errorinfo;
	@ElementList(required = false)
	private List<Alarms> parambuf;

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

	public List<Alarms> getParambuf() {
		return parambuf;
	}

	public void setParambuf(List<Alarms> parambuf) {
		this.parambuf = parambuf;
	}
}
