package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 访客车辆邀请列表
 */
@Root
public class ZntcYqListResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = ZntcYqfkInfo.class)
	private List<ZntcYqfkInfo> inviteList = new ArrayList<ZntcYqfkInfo>();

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

	public List<ZntcYqfkInfo> getInviteList() {
		return inviteList;
	}

	public void setInviteList(List<ZntcYqfkInfo> inviteList) {
		this.inviteList = inviteList;
	}
}
