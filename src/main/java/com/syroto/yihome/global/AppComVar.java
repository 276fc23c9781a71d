package com.syroto.yihome.global;

import com.baidu.location.BDLocation;

/**
 * 全局变量
 */
public class AppComVar {
	/** 最近一次定位结果 */
	public static BDLocation globaLocation;
}
