/*
 * Stand-in for the android-wheel library (kankan.wheel.widget, not on Maven Central): a wheel picker that shows its
 * current item as text; turning it (setCurrentItem) tells the changing listeners. The scrolling wheel is not drawn.
 */
package kankan.wheel.widget;

public interface OnWheelChangedListener {
	void onChanged(WheelView wheel, int oldValue, int newValue);
}
