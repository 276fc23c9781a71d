/*
 * Stand-in for MPAndroidChart (com.github.mikephil.charting, not served by the registry): a chart renderer is not
 * rebuilt here; the classes keep what the app sets so its code runs, and the chart view draws nothing.
 */
package com.github.mikephil.charting.listener;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.utils.Highlight;

public interface OnChartValueSelectedListener {
	void onValueSelected(Entry e, int dataSetIndex, Highlight h);

	void onNothingSelected();
}
