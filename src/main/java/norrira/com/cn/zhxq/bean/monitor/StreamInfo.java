/*
 * Declares one private rtsp string and only the implicit no-arg constructor.
 */
package norrira.com.cn.zhxq.bean.monitor;

public class StreamInfo {

	private String rtsp;
}
