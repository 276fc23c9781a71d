package norrira.com.cn.zhxq.bean.monitor;

import java.io.Serializable;

/**
 * 摄像头的事件（录像）记录
 */
public class EventInfo implements Serializable {
	private static final long serialVersionUID = 1L;
}
