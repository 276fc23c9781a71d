package norrira.com.cn.zhxq.widget.jazzylistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 带滚动动画效果的列表（效果编号见 setTransitionEffect）
 */
public class JazzyListView extends ListView {

	private int transitionEffect;

	public JazzyListView(Context context) {
		super(context);
	}

	public JazzyListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(int transitionEffect) {
		this.transitionEffect = transitionEffect;
	}
}
