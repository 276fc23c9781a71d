package norrira.com.cn.zhxq.bean;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 未读通知数
 */
@Root
public class TzzxNumInfoResult {

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = TzzxNumInfo.class)
	private List<TzzxNumInfo> info = new ArrayList<TzzxNumInfo>();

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

	public List<TzzxNumInfo> getInfo() {
		return info;
	}

	public void setInfo(List<TzzxNumInfo> info) {
		this.info = info;
	}
}
