/*
 * Models a points-related reply in which the same class is both the container and the entry type:
 * rows and rowSetIcon hold nested IntegralFreeBean items. The text fields carry rules, begin and
 * end times, expiry, notice, a picture, an action URL, menu data and a garden id. Both lists start
 * empty rather than null, so they can be iterated even when nothing fills them.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class IntegralFreeBean extends BaseInfo {
	private List<IntegralFreeBean> rows = new ArrayList<IntegralFreeBean>();
	private List<IntegralFreeBean> rowSetIcon = new ArrayList<IntegralFreeBean>();
	/**
	 * topNum and the time fields are plain Strings, so any numeric or date use needs parsing by
	 * the caller.
	 */
	private String topNum;
	private String rules;
	private String beginTime;
	private String endTime;
	private String expiry;
	private String notice;
	private String setPic1;
	private String actionUrl;
	private String menuId;
	private String menuName;
	private String pic;
	private String gardenId;

	public List<IntegralFreeBean> getRows() {
		return rows;
	}

	public String getTopNum() {
		return topNum;
	}

	public String getRules() {
		return rules;
	}

	public String getBeginTime() {
		return beginTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public String getExpiry() {
		return expiry;
	}

	public String getNotice() {
		return notice;
	}

	public String getSetPic1() {
		return setPic1;
	}

	public List<IntegralFreeBean> getRowSetIcon() {
		return rowSetIcon;
	}

	public String getActionUrl() {
		return actionUrl;
	}
	public String getMenuId() {
		return menuId;
	}
	public String getMenuName() {
		return menuName;
	}
	public String getPic() {
		return pic;
	}
	public String getGardenId() {
		return gardenId;
	}
}
