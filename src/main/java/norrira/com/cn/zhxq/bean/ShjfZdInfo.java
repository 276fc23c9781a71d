package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 缴费账单
 */
@Root
public class ShjfZdInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String period;

	@Element(required = false)
	private String price;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String start;

	@Element(required = false)
	private String ischoose;

	public String getPeriod() {
		return period;
	}

	public void setPeriod(String period) {
		this.period = period;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}

	public String getIschoose() {
		return ischoose;
	}

	public void setIschoose(String ischoose) {
		this.ischoose = ischoose;
	}
}
