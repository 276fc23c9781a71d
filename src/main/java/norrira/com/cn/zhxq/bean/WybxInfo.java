package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 物业报修项目（大类及其小项）
 */
@Root
public class WybxInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String bid;

	@Element(required = false)
	private String btype;

	@ElementList(required = false, type = String.class)
	private List<String> btypeinfo = new ArrayList<String>();

	public String getBid() {
		return bid;
	}

	public void setBid(String bid) {
		this.bid = bid;
	}

	public String getBtype() {
		return btype;
	}

	public void setBtype(String btype) {
		this.btype = btype;
	}

	public List<String> getBtypeinfo() {
		return btypeinfo;
	}

	public void setBtypeinfo(List<String> btypeinfo) {
		this.btypeinfo = btypeinfo;
	}
}
