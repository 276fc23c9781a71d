package norrira.com.cn.zhxq.bean;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 第三方登录校验结果
 */
@Root
public class CheckOtherLoginResult {

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = CheckOtherLoginInfo.class)
	private List<CheckOtherLoginInfo> info = new ArrayList<CheckOtherLoginInfo>();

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

	public List<CheckOtherLoginInfo> getInfo() {
		return info;
	}

	public void setInfo(List<CheckOtherLoginInfo> info) {
		this.info = info;
	}
}
