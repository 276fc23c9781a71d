package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 停车消息
 */
@Root
public class ZntcMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String userNoticId;

	@Element(required = false)
	private String userId;

	@Element(required = false)
	private String content;

	@Element(required = false)
	private String logtime;

	@Element(required = false)
	private String flagRead;

	public String getUserNoticId() {
		return userNoticId;
	}

	public void setUserNoticId(String userNoticId) {
		this.userNoticId = userNoticId;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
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

	public String getFlagRead() {
		return flagRead;
	}

	public void setFlagRead(String flagRead) {
		this.flagRead = flagRead;
	}
}
