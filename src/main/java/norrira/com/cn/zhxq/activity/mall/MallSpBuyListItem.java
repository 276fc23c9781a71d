package norrira.com.cn.zhxq.activity.mall;

import java.io.Serializable;

import norrira.com.cn.zhxq.bean.CategoryHomeImg;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * 购物车中的商品
 */
@Root
public class MallSpBuyListItem implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String rec_id;

	@Element(required = false)
	private String goods_id;

	@Element(required = false)
	private String goods_name;

	@Element(required = false)
	private String goods_price;

	@Element(required = false)
	private String goods_number;

	@Element(required = false)
	private CategoryHomeImg img;

	public String getRec_id() {
		return rec_id;
	}

	public void setRec_id(String rec_id) {
		this.rec_id = rec_id;
	}

	public String getGoods_id() {
		return goods_id;
	}

	public void setGoods_id(String goods_id) {
		this.goods_id = goods_id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_price() {
		return goods_price;
	}

	public void setGoods_price(String goods_price) {
		this.goods_price = goods_price;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public CategoryHomeImg getImg() {
		return img;
	}

	public void setImg(CategoryHomeImg img) {
		this.img = img;
	}
}
