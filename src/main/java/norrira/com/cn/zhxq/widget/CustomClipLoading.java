package norrira.com.cn.zhxq.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * 加载动画
 */
public class CustomClipLoading extends ProgressBar {

	public CustomClipLoading(Context context) {
		super(context);
	}

	public CustomClipLoading(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** 停止动画 */
	public void stop() {
		clearAnimation();
	}
}
