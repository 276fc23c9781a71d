package norrira.com.cn.zhxq.widget.slidingdrawer;

/**
 * 抽屉打开
 */
public interface OnDrawerOpenListener {
	void onDrawerOpened();
}
