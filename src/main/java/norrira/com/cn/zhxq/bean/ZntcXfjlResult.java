package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 停车账户消费记录列表
 */
@Root
public class ZntcXfjlResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = ZntcXfjlInfoResult.class)
	private List<ZntcXfjlInfoResult> info = new ArrayList<ZntcXfjlInfoResult>();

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

	public List<ZntcXfjlInfoResult> getInfo() {
		return info;
	}

	public void setInfo(List<ZntcXfjlInfoResult> info) {
		this.info = info;
	}
}
