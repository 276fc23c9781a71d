package norrira.com.cn.zhxq.bean;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 小区所在城市和区域的查询结果
 */
@Root
public class SelectCityListResult {

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = SelectCityResult.class)
	private List<SelectCityResult> info = new ArrayList<SelectCityResult>();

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

	public List<SelectCityResult> getInfo() {
		return info;
	}

	public void setInfo(List<SelectCityResult> info) {
		this.info = info;
	}
}
