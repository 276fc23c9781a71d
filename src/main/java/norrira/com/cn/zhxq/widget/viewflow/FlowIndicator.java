package norrira.com.cn.zhxq.widget.viewflow;

/**
 * ViewFlow 的页码指示器
 */
public interface FlowIndicator {

	void setViewFlow(ViewFlow view);

	/** 切换到第 position 页 */
	void onSwitched(int position, int count);
}
