package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 停车账户余额
 */
@Root
public class ZntcBalanceResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@Element(required = false)
	private String balance;

	@Element(required = false)
	private String freezingAmt;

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

	public String getBalance() {
		return balance;
	}

	public void setBalance(String balance) {
		this.balance = balance;
	}

	public String getFreezingAmt() {
		return freezingAmt;
	}

	public void setFreezingAmt(String freezingAmt) {
		this.freezingAmt = freezingAmt;
	}
}
