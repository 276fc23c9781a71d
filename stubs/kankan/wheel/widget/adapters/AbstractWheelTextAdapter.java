/*
 * Stand-in for the android-wheel library (kankan.wheel.widget, not on Maven Central): a wheel picker that shows its
 * current item as text; turning it (setCurrentItem) tells the changing listeners. The scrolling wheel is not drawn.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public abstract class AbstractWheelTextAdapter {

	protected final Context context;
	protected int textSize = 18;

	protected AbstractWheelTextAdapter(Context context) {
		this.context = context;
	}

	public abstract int getItemsCount();

	public abstract CharSequence getItemText(int index);

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}
}
