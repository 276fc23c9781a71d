/*
 * Holds one invoice request that Simple XML reads from optional same-named elements. It is also
 * Serializable, so instances can go through Java object serialization. The amount is kept as text,
 * and nothing checks it.
 */
package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root
public class GetInvoice  implements Serializable{
	


	
	/**
	 * A fixed serialVersionUID; changing it makes previously serialized instances fail to
	 * deserialize.
	 */
	private static final long serialVersionUID = 1L;
	@Element(required = false)
	private String UserId;
	@Element(required = false)
	private String InvoiceAmt;
	@Element(required = false)
	private String Recipients;
	@Element(required = false)
	private String phonenum;
	@Element(required = false)
	private String Addr;
	@Element(required = false)
	private String logtime;
	
	
	public String getUserId() {
		return UserId;
	}

	public void setUserId(String userId) {
		UserId = userId;
	}

	public String getInvoiceAmt() {
		return InvoiceAmt;
	}

	public void setInvoiceAmt(String invoiceAmt) {
		InvoiceAmt = invoiceAmt;
	}

	public String getRecipients() {
		return Recipients;
	}

	public void setRecipients(String recipients) {
		Recipients = recipients;
	}
	

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getAddr() {
		return Addr;
	}

	public void setAddr(String addr) {
		Addr = addr;
	}

	public String getLogtime() {
		return logtime;
	}

	public void setLogtime(String logtime) {
		this.logtime = logtime;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
