package norrira.com.cn.zhxq.activity.mall;

import java.io.Serializable;
import org.simpleframework.xml.Element;

/**
 * 订单的支付信息
 */
public class MallOrderInfo implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String order_id;
	@Element(required = false)
	private String order_sn;
	@Element(required = false)
	private String order_amount;
	@Element(required = false)
	private String pay_code;
	@Element(required = false)
	private String subject;
	@Element(required = false)
	private String desc;

	public String getOrder_id() {
		return order_id;
	}

	public void setOrder_id(String order_id) {
		this.order_id = order_id;
	}

	public String getOrder_sn() {
		return order_sn;
	}

	public void setOrder_sn(String order_sn) {
		this.order_sn = order_sn;
	}

	public String getOrder_amount() {
		return order_amount;
	}

	public void setOrder_amount(String order_amount) {
		this.order_amount = order_amount;
	}

	public String getPay_code() {
		return pay_code;
	}

	public void setPay_code(String pay_code) {
		this.pay_code = pay_code;
	}

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getDesc() {
		return desc;
	}

	public void setDesc(String desc) {
		this.desc = desc;
	}
}
