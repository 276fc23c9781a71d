package norrira.com.cn.zhxq.bean;

import java.io.Serializable;

import norrira.com.cn.zhxq.activity.mall.MallSpBuyListItem;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 结算中的商品
 */
@Root
public class MallBuyEnd implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private int num;

	@Element(required = false)
	private String stats;

	@Element(required = false)
	private MallSpBuyListItem mallBuyResult;

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getStats() {
		return stats;
	}

	public void setStats(String stats) {
		this.stats = stats;
	}

	public MallSpBuyListItem getMallBuyResult() {
		return mallBuyResult;
	}

	public void setMallBuyResult(MallSpBuyListItem mallBuyResult) {
		this.mallBuyResult = mallBuyResult;
	}
}
