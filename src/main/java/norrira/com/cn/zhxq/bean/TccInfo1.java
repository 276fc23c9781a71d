package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 停车场详情
 */
@Root
public class TccInfo1 extends TccInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String parkname;

	@Element(required = false)
	private String addr;

	@Element(required = false)
	private String lat;

	@Element(required = false)
	private String lng;

	@Element(required = false)
	private String spacenum;

	@Element(required = false)
	private String totalnum;

	@Element(required = false)
	private String priceintroduction;

	public String getParkname() {
		return parkname;
	}

	public void setParkname(String parkname) {
		this.parkname = parkname;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getSpacenum() {
		return spacenum;
	}

	public void setSpacenum(String spacenum) {
		this.spacenum = spacenum;
	}

	public String getTotalnum() {
		return totalnum;
	}

	public void setTotalnum(String totalnum) {
		this.totalnum = totalnum;
	}

	public String getPriceintroduction() {
		return priceintroduction;
	}

	public void setPriceintroduction(String priceintroduction) {
		this.priceintroduction = priceintroduction;
	}
}
