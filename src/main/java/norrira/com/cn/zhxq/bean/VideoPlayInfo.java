package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 视频播放地址
 */
@Root
public class VideoPlayInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String url;

	@Element(required = false)
	private String link;

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}
}
