package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 停车优惠券列表
 */
@Root
public class ZntcClglZidResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@Element(required = false)
	private String ret;

	@ElementList(required = false, type = YhqInfo.class)
	private List<YhqInfo> info = new ArrayList<YhqInfo>();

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

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public List<YhqInfo> getInfo() {
		return info;
	}

	public void setInfo(List<YhqInfo> info) {
		this.info = info;
	}
}
