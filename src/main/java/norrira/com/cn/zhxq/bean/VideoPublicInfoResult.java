package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 公共区域摄像头列表（zhxq_get_pubvideolist）
 */
@Root(strict = false)
public class VideoPublicInfoResult implements Serializable {
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	@ElementList(required = false)
	private List<VideoPublicInfo> info = new ArrayList<VideoPublicInfo>();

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

	public List<VideoPublicInfo> getInfo() {
		return info;
	}

	public void setInfo(List<VideoPublicInfo> info) {
		this.info = info;
	}
}
