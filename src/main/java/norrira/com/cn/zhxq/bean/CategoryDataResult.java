package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 商城分类
 */
@Root
public class CategoryDataResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String id;

	@Element(required = false)
	private String name;

	@ElementList(required = false, type = CategoryChildrenResult.class)
	private List<CategoryChildrenResult> children = new ArrayList<CategoryChildrenResult>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<CategoryChildrenResult> getChildren() {
		return children;
	}

	public void setChildren(List<CategoryChildrenResult> children) {
		this.children = children;
	}
}
