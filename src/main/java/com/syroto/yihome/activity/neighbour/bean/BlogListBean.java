package com.syroto.yihome.activity.neighbour.bean;

import java.io.Serializable;
import java.util.List;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 邻里动态列表
 */
public class BlogListBean extends BaseInfo {
	private static final long serialVersionUID = 1L;

	private List<RowsEntity> rows;

	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity implements Serializable {
		private static final long serialVersionUID = 1L;

		private int id;
		private String content;

		public int getId() {
			return id;
		}

		public String getContent() {
			return content;
		}
	}
}
