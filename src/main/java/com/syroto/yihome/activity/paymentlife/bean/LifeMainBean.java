/*
 * Holds the payment-category response: a list of rows, each with a category id, a pay type id and
 * name, and an icon URL that LifeMainAdapter reads through getPicUrl.
 */
package com.syroto.yihome.activity.paymentlife.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class LifeMainBean extends BaseInfo {
	/* 以下字段根据需要定义，和services返回的json值一致可直接解析 */
	private List<RowsEntity> rows = new ArrayList<RowsEntity>();

	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity implements Serializable{

		/**
		 * Field names, including the capitalised PayTypeId and PicUrl, have to match the JSON keys
		 * for the parsing described above to fill them, so renaming a field breaks that match; the
		 * class is Serializable, which lets a row travel in Intent extras.
		 */
		private String categoId;
		/**
		 * @Fields payTypeId :缴费类型Id
		 */

		private String PayTypeId;
		/**
		 * @Fields payTypeName :缴费类型名称
		 */
		private String payTypeName;
		/**
		 * @Fields PicUrl：图标
		 */

		private String PicUrl;

		public String getPayTypeId() {
			return PayTypeId;
		}

		public String getPayTypeName() {
			return payTypeName;
		}

		public String getPicUrl() {
			return PicUrl;
		}

		public String getCategoId() {
			return categoId;
		}

		public void setPayTypeId(String payTypeId) {
			PayTypeId = payTypeId;
		}

		public void setPayTypeName(String payTypeName) {
			this.payTypeName = payTypeName;
		}

	}

}
