package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 开门记录分组
 */
@Root
public class KmjlInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String type;

	@ElementList(required = false, type = Yqjl.class)
	private List<Yqjl> data = new ArrayList<Yqjl>();

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public List<Yqjl> getData() {
		return data;
	}

	public void setData(List<Yqjl> data) {
		this.data = data;
	}
}
