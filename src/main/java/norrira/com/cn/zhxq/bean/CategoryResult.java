/*
 * Wraps a response made of a status block plus a list of category data entries, read through
 * Simple XML with both parts optional.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

public class CategoryResult implements Serializable {
	
	private static final long serialVersionUID = 1L;
	
	@Element(required=false)
	private CategoryStatusResult status;
	/**
	 * Entries are built as CategoryDataResult; an absent element leaves the empty list from the
	 * initializer.
	 */
	@ElementList(required=false, type=CategoryDataResult.class)
	private List<CategoryDataResult> data = new ArrayList<CategoryDataResult>();
	public CategoryStatusResult getStatus() {
		return status;
	}
	public void setStatus(CategoryStatusResult status) {
		this.status = status;
	}
	public List<CategoryDataResult> getData() {
		return data;
	}
	public void setData(List<CategoryDataResult> data) {
		this.data = data;
	}
	/**
	 * Exposes the Java serialization version; changing the constant makes earlier serialized
	 * instances unreadable.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
