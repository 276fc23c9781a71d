package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 报修记录列表的返回结果
 */
public class PropertyListResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String ret;// Y 成功
	@Element(required = false)
	private String retMsg;
	@ElementList(required = false, type = PropertyResult.class)
	private List<PropertyResult> info = new ArrayList<PropertyResult>();

	public String getRet() {
		return ret;
	}

	public void setRet(String ret) {
		this.ret = ret;
	}

	public String getRetMsg() {
		return retMsg;
	}

	public void setRetMsg(String retMsg) {
		this.retMsg = retMsg;
	}

	public List<PropertyResult> getInfo() {
		return info;
	}

	public void setInfo(List<PropertyResult> info) {
		this.info = info;
	}
}
