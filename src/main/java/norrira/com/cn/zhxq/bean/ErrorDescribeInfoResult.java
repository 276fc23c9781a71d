package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 摄像机设置类接口的结果
 */
@Root(strict = false)
public class ErrorDescribeInfoResult implements Serializable {
	@Element(required = false)
	private String state;
	@Element(required = false)
	private String errorinfo;

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getErrorinfo() {
		return errorinfo;
	}

	public void setErrorinfo(String errorinfo) {
		this.errorinfo = errorinfo;
	}
}
