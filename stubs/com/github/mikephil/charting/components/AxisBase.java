/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): a chart renderer is not
 * rebuilt here; the classes keep what the app sets so its code runs, and the chart view draws nothing.
 */
package com.github.mikephil.charting.components;

import java.util.ArrayList;
import java.util.List;

public class AxisBase {

	protected final List<LimitLine> limitLines = new ArrayList<LimitLine>();
	protected boolean enabled = true;

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public void setDrawGridLines(boolean enabled) {
	}

	public void setDrawAxisLine(boolean enabled) {
	}

	public void setDrawLimitLinesBehindData(boolean enabled) {
	}

	public void addLimitLine(LimitLine l) {
		limitLines.add(l);
	}

	public void removeAllLimitLines() {
		limitLines.clear();
	}

	public void enableGridDashedLine(float lineLength, float spaceLength, float phase) {
	}
}
