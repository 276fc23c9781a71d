package norrira.com.cn.zhxq.activity.mall;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 订单支付信息
 */
@Root
public class MallOrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String subject;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}
}
