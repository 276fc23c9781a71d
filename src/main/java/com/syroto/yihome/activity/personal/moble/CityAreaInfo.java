/*
 * Holds one city or region node with its id, parent id, name and region type. A node can nest more
 * CityAreaInfo nodes in either rows or cityareas, so one class describes both a list reply and its
 * entries. Neither list has a default, and there are only getters.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.List;

/**
 * 
 * @ClassName: CityAreaInfo
 * @Description: 城市区域信息
 */
public class CityAreaInfo extends BaseInfo {

	/** id */
	private int id;
	/** 父id */
	private String parentId;
	/** 城市名称 */
	private String name;
	/** 城市类型 */
	private String regionType;
	private List<CityAreaInfo> rows;
	private List<CityAreaInfo> cityareas;

	public int getId() {
		return id;
	}

	public List<CityAreaInfo> getRows() {
		return rows;
	}

	public String getParentId() {
		return parentId;
	}

	public String getName() {
		return name;
	}

	public String getRegionType() {
		return regionType;
	}

	public List<CityAreaInfo> getCityareas() {
		return cityareas;
	}

}
