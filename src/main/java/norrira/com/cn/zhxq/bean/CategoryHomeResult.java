/*
 * Wraps a response holding a status block and a list of goods entries, both bound by Simple XML
 * and both optional. Java serialization of the whole object also depends on the entry type being
 * serializable.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class CategoryHomeResult implements Serializable {
	
	private static final long serialVersionUID = 1L;

	
	
	@Element(required=false)
	private CategoryStatusResult status;
	/**
	 * If the list element is absent, the initial empty list stays, so getData returns an empty
	 * list rather than null unless setData was given null.
	 */
	@ElementList(required=false, type=CategoryHomeGoodsResult.class)
	private List<CategoryHomeGoodsResult> data = new ArrayList<CategoryHomeGoodsResult>();
	public CategoryStatusResult getStatus() {
		return status;
	}
	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}
	public List<CategoryHomeGoodsResult> getData() {
		return data;
	}
	public void setData(List<CategoryHomeGoodsResult> data) {
		this.data = data;
	}
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	
}
