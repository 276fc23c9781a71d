package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 区域
 */
@Root
public class AreaChooseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String aid;

	@Element(required = false)
	private String aname;

	public String getAid() {
		return aid;
	}

	public void setAid(String aid) {
		this.aid = aid;
	}

	public String getAname() {
		return aname;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}
}
