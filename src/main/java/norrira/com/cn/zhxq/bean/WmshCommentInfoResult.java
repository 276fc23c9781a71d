package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 外卖评论列表
 */
@Root
public class WmshCommentInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@Element(required = false)
	private String totalnum;

	@ElementList(required = false, type = WmshCommentInfo.class)
	private List<WmshCommentInfo> info = new ArrayList<WmshCommentInfo>();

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

	public List<WmshCommentInfo> getInfo() {
		return info;
	}

	public void setInfo(List<WmshCommentInfo> info) {
		this.info = info;
	}
}
