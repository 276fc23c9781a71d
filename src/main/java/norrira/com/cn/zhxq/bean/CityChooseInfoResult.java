package norrira.com.cn.zhxq.bean;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 城市列表
 */
@Root
public class CityChooseInfoResult {

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = CityChooseInfo.class)
	private List<CityChooseInfo> info = new ArrayList<CityChooseInfo>();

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

	public List<CityChooseInfo> getInfo() {
		return info;
	}

	public void setInfo(List<CityChooseInfo> info) {
		this.info = info;
	}
}
