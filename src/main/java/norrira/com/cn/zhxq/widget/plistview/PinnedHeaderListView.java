package norrira.com.cn.zhxq.widget.plistview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 带分组标题的列表（选择小区页当普通列表用）
 */
public class PinnedHeaderListView extends ListView {

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
