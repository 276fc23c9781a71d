/*
 * Wraps a points ranking reply: the list of ranking entries, the current user's own entry and a
 * URL prefix for avatars. rows starts as an empty list and can be iterated even when no entries
 * are set, while userRankingInfo has no default and may be null.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * @ClassName: IntegralRankingResult
 * @Description: 积分排行列表数据
 */
public class IntegralRankingResult extends BaseInfo {
	private List<IntegralRankingInfo> rows = new ArrayList<IntegralRankingInfo>(); // 内容对象
	private IntegralRankingInfo userRankingInfo; // 个人信息
	private String userIconURLPrefix; // 头像URL前缀

	public String getUserIconURLPrefix() {
		return userIconURLPrefix;
	}

	public List<IntegralRankingInfo> getRows() {
		return rows;
	}

	public IntegralRankingInfo getUserRankingInfo() {
		return userRankingInfo;
	}
}
