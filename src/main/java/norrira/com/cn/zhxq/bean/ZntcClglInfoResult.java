/*
 * Declares a data holder for one car record that the Simple XML framework fills from a server
 * reply, with one field per child element. No field is required, so a missing element leaves its
 * field at the Java default: 0 for carid and null for each string. All values except carid stay as
 * raw text, so any parsing or comparison happens in the calling code.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;

public class ZntcClglInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	/**
	 * An int field, so an absent carid element and an explicit 0 both read back as 0.
	 */
	@Element(required = false)
	private int carid;
	@Element(required = false)
	private String platenumber;
	@Element(required = false)
	private String carmodel;
	@Element(required = false)
	private String picurl;
	@Element(required = false)
	private String brandid;
	/**
	 * Kept as the unparsed element text; the class gives no meaning to its values.
	 */
	@Element(required = false)
	private String autopay;
	@Element(required = false)
	private String ifdefault;

	public int getCarid() {
		return carid;
	}

	public void setCarid(int carid) {
		this.carid = carid;
	}

	public String getPlatenumber() {
		return platenumber;
	}

	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}

	public String getCarmodel() {
		return carmodel;
	}

	public void setCarmodel(String carmodel) {
		this.carmodel = carmodel;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getAutopay() {
		return autopay;
	}

	public void setAutopay(String autopay) {
		this.autopay = autopay;
	}

	public String getIfdefault() {
		return ifdefault;
	}

	public void setIfdefault(String ifdefault) {
		this.ifdefault = ifdefault;
	}

	/**
	 * Returns the serialization constant; being static, it is not bound to any XML element.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	
	/**
	 * Declared among the accessors, but it is bound to an element in the same way as the fields
	 * above.
	 */
	@Element(required = false)
	private String remindtime;

	public String getRemindtime() {
		return remindtime;
	}

	public void setRemindtime(String remindtime) {
		this.remindtime = remindtime;
	}
	
	@Element(required = false)
	private String brandname;

	public String getBrandname() {
		return brandname;
	}

	public void setBrandname(String brandname) {
		this.brandname = brandname;
	}
	@Element(required = false)
	private String modelname;

	public String getModelname() {
		return modelname;
	}

	public void setModelname(String modelname) {
		this.modelname = modelname;
	}
	
	@Element(required = false)
	private String modelid;

	public String getModelid() {
		return modelid;
	}

	public void setModelid(String modelid) {
		this.modelid = modelid;
	}

	public String getBrandid() {
		return brandid;
	}

	public void setBrandid(String brandid) {
		this.brandid = brandid;
	}
}
