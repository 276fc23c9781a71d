package norrira.com.cn.zhxq.widget.fbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Button;

/**
 * 扁平风格的按钮
 */
public class FButton extends Button {

	public FButton(Context context) {
		super(context);
	}

	public FButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
