package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 摇一摇得到的优惠券
 */
@Root
public class YhqYao implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String DiscountId;

	@Element(required = false)
	private String DiscountName;

	@Element(required = false)
	private String Expiry;

	@Element(required = false)
	private String PicUrl;

	@Element(required = false)
	private String Amt;

	@Element(required = false)
	private String state;

	public String getDiscountId() {
		return DiscountId;
	}

	public void setDiscountId(String DiscountId) {
		this.DiscountId = DiscountId;
	}

	public String getDiscountName() {
		return DiscountName;
	}

	public void setDiscountName(String DiscountName) {
		this.DiscountName = DiscountName;
	}

	public String getExpiry() {
		return Expiry;
	}

	public void setExpiry(String Expiry) {
		this.Expiry = Expiry;
	}

	public String getPicUrl() {
		return PicUrl;
	}

	public void setPicUrl(String PicUrl) {
		this.PicUrl = PicUrl;
	}

	public String getAmt() {
		return Amt;
	}

	public void setAmt(String Amt) {
		this.Amt = Amt;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}
}
