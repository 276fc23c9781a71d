/*
 * Holds one entry of the points ranking: avatar, points, overall rank, user id, user name and a
 * sort key. Every value is kept as text and exposed only through getters, so callers parse any
 * numbers themselves.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 
 * @ClassName: IntegralRankingInfo
 * @Description: 积分排行数据结构
 */
public class IntegralRankingInfo extends BaseInfo {

	/** 头像 */
	private String icon;
	/** 数量 */
	private String num;
	/** 总排行 */
	private String totalCount;
	/** userId */
	private String userId;
	/** 用户名称 */
	private String userName;

	/** 排序 */
	private String sortKey;

	public String getIcon() {
		return icon;
	}

	public String getNum() {
		return num;
	}

	public String getTotalCount() {
		return totalCount;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	public String getSortKey() {
		return sortKey;
	}

	
}
