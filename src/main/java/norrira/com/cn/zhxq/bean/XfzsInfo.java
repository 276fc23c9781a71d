package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 消防知识
 */
@Root
public class XfzsInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String subject;

	@Element(required = false)
	private String content;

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
}
