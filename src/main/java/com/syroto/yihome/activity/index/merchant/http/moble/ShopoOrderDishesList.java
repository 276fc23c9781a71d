package com.syroto.yihome.activity.index.merchant.http.moble;

import java.io.Serializable;

/**
 * 购物车中的一种商品：名称、单价、数量
 */
public class ShopoOrderDishesList implements Serializable {
	public String productId;
	public String productName;
	public double price;
	public double carNum;
}
