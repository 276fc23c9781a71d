package com.syroto.yihome.activity.homesecurity.business;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * 按对象的某个属性（取 getXxx() 的值）排序，sort 为 "asc" 或 "desc"
 */
public class ListSort<E> {

	public void Sort(List<E> list, final String field, final String sort) {
		Collections.sort(list, new Comparator<E>() {
			@SuppressWarnings({ "unchecked", "rawtypes" })
			@Override
			public int compare(E a, E b) {
				try {
					String getter = "get" + field.substring(0, 1).toUpperCase() + field.substring(1);
					Method m1 = a.getClass().getMethod(getter);
					Comparable v1 = (Comparable) m1.invoke(a);
					Comparable v2 = (Comparable) b.getClass().getMethod(getter).invoke(b);
					int r = v1 == null ? (v2 == null ? 0 : -1) : (v2 == null ? 1 : v1.compareTo(v2));
					return "desc".equals(sort) ? -r : r;
				} catch (Exception e) {
					return 0;
				}
			}
		});
	}
}
