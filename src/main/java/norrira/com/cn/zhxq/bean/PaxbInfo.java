package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 平安手表分组
 */
@Root
public class PaxbInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String id;

	@Element(required = false)
	private String type;

	@Element(required = false)
	private String photo;

	@ElementList(required = false, type = Paxb.class)
	private List<Paxb> data = new ArrayList<Paxb>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getPhoto() {
		return photo;
	}

	public void setPhoto(String photo) {
		this.photo = photo;
	}

	public List<Paxb> getData() {
		return data;
	}

	public void setData(List<Paxb> data) {
		this.data = data;
	}
}
