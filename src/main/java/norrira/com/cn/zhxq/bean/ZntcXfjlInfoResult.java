/*
 * Declares a Simple XML root bean for one record of an item, an amount, a note and a date, all
 * kept as optional strings. Missing elements leave their fields null, and no value is parsed or
 * checked here.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ZntcXfjlInfoResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required =false)
	private String uid;
	
	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	@Element(required =false)
	private String varitem;

	public String getVaritem() {
		return varitem;
	}

	public void setVaritem(String varitem) {
		this.varitem = varitem;
	}

	@Element(required =false)
	private String varmoney;

	public String getVarmoney() {
		return varmoney;
	}

	public void setVarmoney(String varmoney) {
		this.varmoney = varmoney;
	}

	/**
	 * Simple takes the element name from the field, so this binds to an element spelled DetNote
	 * with a capital D.
	 */
	@Element(required =false)
	private String DetNote;

	public String getDetNote() {
		return DetNote;
	}

	public void setDetNote(String detNote) {
		// Assigns without this because the parameter name differs in case from the field.
		DetNote = detNote;
	}

	@Element(required =false)
	private String vardate;

	public String getVardate() {
		return vardate;
	}

	public void setVardate(String vardate) {
		this.vardate = vardate;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
