/*
 * Plain holder for one named group of image items, with a count.
 */
package com.syroto.yihome.activity.neighbour;

import com.syroto.yihome.activity.neighbour.bean.ImageItem;

import java.util.List;

public class ImageBucket {
	public int count = 0;
	public String bucketName;
	public List<ImageItem> imageList;
}
