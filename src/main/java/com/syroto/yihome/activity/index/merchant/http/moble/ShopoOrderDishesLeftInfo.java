/*
 * Holds one category for a two-level list: its name and id, fixed at construction, plus a selected
 * flag and a list of child entries of the same type that starts empty.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class ShopoOrderDishesLeftInfo extends BaseInfo {
	
	private List<ShopoOrderDishesLeftInfo> rows = new ArrayList<>();
	private String categoName;
	private String categoId;
	/**
	 * Only field with a setter, so selection can change while name and id stay fixed.
	 */
	private boolean isChech = false;
	
	

	public ShopoOrderDishesLeftInfo(String categoName, String categoId) {
		super();
		this.categoName = categoName;
		this.categoId = categoId;
	}
	public ShopoOrderDishesLeftInfo(String categoName, String categoId,
			boolean isChech) {
		super();
		this.categoName = categoName;
		this.categoId = categoId;
		this.isChech = isChech;
	}



	public boolean isChech() {
		return isChech;
	}
	public List<ShopoOrderDishesLeftInfo> getRows() {
		return rows;
	}
	public String getCategoName() {
		return categoName;
	}
	
	public void setChech(boolean isChech) {
		this.isChech = isChech;
	}
	public String getCategoId() {
		return categoId;
	}

	
	
}
