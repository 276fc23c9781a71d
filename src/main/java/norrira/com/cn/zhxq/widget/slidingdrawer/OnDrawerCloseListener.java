package norrira.com.cn.zhxq.widget.slidingdrawer;

/**
 * 抽屉关闭
 */
public interface OnDrawerCloseListener {
	void onDrawerClosed();
}
