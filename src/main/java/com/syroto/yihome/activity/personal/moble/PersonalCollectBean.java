/*
 * Models a list of favourite products in which the class is both the container and the entry type:
 * rows holds nested PersonalCollectBean items. Each item carries shop and product details: ids,
 * names, product info, price and unit, picture URL, order count and shop star. rows starts empty,
 * and every value, including price and counts, is text exposed through getters only.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class PersonalCollectBean extends BaseInfo {
	private List<PersonalCollectBean> rows = new ArrayList<PersonalCollectBean>();
	private String shopStar;
	private String unit;
	private String productId;
	private String price;
	private String shopName;
	private String picUrl;
	private String orderCount;
	private String shopId;
	private String productName;
	private String productInfo;
	private String rn;

	public List<PersonalCollectBean> getRows() {
		return rows;
	}

	public String getShopStar() {
		return shopStar;
	}

	public String getUnit() {
		return unit;
	}

	public String getProductId() {
		return productId;
	}

	public String getPrice() {
		return price;
	}

	public String getShopName() {
		return shopName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public String getOrderCount() {
		return orderCount;
	}

	public String getShopId() {
		return shopId;
	}

	public String getProductName() {
		return productName;
	}

	public String getProductInfo() {
		return productInfo;
	}

	public String getRn() {
		return rn;
	}
}
