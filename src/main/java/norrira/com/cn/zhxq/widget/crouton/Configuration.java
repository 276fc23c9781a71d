package norrira.com.cn.zhxq.widget.crouton;

/**
 * 提示条的显示时长（毫秒）
 */
public class Configuration {

	public static final Configuration DEFAULT = new Configuration(3000);

	final int durationInMilliseconds;

	private Configuration(int durationInMilliseconds) {
		this.durationInMilliseconds = durationInMilliseconds;
	}
}
