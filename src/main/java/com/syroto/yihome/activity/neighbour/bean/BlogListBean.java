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
		/** 发布时间（毫秒） */
		private long createTime;
		/** 图片：url_宽_高，多张用逗号分隔 */
		private String attachment;
		private String width;
		private String height;

		public int getId() {
			return id;
		}

		public String getContent() {
			return content;
		}

		public long getCreateTime() {
			return createTime;
		}

		public String getAttachment() {
			return attachment;
		}

		public void setWidth(String width) {
			this.width = width;
		}

		public void setHeight(String height) {
			this.height = height;
		}
	}
}
