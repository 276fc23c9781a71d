package norrira.com.cn.zhxq.bean.monitor;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询设备录像事件的结果：result 小于 0 为错误码
 */
public class EventResult {
	private int result;
	private List<EventInfo> infos = new ArrayList<EventInfo>();

	public EventResult(int result, List<EventInfo> infos) {
		this.result = result;
		this.infos = infos;
	}

	public int getResult() {
		return result;
	}

	public List<EventInfo> getInfos() {
		return infos;
	}
}
