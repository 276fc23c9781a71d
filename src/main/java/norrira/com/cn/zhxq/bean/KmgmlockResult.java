package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 门锁
 */
@Root
public class KmgmlockResult implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String uid;

	@Element(required = false)
	private String lockid;

	@Element(required = false)
	private String lockname;

	@Element(required = false)
	private String communityno;

	@Element(required = false)
	private String buildno;

	@Element(required = false)
	private String floorno;

	@Element(required = false)
	private String roomno;

	@Element(required = false)
	private String state;

	@Element(required = false)
	private String categoid;

	@Element(required = false)
	private String logotime;

	@Element(required = false)
	private String miaodouname;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

	public String getLockid() {
		return lockid;
	}

	public void setLockid(String lockid) {
		this.lockid = lockid;
	}

	public String getLockname() {
		return lockname;
	}

	public void setLockname(String lockname) {
		this.lockname = lockname;
	}

	public String getCommunityno() {
		return communityno;
	}

	public void setCommunityno(String communityno) {
		this.communityno = communityno;
	}

	public String getBuildno() {
		return buildno;
	}

	public void setBuildno(String buildno) {
		this.buildno = buildno;
	}

	public String getFloorno() {
		return floorno;
	}

	public void setFloorno(String floorno) {
		this.floorno = floorno;
	}

	public String getRoomno() {
		return roomno;
	}

	public void setRoomno(String roomno) {
		this.roomno = roomno;
	}

	public String getState() {
		return state;
	}

	public void setState(String state) {
		this.state = state;
	}

	public String getCategoid() {
		return categoid;
	}

	public void setCategoid(String categoid) {
		this.categoid = categoid;
	}

	public String getLogotime() {
		return logotime;
	}

	public void setLogotime(String logotime) {
		this.logotime = logotime;
	}

	public String getMiaodouname() {
		return miaodouname;
	}

	public void setMiaodouname(String miaodouname) {
		this.miaodouname = miaodouname;
	}
}
