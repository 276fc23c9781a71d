package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 小区通讯录
 */
@Root
public class XqtxlInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String username;

	@Element(required = false)
	private String phonenum;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}
}
