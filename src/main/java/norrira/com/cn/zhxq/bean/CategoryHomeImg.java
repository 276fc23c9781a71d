package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 商品图片
 */
@Root
public class CategoryHomeImg implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String small;

	public String getSmall() {
		return small;
	}

	public void setSmall(String small) {
		this.small = small;
	}
}
