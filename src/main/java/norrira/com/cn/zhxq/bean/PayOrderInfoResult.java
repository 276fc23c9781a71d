package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 缴费订单详情
 */
@Root
public class PayOrderInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = PayOrderInfo.class)
	private List<PayOrderInfo> info = new ArrayList<PayOrderInfo>();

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

	public List<PayOrderInfo> getInfo() {
		return info;
	}

	public void setInfo(List<PayOrderInfo> info) {
		this.info = info;
	}
}
