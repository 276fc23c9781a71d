package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 发票信息
 */
@Root
public class GetInvoice2Result implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = GetInvoice2.class)
	private List<GetInvoice2> info = new ArrayList<GetInvoice2>();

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

	public List<GetInvoice2> getInfo() {
		return info;
	}

	public void setInfo(List<GetInvoice2> info) {
		this.info = info;
	}
}
