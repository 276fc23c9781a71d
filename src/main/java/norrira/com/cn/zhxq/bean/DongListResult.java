package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 小区的可视门铃列表
 */
@Root(strict = false)
public class DongListResult implements Serializable {
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	@ElementList(required = false)
	private List<DongResult> info = new ArrayList<DongResult>();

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

	public List<DongResult> getInfo() {
		return info;
	}

	public void setInfo(List<DongResult> info) {
		this.info = info;
	}
}
