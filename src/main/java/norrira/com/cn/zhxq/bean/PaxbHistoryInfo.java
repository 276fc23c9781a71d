package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 平安手表历史轨迹点
 */
@Root
public class PaxbHistoryInfo implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String addr;

	@Element(required = false)
	private String jing;

	@Element(required = false)
	private String wei;

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
	}

	public String getJing() {
		return jing;
	}

	public void setJing(String jing) {
		this.jing = jing;
	}

	public String getWei() {
		return wei;
	}

	public void setWei(String wei) {
		this.wei = wei;
	}
}
