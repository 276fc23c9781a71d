package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 商品图片
 */
@Root
public class MallSpInfoPicture implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String thumb;

	public String getThumb() {
		return thumb;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}
}
