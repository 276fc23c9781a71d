package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;

/**
 * 服务查询：名称、单位、电话、说明
 */
public class Servicequery implements Serializable {

	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String name;
	@Element(required = false)
	private String unit;
	@Element(required = false)
	private String phone;
	@Element(required = false)
	private String pinfo;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUnit() {
		return unit;
	}

	public void setUnit(String unit) {
		this.unit = unit;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getPinfo() {
		return pinfo;
	}

	public void setPinfo(String pinfo) {
		this.pinfo = pinfo;
	}
}
