package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 门锁二维码
 */
@Root
public class KmgmlockqrcodeResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String status;

	@Element(required = false)
	private String imgurl;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}
}
