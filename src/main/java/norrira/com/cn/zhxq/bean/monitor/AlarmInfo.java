package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 报警记录（cell_monitor_queryalarm_detail）及报警通知设置（cell_monitor_getalarm_tx）
 */
@Root(strict = false)
public class AlarmInfo implements Serializable {
	@Element(required = false)
	private String sid;
	@Element(required = false)
	private String type;
	@Element(required = false)
	private String time;
	@Element(required = false)
	private String cuid;
	@Element(required = false)
	private String localid;
	@Element(required = false)
	private String img1;
	@Element(required = false)
	private String img2;
	@Element(required = false)
	private String img3;
	@Element(required = false)
	private String begintime;
	@Element(required = false)
	private String endtime;
	@Element(required = false)
	private String ifsms;
	@Element(required = false)
	private String ifmms;
	@Element(required = false)
	private String ifivr;
	@Element(required = false)
	private String ifson;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getCuid() {
		return cuid;
	}

	public void setCuid(String cuid) {
		this.cuid = cuid;
	}

	public String getLocalid() {
		return localid;
	}

	public void setLocalid(String localid) {
		this.localid = localid;
	}

	public String getImg1() {
		return img1;
	}

	public void setImg1(String img1) {
		this.img1 = img1;
	}

	public String getImg2() {
		return img2;
	}

	public void setImg2(String img2) {
		this.img2 = img2;
	}

	public String getImg3() {
		return img3;
	}

	public void setImg3(String img3) {
		this.img3 = img3;
	}

	public String getBegintime() {
		return begintime;
	}

	public void setBegintime(String begintime) {
		this.begintime = begintime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getIfsms() {
		return ifsms;
	}

	public void setIfsms(String ifsms) {
		this.ifsms = ifsms;
	}

	public String getIfmms() {
		return ifmms;
	}

	public void setIfmms(String ifmms) {
		this.ifmms = ifmms;
	}

	public String getIfivr() {
		return ifivr;
	}

	public void setIfivr(String ifivr) {
		this.ifivr = ifivr;
	}

	public String getIfson() {
		return ifson;
	}

	public void setIfson(String ifson) {
		this.ifson = ifson;
	}
}
