/*
 * Holds an order-list response mapped by Simple XML: a status block, the list of orders and the
 * paging info. Every element is optional, so a missing status or paginated stays null, while data
 * starts as an empty list.
 */
package norrira.com.cn.zhxq.activity.mall;

import norrira.com.cn.zhxq.bean.CategoryPaginatedResult;
import norrira.com.cn.zhxq.bean.CategoryStatusResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 获取订单集合的返回结果
 */
public class MallOrderResult implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private CategoryStatusResult status;
	/**
	 * type tells Simple to build each list entry as a MallOrderDataList.
	 */
	@ElementList(required = false, type = MallOrderDataList.class)
	private List<MallOrderDataList> data = new ArrayList<MallOrderDataList>();
	// 以下是分页的参数
	@Element(required = false)
	private CategoryPaginatedResult paginated;

	public CategoryStatusResult getStatus() {
		return status;
	}

	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}

	public List<MallOrderDataList> getData() {
		return data;
	}

	public void setData(List<MallOrderDataList> data) {
		this.data = data;
	}

	public CategoryPaginatedResult getPaginated() {
		return paginated;
	}

	public void setPaginated(CategoryPaginatedResult paginated) {
		this.paginated = paginated;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
