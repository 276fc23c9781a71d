/*
 * Stand-in for the app's copy of the android-wheel adapters (norrira.com.cn.zhxq.widget.wheel): the kankan.wheel
 * stand-in's array adapter.
 */
package norrira.com.cn.zhxq.widget.wheel;

import android.content.Context;

public class ArrayWheelAdapter<T> extends kankan.wheel.widget.adapters.ArrayWheelAdapter<T> {

	public ArrayWheelAdapter(Context context, T[] items) {
		super(context, items);
	}
}
