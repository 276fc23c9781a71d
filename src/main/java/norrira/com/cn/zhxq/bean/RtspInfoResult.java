package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 广告页的视频地址（zhxq_getrtsp）
 */
@Root(strict = false)
public class RtspInfoResult implements Serializable {
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	@ElementList(required = false)
	private List<RtspInfo> info = new ArrayList<RtspInfo>();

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

	public List<RtspInfo> getInfo() {
		return info;
	}

	public void setInfo(List<RtspInfo> info) {
		this.info = info;
	}
}
