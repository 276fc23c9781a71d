package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 平安手表
 */
@Root
public class Paxb implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String id;

	@Element(required = false)
	private String sname;

	@Element(required = false)
	private String smobile;

	@Element(required = false)
	private String imgurl;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private long effectiveTime;

	@Element(required = false)
	private PaxbNowInfo paxbNowInfo;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getSname() {
		return sname;
	}

	public void setSname(String sname) {
		this.sname = sname;
	}

	public String getSmobile() {
		return smobile;
	}

	public void setSmobile(String smobile) {
		this.smobile = smobile;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public long getEffectiveTime() {
		return effectiveTime;
	}

	public void setEffectiveTime(long effectiveTime) {
		this.effectiveTime = effectiveTime;
	}

	public PaxbNowInfo getPaxbNowInfo() {
		return paxbNowInfo;
	}

	public void setPaxbNowInfo(PaxbNowInfo paxbNowInfo) {
		this.paxbNowInfo = paxbNowInfo;
	}
}
