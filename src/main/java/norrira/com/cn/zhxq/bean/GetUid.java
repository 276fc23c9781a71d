package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 摄像机 CUID 对应的 UID（cell_monitor_getuid）
 */
@Root(strict = false)
public class GetUid implements Serializable {
	@Element(required = false)
	private String uid;

	public String getUid() {
		return uid;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}
}
