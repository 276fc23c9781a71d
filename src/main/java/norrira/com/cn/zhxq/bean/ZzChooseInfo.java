package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 楼栋
 */
@Root
public class ZzChooseInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String bid;

	@Element(required = false)
	private String bname;

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBname() {
		return bname;
	}

	public void setBname(String bname) {
		this.bname = bname;
	}
}
