/*
 * Serializable record for one picked image: its path, thumbnail path, id, and a selection flag
 * that starts false.
 */
package com.syroto.yihome.activity.neighbour.bean;

import java.io.Serializable;

public class ImageItem implements Serializable{
	public String imagePath;
	public String thumbnailPath;
	public String imageId;
	public boolean isSelected = false;
}
