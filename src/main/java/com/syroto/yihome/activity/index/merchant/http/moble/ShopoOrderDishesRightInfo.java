/*
 * Carries one product's listing data: name and id, price, discount, counts and unit held as
 * strings, image URLs, the shop id and per-product review counts. Entries can nest, either as a
 * list of rows or as a single data object of the same type. Every field except carNum has only a
 * getter here. carNum is public and mutable, and holds how many of this product sit in the cart.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopoOrderDishesRightInfo extends BaseInfo{
	
	/**
	 * Starts as an empty list rather than null, so callers can iterate it without a null check.
	 */
	private List<ShopoOrderDishesRightInfo> rows = new ArrayList<>();
	private String productName;
	private String productId;
	private String productInfo;
	private String monthSalesCount;
	private String upCount;
	private String picUrl;
	private String price;
	private String discount;
	private String unit;
	private String integralNum;
	private String userIconURLPrefix;
	private String shopId;
	private String infoPicUrl1,infoPicUrl2,infoPicUrl3,infoPicUrl4,infoPicUrl5;
	private ShopoOrderDishesRightInfo data;
	/**
	 * Public and starting at 0; getCarNum reads this same field, so writes through either path
	 * stay in step.
	 */
	public int carNum=0;//在购物车的数量
	private String picUrl1, picUrl2;
	
	/**
	 * Review counts for the product, also starting as an empty list.
	 */
	private List<CommentStatistics> commentStatistics=new ArrayList<>();
	
	
	public String getUnit() {
		return unit;
	}
	public List<ShopoOrderDishesRightInfo> getRows() {
		return rows;
	}
	public String getPicUrl() {
		return picUrl;
	}
	public String getPrice() {
		return price;
	}
	public String getUpCount() {
		return upCount;
	}
	public String getMonthSalesCount() {
		return monthSalesCount;
	}
	public String getProductInfo() {
		return productInfo;
	}
	public String getProductName() {
		return productName;
	}
	public String getDiscount() {
		return discount;
	}
	public String getProductId() {
		return productId;
	}
	
	
	public String getIntegralNum() {
		return integralNum;
	}
	public ShopoOrderDishesRightInfo getData() {
		return data;
	}
	public int getCarNum() {
		return carNum;
	}
	public String getShopId() {
		return shopId;
	}
	
	public String getPicUrl2() {
		return picUrl2;
	}
	public String getPicUrl1() {
		return picUrl1;
	}
	
	public String getInfoPicUrl1() {
		return infoPicUrl1;
	}
	public String getInfoPicUrl2() {
		return infoPicUrl2;
	}
	public String getInfoPicUrl3() {
		return infoPicUrl3;
	}
	public String getInfoPicUrl4() {
		return infoPicUrl4;
	}
	public String getInfoPicUrl5() {
		return infoPicUrl5;
	}
	public List<CommentStatistics> getCommentStatistics() {
		return commentStatistics;
	}
	
	public String getUserIconURLPrefix() {
		return userIconURLPrefix;
	}
	/**
	 * Non-static inner class, so each instance belongs to an enclosing product object; the five
	 * counters are ints that default to 0 when unset.
	 */
	public class CommentStatistics{
		private int goodCount;//好评数
		private int allCount;//所有
		private int badCount;//差评数
		private int midCount;//中评数
		private int picCount;//有图数
		
		
		public int getGoodCount() {
			return goodCount;
		}
		public int getAllCount() {
			return allCount;
		}
		public int getBadCount() {
			return badCount;
		}
		public int getMidCount() {
			return midCount;
		}
		public int getPicCount() {
			return picCount;
		}
		
	}
	
	
	
	
	
}
