package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 月卡提交记录
 */
@Root
public class ZntcYkTjjlInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String parkname;

	@Element(required = false)
	private String platenumber;

	@Element(required = false)
	private String pstate;

	@Element(required = false)
	private String pstatename;

	@Element(required = false)
	private String time;

	@Element(required = false)
	private String logtime;

	@Element(required = false)
	private String msg;

	public String getParkname() {
		return parkname;
	}

	public void setParkname(String parkname) {
		this.parkname = parkname;
	}

	public String getPlatenumber() {
		return platenumber;
	}

	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}

	public String getPstate() {
		return pstate;
	}

	public void setPstate(String pstate) {
		this.pstate = pstate;
	}

	public String getPstatename() {
		return pstatename;
	}

	public void setPstatename(String pstatename) {
		this.pstatename = pstatename;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	public String getLogtime() {
		return logtime;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}
}
