package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 商品
 */
@Root
public class CategoryHomeGoods1 implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String goods_id;

	@Element(required = false)
	private String rec_id;

	@Element(required = false)
	private String name;

	@Element(required = false)
	private String shop_price;

	@Element(required = false)
	private CategoryHomeImg img;

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getRec_id() {
		return rec_id;
	}

	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getShop_price() {
		return shop_price;
	}

	public void setShop_price(String shop_price) {
		this.shop_price = shop_price;
	}

	public CategoryHomeImg getImg() {
		return img;
	}

	public void setImg(CategoryHomeImg img) {
		this.img = img;
	}

}
