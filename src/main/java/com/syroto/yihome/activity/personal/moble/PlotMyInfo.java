/*
 * Holds a total count and a list of house rows. Each row ties a house id and name to its building
 * and garden, by id and by name, plus a checked value. The list and the three name fields start
 * empty, and the int fields default to 0.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

public class PlotMyInfo extends BaseInfo {
	private int total;
	private List<RowsEntity> rows;

	public PlotMyInfo() {
		rows = new ArrayList<>();
	}

	public int getTotal() {
		return total;
	}

	public List<RowsEntity> getRows() {
		return rows;
	}

	/**
	 * 房屋列表
	 */
	public static class RowsEntity {

		private int houseId;
		private String houseName;
		private int checked;
		private int buildId;
		private String gardenName;
		private String buildName;
		private int gardenId;

		public RowsEntity() {
			houseName = "";
			buildName = "";
			gardenName = "";
		}

		/**
		 * Returns the String field typed as Object, so a caller that needs a String must cast it
		 * or call toString().
		 */
		public Object getHouseName() {
			return houseName;
		}

		/**
		 * Like getHouseName, this returns a String typed as Object.
		 */
		public Object getBuildName() {
			return buildName;
		}

		public int getHouseId() {
			return houseId;
		}

		public int getChecked() {
			return checked;
		}

		public int getBuildId() {
			return buildId;
		}

		public String getGardenName() {
			return gardenName;
		}

		public int getGardenId() {
			return gardenId;
		}
	}

}
