package norrira.com.cn.zhxq.activity.mall;

import java.io.Serializable;

import norrira.com.cn.zhxq.bean.CategoryHomeImg;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 订单中的商品
 */
@Root
public class MallOrderGoodsListItem implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String name;

	@Element(required = false)
	private String goods_number;

	@Element(required = false)
	private String formated_shop_price;

	@Element(required = false)
	private CategoryHomeImg img;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public String getFormated_shop_price() {
		return formated_shop_price;
	}

	public void setFormated_shop_price(String formated_shop_price) {
		this.formated_shop_price = formated_shop_price;
	}

	public CategoryHomeImg getImg() {
		return img;
	}

	public void setImg(CategoryHomeImg img) {
		this.img = img;
	}
}
