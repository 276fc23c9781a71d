package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import norrira.com.cn.zhxq.activity.mall.MallSpBuyListItem;

/**
 * 结算单品：数量、是否选中（"1" 选中）及购物车商品
 */
public class MallBuyEnd implements Serializable {

	private static final long serialVersionUID = 1L;
	private int num;
	private String stats;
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
