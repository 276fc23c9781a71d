package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 话题评论
 */
@Root
public class RmhtCommentInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String rid;

	@Element(required = false)
	private String tid;

	@Element(required = false)
	private String uid;

	@Element(required = false)
	private String name;

	@Element(required = false)
	private String replycontent;

	@Element(required = false)
	private String replydate;

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getTid() {
		return tid;
	}

	public void setTid(String tid) {
		this.tid = tid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getReplycontent() {
		return replycontent;
	}

	public void setReplycontent(String replycontent) {
		this.replycontent = replycontent;
	}

	public String getReplydate() {
		return replydate;
	}

	public void setReplydate(String replydate) {
		this.replydate = replydate;
	}
}
