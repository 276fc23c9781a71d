package com.syroto.yihome.activity.neighbour.util;

import java.util.ArrayList;
import java.util.List;

import android.graphics.Bitmap;

/**
 * 发布动态时选中的图片
 */
public class Bimp {
	/** 已选图片的缩略图 */
	public static List<Bitmap> bmp = new ArrayList<Bitmap>();
	/** 已选图片的路径 */
	public static List<String> drr = new ArrayList<String>();
	/** 从发布界面进入 */
	public static boolean act_bool = false;
	/** 已处理的图片数 */
	public static int max = 0;
}
