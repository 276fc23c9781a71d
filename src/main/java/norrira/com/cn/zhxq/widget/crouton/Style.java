package norrira.com.cn.zhxq.widget.crouton;

/**
 * 提示条的样式：背景色
 */
public class Style {

	public static final Style CONFIRM = new Style(0xff99cc00);

	final int backgroundColor;

	private Style(int backgroundColor) {
		this.backgroundColor = backgroundColor;
	}
}
