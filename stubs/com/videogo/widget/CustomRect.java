/*
 * Stand-in for the EZVIZ (videogo) SDK, which cannot be had here: a rectangle of the display.
 */
package com.videogo.widget;

public class CustomRect {
	public int left;
	public int top;
	public int right;
	public int bottom;
}
