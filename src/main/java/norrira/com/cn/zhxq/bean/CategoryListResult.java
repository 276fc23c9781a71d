/*
 * Wraps a response made of a status block, a paging block and a list of goods entries. Simple XML
 * may leave out any of the three, and each is reached through its own getter and setter.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class CategoryListResult implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@Element(required=false)
	private CategoryStatusResult status;
	/**
	 * Left null when the input has no paginated element, so callers must check it before reading
	 * from it.
	 */
	@Element(required=false)
	private CategoryPaginatedResult paginated;
	/**
	 * An absent list element keeps the empty initial list. setData stores the given list itself,
	 * so later changes to that list show through getData.
	 */
	@ElementList(required=false, type=CategoryHomeGoods1.class)
	private List<CategoryHomeGoods1> data = new ArrayList<CategoryHomeGoods1>();
	
	public CategoryStatusResult getStatus() {
		return status;
	}
	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}
	public List<CategoryHomeGoods1> getData() {
		return data;
	}
	public void setData(List<CategoryHomeGoods1> data) {
		this.data = data;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public CategoryPaginatedResult getPaginated() {
		return paginated;
	}
	public void setPaginated(CategoryPaginatedResult paginated) {
		this.paginated = paginated;
	}
}
