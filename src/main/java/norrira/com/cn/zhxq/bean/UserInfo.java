package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 用户信息
 */
@Root
public class UserInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String headpicurl;

	@Element(required = false)
	private String username;

	@Element(required = false)
	private String sex;

	@Element(required = false)
	private String usermom;

	@Element(required = false)
	private String usertype;

	@Element(required = false)
	private String gardeninfo;

	@Element(required = false)
	private String gardenStatus;

	@Element(required = false)
	private String gid;

	@Element(required = false)
	private String hid;

	@Element(required = false)
	private String prinotice;

	@Element(required = false)
	private String pubnotice;

	public String getHeadpicurl() {
		return headpicurl;
	}

	public void setHeadpicurl(String headpicurl) {
		this.headpicurl = headpicurl;
	}

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	public String getSex() {
		return sex;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public String getUsermom() {
		return usermom;
	}

	public void setUsermom(String usermom) {
		this.usermom = usermom;
	}

	public String getUsertype() {
		return usertype;
	}

	public void setUsertype(String usertype) {
		this.usertype = usertype;
	}

	public String getGardeninfo() {
		return gardeninfo;
	}

	public void setGardeninfo(String gardeninfo) {
		this.gardeninfo = gardeninfo;
	}

	public String getGardenStatus() {
		return gardenStatus;
	}

	public void setGardenStatus(String gardenStatus) {
		this.gardenStatus = gardenStatus;
	}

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

	public String getPrinotice() {
		return prinotice;
	}

	public void setPrinotice(String prinotice) {
		this.prinotice = prinotice;
	}

	public String getPubnotice() {
		return pubnotice;
	}

	public void setPubnotice(String pubnotice) {
		this.pubnotice = pubnotice;
	}
}
