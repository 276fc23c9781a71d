/*
 * Holds the goods entries and their totals from a goods-list response. Both elements are optional,
 * so goods_list starts as an empty list and total stays null when absent.
 */
package norrira.com.cn.zhxq.activity.mall;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;

/**
 * 商品列表及合计
 */
public class MallSpBuyList implements Serializable {

	private static final long serialVersionUID = 1L;
	/**
	 * Each entry is built as a MallSpBuyListItem.
	 */
	@ElementList(required = false, type = MallSpBuyListItem.class)
	private List<MallSpBuyListItem> goods_list = new ArrayList<MallSpBuyListItem>();
	@Element(required = false)
	private MallSpBuyTotal total;

	public MallSpBuyTotal getTotal() {
		return total;
	}

	public void setTotal(MallSpBuyTotal total) {
		this.total = total;
	}

	public List<MallSpBuyListItem> getGoods_list() {
		return goods_list;
	}

	public void setGoods_list(List<MallSpBuyListItem> goods_list) {
		this.goods_list = goods_list;
	}

	public static long getSerialversionuid() {
		return serialVersionUID;
	}

}
