package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 一台摄像机的报警汇总（cell_monitor_queryalarm_all）
 */
@Root(strict = false)
public class Alarms implements Serializable {
	@Element(required = false)
	private String cuid;
	@Element(required = false)
	private String name;
	@Element(required = false)
	private String cnt;
	@Element(required = false)
	private String newtime;

	public String getCuid() {
		return cuid;
	}

	public void setCuid(String cuid) {
		this.cuid = cuid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCnt() {
		return cnt;
	}

	public void setCnt(String cnt) {
		this.cnt = cnt;
	}

	public String getNewtime() {
		return newtime;
	}

	public void setNewtime(String newtime) {
		this.newtime = newtime;
	}
}
