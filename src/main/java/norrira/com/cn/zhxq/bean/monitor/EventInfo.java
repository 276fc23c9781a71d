package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;

import com.syroto.yihome.activity.homesecurity.model.STimeDay;

/**
 * 设备 SD 卡上的一段录像事件
 */
public class EventInfo implements Serializable {
	private STimeDay stimeDay;
	private int event;
	private int status;

	public EventInfo(STimeDay stimeDay, int event, int status) {
		this.stimeDay = stimeDay;
		this.event = event;
		this.status = status;
	}

	public STimeDay getStimeDay() {
		return stimeDay;
	}

	public int getEvent() {
		return event;
	}

	public int getStatus() {
		return status;
	}
}
