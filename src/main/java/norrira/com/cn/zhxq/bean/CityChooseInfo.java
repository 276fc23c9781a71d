package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 城市
 */
@Root
public class CityChooseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String cid;

	@Element(required = false)
	private String name;

	@Element(required = false)
	private String headcode;

	@Element(required = false)
	private String ifhot;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHeadcode() {
		return headcode;
	}

	public void setHeadcode(String headcode) {
		this.headcode = headcode;
	}

	public String getIfhot() {
		return ifhot;
	}

	public void setIfhot(String ifhot) {
		this.ifhot = ifhot;
	}
}
