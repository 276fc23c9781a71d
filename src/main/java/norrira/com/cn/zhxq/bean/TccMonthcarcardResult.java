package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 月卡费率
 */
@Root
public class TccMonthcarcardResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@Element(required = false)
	private String rate;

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

	public String getRate() {
		return rate;
	}

	public void setRate(String rate) {
		this.rate = rate;
	}
}
