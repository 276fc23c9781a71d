package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 房号
 */
@Root
public class FhChooseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String hid;

	@Element(required = false)
	private String hname;

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getHname() {
		return hname;
	}

	public void setHname(String hname) {
		this.hname = hname;
	}
}
