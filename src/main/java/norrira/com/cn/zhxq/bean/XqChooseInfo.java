package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 小区
 */
@Root
public class XqChooseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String gid;

	@Element(required = false)
	private String name;

	@Element(required = false)
	private String headcode;

	@Element(required = false)
	private String status;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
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

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
