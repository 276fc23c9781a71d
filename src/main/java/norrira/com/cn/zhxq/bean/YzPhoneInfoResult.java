package norrira.com.cn.zhxq.bean;

import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 业主手机号码查询结果
 */
@Root
public class YzPhoneInfoResult {

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

	@ElementList(required = false, type = YzPhoneInfo.class)
	private List<YzPhoneInfo> info = new ArrayList<YzPhoneInfo>();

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

	public List<YzPhoneInfo> getInfo() {
		return info;
	}

	public void setInfo(List<YzPhoneInfo> info) {
		this.info = info;
	}
}
