package norrira.com.cn.zhxq.bean;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 登录结果
 */
@Root
public class LoginInfoResult {

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@Element(required = false)
	private String uid;

	@ElementList(required = false, type = LoginInfo.class)
	private List<LoginInfo> info = new ArrayList<LoginInfo>();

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

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public List<LoginInfo> getInfo() {
		return info;
	}

	public void setInfo(List<LoginInfo> info) {
		this.info = info;
	}
}
