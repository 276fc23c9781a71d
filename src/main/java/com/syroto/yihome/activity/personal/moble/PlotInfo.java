/*
 * Describes one residential area by id, name, head letter, style and signed. Through rows it also
 * holds a list of further PlotInfo entries, so the same type serves as both a list item and the
 * list container.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 小区列表
 * 
 */
public class PlotInfo extends BaseInfo {

	private String id;
	private String name;
	private String headLetter;
	private String style;
	private String signed;
	private List<PlotInfo> rows = new ArrayList<>();

	public String getStyle() {
		return style;
	}

	public String getId() {
		return id;
	}

	public String getHeadLetter() {
		return headLetter;
	}

	public String getSigned() {
		return signed;
	}

	/**
	 * This class offers no other way to set id, name or signed, so from this code alone they stay
	 * null. Only rows starts non-null, as an empty list.
	 */
	public PlotInfo(String headLetter, String style) {
		this.headLetter = headLetter;
		this.style = style;
	}

	public String getName() {
		return name;
	}

	public List<PlotInfo> getRows() {
		return rows;
	}
}
