package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 话题评论列表
 */
@Root
public class RmhtCommentInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@Element(required = false)
	private String totalnum;

	@ElementList(required = false, type = RmhtCommentInfo.class)
	private List<RmhtCommentInfo> info = new ArrayList<RmhtCommentInfo>();

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}

	public List<RmhtCommentInfo> getInfo() {
		return info;
	}

	public void setInfo(List<RmhtCommentInfo> info) {
		this.info = info;
	}
}
