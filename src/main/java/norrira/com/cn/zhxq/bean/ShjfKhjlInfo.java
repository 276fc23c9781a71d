/*
 * Binds one contact profile read from XML to seven optional string elements, each with a getter
 * and setter. Element names are the field names, all in lower case, and any missing element leaves
 * its field null.
 */
package norrira.com.cn.zhxq.bean;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class ShjfKhjlInfo {
	   /**
	    * Holds the picture location only as a string; nothing here loads it or checks it.
	    */
	   @Element(required=false)
       private String headpicurl;//头像
	   @Element(required=false)
	   private String name;//名字
	   
	   /**
	    * Kept as text, so formatting such as leading zeros or a plus sign is kept exactly as
	    * received.
	    */
	   @Element(required=false)
	   private String phonenum;//电话
	   
	   @Element(required=false)
	   private String workno;//工号
	   
	   @Element(required=false)
	   private String weixin;//微信
	   
	   @Element(required=false)
	   private String yixin;//易信
	   
	   @Element(required=false)
	   private String email;//邮箱

	public String getHeadpicurl() {
		return headpicurl;
	}

	public void setHeadpicurl(String headpicurl) {
		this.headpicurl = headpicurl;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getWorkno() {
		return workno;
	}

	public void setWorkno(String workno) {
		this.workno = workno;
	}

	public String getWeixin() {
		return weixin;
	}

	public void setWeixin(String weixin) {
		this.weixin = weixin;
	}

	public String getYixin() {
		return yixin;
	}

	public void setYixin(String yixin) {
		this.yixin = yixin;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}
	   
	
	
}
