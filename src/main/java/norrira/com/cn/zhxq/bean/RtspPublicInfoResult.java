package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 公共区域摄像头的播放地址（zhxq_get_rtspaddr2）
 */
@Root(strict = false)
public class RtspPublicInfoResult implements Serializable {
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String msg;
	@Element(required = false)
	private String rtspaddr;
	@Element(required = false)
	private String name;
	@ElementList(required = false)
	private List<VideoPlayInfo> adInfo = new ArrayList<VideoPlayInfo>();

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

	public String getRtspaddr() {
		return rtspaddr;
	}

	public void setRtspaddr(String rtspaddr) {
		this.rtspaddr = rtspaddr;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public List<VideoPlayInfo> getAdInfo() {
		return adInfo;
	}

	public void setAdInfo(List<VideoPlayInfo> adInfo) {
		this.adInfo = adInfo;
	}
}
