package norrira.com.cn.zhxq.widget.slidingdrawer;

/**
 * 抽屉拖动
 */
public interface OnDrawerScrollListener {
	void onScrollStarted();

	void onScrollEnded();
}
