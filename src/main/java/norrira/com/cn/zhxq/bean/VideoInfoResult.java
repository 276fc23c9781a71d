package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 路况视频列表
 */
@Root
public class VideoInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = VideoInfo.class)
	private List<VideoInfo> camerainfo = new ArrayList<VideoInfo>();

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

	public List<VideoInfo> getCamerainfo() {
		return camerainfo;
	}

	public void setCamerainfo(List<VideoInfo> camerainfo) {
		this.camerainfo = camerainfo;
	}
}
