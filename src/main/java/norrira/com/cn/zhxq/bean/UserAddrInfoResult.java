package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 用户地址列表
 */
@Root
public class UserAddrInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = UserAddrInfo.class)
	private List<UserAddrInfo> info = new ArrayList<UserAddrInfo>();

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

	public List<UserAddrInfo> getInfo() {
		return info;
	}

	public void setInfo(List<UserAddrInfo> info) {
		this.info = info;
	}
}
