/*
 * Binds one XML record with three optional elements, selloutid, selloutname and PicUrl, to strings
 * reached through getters and setters. A missing element leaves its field null.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class JpsjTypeInfo implements Serializable{
	private static final long serialVersionUID = 1L;
	@Element(required=false)
	private String selloutid;
	@Element(required=false)
	private String selloutname;
	@Element(required=false)
	private String PicUrl;
	
	public String getSelloutid() {
		return selloutid;
	}
	public void setSelloutid(String selloutid) {
		this.selloutid = selloutid;
	}
	public String getSelloutname() {
		return selloutname;
	}
	public void setSelloutname(String selloutname) {
		this.selloutname = selloutname;
	}
	/**
	 * Returns the fixed serialization constant 1.
	 */
	public static long getSerialversionuid() {
		return serialVersionUID;
	}
	public String getPicUrl() {
		return PicUrl;
	}
	public void setPicUrl(String picUrl) {
		PicUrl = picUrl;
	}
	
	
	
	
}
