package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 我的小区
 */
@Root
public class MyXqInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String gid;

	@Element(required = false)
	private String hid;

	@Element(required = false)
	private String name;

	@Element(required = false)
	private String newname;

	@Element(required = false)
	private String houseName;

	@Element(required = false)
	private String status;

	@Element(required = false)
	private String FlagChecked;

	public String getGid() {
		return gid;
	}

	public void setGid(String gid) {
		this.gid = gid;
	}

	public String getHid() {
		return hid;
	}

	public void setHid(String hid) {
		this.hid = hid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNewname() {
		return newname;
	}

	public void setNewname(String newname) {
		this.newname = newname;
	}

	public String getHouseName() {
		return houseName;
	}

	public void setHouseName(String houseName) {
		this.houseName = houseName;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getFlagChecked() {
		return FlagChecked;
	}

	public void setFlagChecked(String FlagChecked) {
		this.FlagChecked = FlagChecked;
	}
}
