package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 链接地址查询结果
 */
@Root
public class HttpUrlInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = HttpUrlInfo.class)
	private List<HttpUrlInfo> info = new ArrayList<HttpUrlInfo>();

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

	public List<HttpUrlInfo> getInfo() {
		return info;
	}

	public void setInfo(List<HttpUrlInfo> info) {
		this.info = info;
	}
}
