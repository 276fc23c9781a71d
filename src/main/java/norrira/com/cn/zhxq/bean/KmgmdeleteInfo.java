package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 删除结果
 */
@Root
public class KmgmdeleteInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String msg;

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
}
