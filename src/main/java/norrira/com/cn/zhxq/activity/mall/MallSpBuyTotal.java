package norrira.com.cn.zhxq.activity.mall;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 购物车合计
 */
@Root
public class MallSpBuyTotal implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String real_goods_count;

	@Element(required = false)
	private String goods_price;

	public String getReal_goods_count() {
		return real_goods_count;
	}

	public void setReal_goods_count(String real_goods_count) {
		this.real_goods_count = real_goods_count;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}
}
