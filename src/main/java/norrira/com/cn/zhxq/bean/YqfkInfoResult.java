package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 邀请访客的返回结果
 */
public class YqfkInfoResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String state;// 0 成功
	@Element(required = false)
	private String msg;
	@Element(required = false)
	private String addr;// 小区地址
	@ElementList(required = false, type = YqfkInfo.class)
	private List<YqfkInfo> info = new ArrayList<YqfkInfo>();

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

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public List<YqfkInfo> getInfo() {
		return info;
	}

	public void setInfo(List<YqfkInfo> info) {
		this.info = info;
	}
}
