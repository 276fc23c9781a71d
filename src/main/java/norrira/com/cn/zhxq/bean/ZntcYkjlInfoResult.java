package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 月卡记录
 */
@Root
public class ZntcYkjlInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String carid;

	@Element(required = false)
	private String parkid;

	@Element(required = false)
	private String parkName;

	@Element(required = false)
	private String plateno;

	@Element(required = false)
	private String starttime;

	@Element(required = false)
	private String endtime;

	@Element(required = false)
	private String viewtime;

	@Element(required = false)
	private String monthrate;

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getParkid() {
		return parkid;
	}

	public void setParkid(String parkid) {
		this.parkid = parkid;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getPlateno() {
		return plateno;
	}

	public void setPlateno(String plateno) {
		this.plateno = plateno;
	}

	public String getStarttime() {
		return starttime;
	}

	public void setStarttime(String starttime) {
		this.starttime = starttime;
	}

	public String getEndtime() {
		return endtime;
	}

	public void setEndtime(String endtime) {
		this.endtime = endtime;
	}

	public String getViewtime() {
		return viewtime;
	}

	public void setViewtime(String viewtime) {
		this.viewtime = viewtime;
	}

	public String getMonthrate() {
		return monthrate;
	}

	public void setMonthrate(String monthrate) {
		this.monthrate = monthrate;
	}
}
