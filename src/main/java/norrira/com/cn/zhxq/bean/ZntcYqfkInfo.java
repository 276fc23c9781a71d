package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 访客车辆邀请
 */
@Root
public class ZntcYqfkInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String orderId;

	@Element(required = false)
	private String plateNo;

	@Element(required = false)
	private String parkName;

	@Element(required = false)
	private String yintime;

	@Element(required = false)
	private String youttime;

	public String getOrderId() {
		return orderId;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}

	public String getPlateNo() {
		return plateNo;
	}

	public void setPlateNo(String plateNo) {
		this.plateNo = plateNo;
	}

	public String getParkName() {
		return parkName;
	}

	public void setParkName(String parkName) {
		this.parkName = parkName;
	}

	public String getYintime() {
		return yintime;
	}

	public void setYintime(String yintime) {
		this.yintime = yintime;
	}

	public String getYouttime() {
		return youttime;
	}

	public void setYouttime(String youttime) {
		this.youttime = youttime;
	}
}
