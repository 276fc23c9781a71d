package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 广告
 */
@Root
public class AdInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String url;

	@Element(required = false)
	private String picurl;

	@Element(required = false)
	private String content;

	@Element(required = false)
	private String catego;

	@Element(required = false)
	private String categoid;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getCatego() {
		return catego;
	}

	public void setCatego(String catego) {
		this.catego = catego;
	}

	public String getCategoid() {
		return categoid;
	}

	public void setCategoid(String categoid) {
		this.categoid = categoid;
	}
}
