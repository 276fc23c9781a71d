/*
 * Stand-in for the app's copy of the android-wheel picker (norrira.com.cn.zhxq.widget.WheelView, the library's source
 * is not in the tree): the same picker as the kankan.wheel stand-in, shown as its current item's text.
 */
package norrira.com.cn.zhxq.widget;

import android.content.Context;
import android.util.AttributeSet;

public class WheelView extends kankan.wheel.widget.WheelView {

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
