package com.syroto.yihome.http;

/**
 * 接口公共值
 */
public class YHCommonUrl {
	/** 谊家自营店铺ID（首页商品接口返回） */
	public static String SHOPID = "";
}
