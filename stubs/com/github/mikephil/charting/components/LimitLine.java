/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): a chart renderer is not
 * rebuilt here; the classes keep what the app sets so its code runs, and the chart view draws nothing.
 */
package com.github.mikephil.charting.components;

public class LimitLine {

	public enum LimitLabelPosition {
		POS_LEFT, POS_RIGHT
	}

	public LimitLine(float limit, String label) {
	}

	public void setLineWidth(float width) {
	}

	public void enableDashedLine(float lineLength, float spaceLength, float phase) {
	}

	public void setLabelPosition(LimitLabelPosition pos) {
	}

	public void setTextSize(float size) {
	}
}
