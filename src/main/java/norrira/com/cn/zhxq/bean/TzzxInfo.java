package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 物业通知
 */
@Root
public class TzzxInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String nid;

	@Element(required = false)
	private String subject;

	@Element(required = false)
	private String content;

	@Element(required = false)
	private String logtime;

	public String getNid() {
		return nid;
	}

	public void setNid(String nid) {
		this.nid = nid;
	}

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

	public String getLogtime() {
		return logtime;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}
}
