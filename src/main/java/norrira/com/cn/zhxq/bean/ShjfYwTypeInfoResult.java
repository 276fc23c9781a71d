package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 业务类型列表
 */
@Root
public class ShjfYwTypeInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = ShjfYwTypeInfo.class)
	private List<ShjfYwTypeInfo> info = new ArrayList<ShjfYwTypeInfo>();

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

	public List<ShjfYwTypeInfo> getInfo() {
		return info;
	}

	public void setInfo(List<ShjfYwTypeInfo> info) {
		this.info = info;
	}
}
