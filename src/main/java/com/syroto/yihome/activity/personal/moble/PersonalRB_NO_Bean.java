/*
 * Holds a numbered list reply: a total count and RowsEntity rows, each with an int id, a name and
 * an int garden id. rows starts empty.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class PersonalRB_NO_Bean extends BaseInfo{
	private int total;
	private List<RowsEntity> rows = new ArrayList<PersonalRB_NO_Bean.RowsEntity>();
	public int getTotal() {
		return total;
	}
	public List<RowsEntity> getRows() {
		return rows;
	}
	/**
	 * RowsEntity implements Serializable so that an entry can be passed wherever a serializable
	 * value is required.
	 */
	public static class RowsEntity implements Serializable{
		private int id;
		private String name;
		private int gardenId;
		public String getName() {
			return name;
		}
		public int getId() {
			return id;
		}
		public int getGardenId() {
			return gardenId;
		}
	
	}
}
