package norrira.com.cn.zhxq.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListView;

/**
 * 可下拉刷新、上拉加载更多的列表
 */
public class XListView extends ListView {

	public interface IXListViewListener {
		void onRefresh();

		void onLoadMore();
	}

	private boolean pullRefreshEnable;
	private boolean pullLoadEnable;
	private String refreshTime;
	private IXListViewListener listener;

	public XListView(Context context) {
		super(context);
		initWithContext(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initWithContext(context);
	}

	/** 列表头部（下拉刷新提示），列表位置因此从 1 开始 */
	private void initWithContext(Context context) {
		addHeaderView(new View(context));
	}

	public void setPullRefreshEnable(boolean enable) {
		pullRefreshEnable = enable;
	}

	public void setPullLoadEnable(boolean enable) {
		pullLoadEnable = enable;
	}

	public void setXListViewListener(IXListViewListener listener) {
		this.listener = listener;
	}

	/** 刷新结束 */
	public void stopRefresh() {
	}

	/** 加载更多结束 */
	public void stopLoadMore() {
	}

	public void setRefreshTime(String time) {
		refreshTime = time;
	}
}
