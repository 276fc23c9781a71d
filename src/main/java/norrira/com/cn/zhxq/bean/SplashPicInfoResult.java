package norrira.com.cn.zhxq.bean;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 启动图片查询结果
 */
@Root
public class SplashPicInfoResult {

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@Element(required = false)
	private String nowversion;

	@ElementList(required = false, type = SplashPicInfo.class)
	private List<SplashPicInfo> info = new ArrayList<SplashPicInfo>();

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

	public String getNowversion() {
		return nowversion;
	}

	public void setNowversion(String nowversion) {
		this.nowversion = nowversion;
	}

	public List<SplashPicInfo> getInfo() {
		return info;
	}

	public void setInfo(List<SplashPicInfo> info) {
		this.info = info;
	}
}
