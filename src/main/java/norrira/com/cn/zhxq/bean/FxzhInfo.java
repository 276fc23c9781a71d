package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 分享账号
 */
@Root
public class FxzhInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String uid;

	@Element(required = false)
	private String username;

	@Element(required = false)
	private String phonenum;

	@Element(required = false)
	private String headpicurl;

	@Element(required = false)
	private String type;

	@Element(required = false)
	private String FlagChecked;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getPhonenum() {
		return phonenum;
	}

	public void setPhonenum(String phonenum) {
		this.phonenum = phonenum;
	}

	public String getHeadpicurl() {
		return headpicurl;
	}

	public void setHeadpicurl(String headpicurl) {
		this.headpicurl = headpicurl;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}

	public String getFlagChecked() {
		return FlagChecked;
	}

	public void setFlagChecked(String FlagChecked) {
		this.FlagChecked = FlagChecked;
	}
}
