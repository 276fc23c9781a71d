package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 城市中的小区
 */
@Root
public class CityXqInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String gid;

	@Element(required = false)
	private String name;

	@Element(required = false)
	private String cname;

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

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}
}
