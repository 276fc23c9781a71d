package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 资费介绍
 */
@Root
public class ShjfZfjsInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String subject;

	@Element(required = false)
	private String content;

	@Element(required = false)
	private String imgurl;

	public String getSubject() {
		return subject;
	}

	public void setSubject(String subject) {
		this.subject = subject;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
