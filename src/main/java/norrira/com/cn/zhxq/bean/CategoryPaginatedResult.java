package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 商城分页信息
 */
@Root
public class CategoryPaginatedResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String total;

	@Element(required = false)
	private String count;

	@Element(required = false)
	private String more;

	public String getTotal() {
		return total;
	}

	public void setTotal(String total) {
		this.total = total;
	}

	public String getCount() {
		return count;
	}

	public void setCount(String count) {
		this.count = count;
	}

	public String getMore() {
		return more;
	}

	public void setMore(String more) {
		this.more = more;
	}
}
