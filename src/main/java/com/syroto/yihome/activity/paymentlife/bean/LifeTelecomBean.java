/*
 * Wraps a list of person contact rows, each holding a phone number, a user name, a call name, a
 * position, two messaging accounts, an email and a photo URL. The rows have getters but no
 * setters, so code outside the parsing can read these values but not change them.
 */
package com.syroto.yihome.activity.paymentlife.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 电讯数据bean
 * 
 */
public class LifeTelecomBean extends BaseInfo {
	/* 以下字段根据需要定义，和services返回的json值一致可直接解析 */
	private List<RowsEntity> rows = new ArrayList<RowsEntity>();

	/**
	 * The list starts empty, so callers can iterate it even when no rows were parsed into it.
	 */
	public List<RowsEntity> getRows() {
		return rows;
	}

	public static class RowsEntity {

		/**
		 * @Fields phoneNum:手机号码
		 */
		private String phoneNum;
		/**
		 * @Fields userName 用户名
		 */
		private String userName;

		/**
		 * @Fields userMom 呼叫名称
		 */
		private String userMom;

		/**
		 * @Fields position 公司职位
		 */
		private String position;
		/**
		 * @Fields yixin 昱信账户
		 */
		private String yixin;

		/**
		 * @Fields weixin 微信账户
		 */
		private String weixin;

		/**
		 * @Fields email 邮箱账户
		 */
		private String email;
		/**
		 * @Fields picurl员工照片
		 */
		private String picurl;

		public String getPhoneNum() {
			return phoneNum;
		}

		public String getUserName() {
			return userName;
		}

		public String getUserMom() {
			return userMom;
		}

		public String getPosition() {
			return position;
		}

		public String getYixin() {
			return yixin;
		}

		public String getWeixin() {
			return weixin;
		}

		public String getEmail() {
			return email;
		}

		public String getPicurl() {
			return picurl;
		}
	}

}
