package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 查询/绑定摄像机的结果
 */
@Root(strict = false)
public class GetUidResult implements Serializable {
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String errorinfo;
	@ElementList(required = false)
	private List<GetUid> parambuf = new ArrayList<GetUid>();

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getErrorinfo() {
		return errorinfo;
	}

	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}

	public List<GetUid> getParambuf() {
		return parambuf;
	}

	public void setParambuf(List<GetUid> parambuf) {
		this.parambuf = parambuf;
	}
}
