/*
 * Maps one car record, read with the Simple XML framework, onto five text fields, each with a
 * plain getter and setter. Every element is optional, so any tag missing from the input leaves its
 * field null.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class CarInfo {

	/**
	 * No annotation gives an element name, so Simple XML binds each field to a tag with the
	 * field's own name; renaming a field changes which tag it reads.
	 */
	@Element(required = false)
	private String carid;
	@Element(required = false)
	private String platenumber;
	@Element(required = false)
	private String picurl;
	@Element(required = false)
	private String carmodel;
	/**
	 * The value is kept as received, with no conversion or check applied here.
	 */
	@Element(required = false)
	private String ifdefault;

	public String getCarid() {
		return carid;
	}

	public void setCarid(String carid) {
		this.carid = carid;
	}

	public String getPlatenumber() {
		return platenumber;
	}

	public void setPlatenumber(String platenumber) {
		this.platenumber = platenumber;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

	public String getCarmodel() {
		return carmodel;
	}

	public void setCarmodel(String carmodel) {
		this.carmodel = carmodel;
	}

	public String getIfdefault() {
		return ifdefault;
	}

	public void setIfdefault(String ifdefault) {
		this.ifdefault = ifdefault;
	}

}
