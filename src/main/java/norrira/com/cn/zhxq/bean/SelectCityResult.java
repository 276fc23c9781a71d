package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 小区所在的城市和区域
 */
@Root
public class SelectCityResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String cid;

	@Element(required = false)
	private String cname;

	@Element(required = false)
	private String aid;

	@Element(required = false)
	private String aname;

	@Element(required = false)
	private String gid;

	@Element(required = false)
	private String gname;

	public String getCid() {
		return cid;
	}

	public void setCid(String cid) {
		this.cid = cid;
	}

	public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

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

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getGname() {
		return gname;
	}

	public void setGname(String gname) {
		this.gname = gname;
	}
}
