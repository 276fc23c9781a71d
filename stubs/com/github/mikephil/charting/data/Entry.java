/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): a chart renderer is not
 * rebuilt here; the classes keep what the app sets so its code runs, and the chart view draws nothing.
 */
package com.github.mikephil.charting.data;

public class Entry {

	private final float val;
	private final int xIndex;

	public Entry(float val, int xIndex) {
		this.val = val;
		this.xIndex = xIndex;
	}

	public float getVal() {
		return val;
	}

	public int getXIndex() {
		return xIndex;
	}
}
