package norrira.com.cn.zhxq.widget.xlistview;

import android.content.Context;
import android.util.AttributeSet;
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
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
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
