package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 缴费订单
 */
@Root
public class PayOrderInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String username;

	@Element(required = false)
	private String bname;

	@Element(required = false)
	private String carno;

	@Element(required = false)
	private String content;

	@Element(required = false)
	private String price;

	@Element(required = false)
	private String zfbNo;

	@Element(required = false)
	private String privateKey;

	@Element(required = false)
	private String publickey;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getBname() {
		return bname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}

	public String getCarno() {
		return carno;
	}

	public void setCarno(String carno) {
		this.carno = carno;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public String getZfbNo() {
		return zfbNo;
	}

	public void setZfbNo(String zfbNo) {
		this.zfbNo = zfbNo;
	}

	public String getPrivateKey() {
		return privateKey;
	}

	public void setPrivateKey(String privateKey) {
		this.privateKey = privateKey;
	}

	public String getPublickey() {
		return publickey;
	}

	public void setPublickey(String publickey) {
		this.publickey = publickey;
	}
}
