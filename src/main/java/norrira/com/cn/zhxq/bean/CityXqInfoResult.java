package norrira.com.cn.zhxq.bean;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 城市中的小区列表
 */
@Root
public class CityXqInfoResult {

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = CityXqInfo.class)
	private List<CityXqInfo> info = new ArrayList<CityXqInfo>();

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

	public List<CityXqInfo> getInfo() {
		return info;
	}

	public void setInfo(List<CityXqInfo> info) {
		this.info = info;
	}
}
