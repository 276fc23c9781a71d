package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 报警记录及报警通知设置的结果
 */
@Root(strict = false)
public class AlarmInfoResult implements Serializable {
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String errorinfo;
	@ElementList(required = false)
	private List<AlarmInfo> parambuf;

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

	public List<AlarmInfo> getParambuf() {
		return parambuf;
	}

	public void setParambuf(List<AlarmInfo> parambuf) {
		this.parambuf = parambuf;
	}
}
