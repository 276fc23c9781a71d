package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 商品属性
 */
@Root
public class MallSpInfoProperties implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String name;

	@Element(required = false)
	private String value;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}
}
