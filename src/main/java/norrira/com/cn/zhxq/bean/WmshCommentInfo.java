package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 外卖评论
 */
@Root
public class WmshCommentInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String uname;

	@Element(required = false)
	private String content;

	@Element(required = false)
	private String logtime;

	@Element(required = false)
	private String start;

	public String getUname() {
		return uname;
	}

	public void setUname(String uname) {
		this.uname = uname;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getLogtime() {
		return logtime;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

	public String getStart() {
		return start;
	}

	public void setStart(String start) {
		this.start = start;
	}
}
