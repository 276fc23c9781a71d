package com.syroto.yihome.fragment.model;

import java.util.List;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 首页菜单
 */
public class IndexFragmentBean2 extends BaseInfo {
	private static final long serialVersionUID = 1L;

	private String fileURLPrefix;
	private List<RowsEntity> rows;

	public String getFileURLPrefix() {
		return fileURLPrefix;
	}

	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity {
		private String actionKey;
		private String pic;
		private String menuName;

		public String getActionKey() {
			return actionKey;
		}

		public String getPic() {
			return pic;
		}

		public String getMenuName() {
			return menuName;
		}
	}
}
