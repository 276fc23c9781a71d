package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 路况区域
 */
@Root
public class AreaInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String cid;

	@Element(required = false)
	private String cname;

	@Element(required = false)
	private String aname;

	@Element(required = false)
	private String rid;

	@Element(required = false)
	private String roadidx;

	@Element(required = false)
	private String videocount;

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

	public String getAname() {
		return aname;
	}

	public void setAname(String aname) {
		this.aname = aname;
	}

	public String getRid() {
		return rid;
	}

	public void setRid(String rid) {
		this.rid = rid;
	}

	public String getRoadidx() {
		return roadidx;
	}

	public void setRoadidx(String roadidx) {
		this.roadidx = roadidx;
	}

	public String getVideocount() {
		return videocount;
	}

	public void setVideocount(String videocount) {
		this.videocount = videocount;
	}
}
