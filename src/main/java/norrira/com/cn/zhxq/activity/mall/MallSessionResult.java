package norrira.com.cn.zhxq.activity.mall;

/**
 * 商城会话：sid、uid
 */
public class MallSessionResult implements java.io.Serializable {

	private String sid;
	private String uid;

	public String getSid() {
		return sid;
	}

	public void setSid(String sid) {
		this.sid = sid;
	}

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
