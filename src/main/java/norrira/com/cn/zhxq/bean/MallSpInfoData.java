package norrira.com.cn.zhxq.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * 商品详情
 */
@Root
public class MallSpInfoData implements Serializable {
	private static final long serialVersionUID = 1L;

	@Element(required = false)
	private String id;

	@Element(required = false)
	private String goods_name;

	@Element(required = false)
	private String goods_number;

	@Element(required = false)
	private String market_price;

	@Element(required = false)
	private String shop_price;

	@Element(required = false)
	private CategoryHomeImg img;

	@ElementList(required = false, type = MallSpInfoPicture.class)
	private List<MallSpInfoPicture> pictures = new ArrayList<MallSpInfoPicture>();

	@ElementList(required = false, type = MallSpInfoProperties.class)
	private List<MallSpInfoProperties> properties = new ArrayList<MallSpInfoProperties>();

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getGoods_name() {
		return goods_name;
	}

	public void setGoods_name(String goods_name) {
		this.goods_name = goods_name;
	}

	public String getGoods_number() {
		return goods_number;
	}

	public void setGoods_number(String goods_number) {
		this.goods_number = goods_number;
	}

	public String getMarket_price() {
		return market_price;
	}

	public void setMarket_price(String market_price) {
		this.market_price = market_price;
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

	public List<MallSpInfoPicture> getPictures() {
		return pictures;
	}

	public void setPictures(List<MallSpInfoPicture> pictures) {
		this.pictures = pictures;
	}

	public List<MallSpInfoProperties> getProperties() {
		return properties;
	}

	public void setProperties(List<MallSpInfoProperties> properties) {
		this.properties = properties;
	}
}
