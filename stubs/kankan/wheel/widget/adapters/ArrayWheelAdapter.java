/*
 * Stand-in for the android-wheel library (kankan.wheel.widget, not on Maven Central): a wheel picker that shows its
 * current item as text; turning it (setCurrentItem) tells the changing listeners. The scrolling wheel is not drawn.
 */
package kankan.wheel.widget.adapters;

import android.content.Context;

public class ArrayWheelAdapter<T> extends AbstractWheelTextAdapter {

	private final T[] items;

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context);
		this.items = items;
	}

	@Override
	public int getItemsCount() {
		return items.length;
	}

	@Override
	public CharSequence getItemText(int index) {
		return index >= 0 && index < items.length ? String.valueOf(items[index]) : null;
	}
}
