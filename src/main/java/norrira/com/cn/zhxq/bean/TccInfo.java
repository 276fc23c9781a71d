package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 停车场
 */
@Root
public class TccInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String parkId;

	public String getParkId() {
		return parkId;
	}

	public void setParkId(String parkId) {
		this.parkId = parkId;
	}
}
