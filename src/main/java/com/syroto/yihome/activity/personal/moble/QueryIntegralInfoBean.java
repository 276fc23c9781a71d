/*
 * Models a points query result. data holds another instance of the same type, so num, setPic2 and
 * approaches can sit on the outer object or on the nested one. Only approaches starts non-null, as
 * an empty list. data stays null until assigned.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 汇享积分查询BEAN
 *
 */
public class QueryIntegralInfoBean extends BaseInfo {

	private QueryIntegralInfoBean data;// 主要数据体
	private String num;
	private String setPic2;
	private List<IntegralMainInfo> approaches;// 积分的主体信息

	public QueryIntegralInfoBean() {
		approaches = new ArrayList<>();
	}

	public QueryIntegralInfoBean getData() {
		return data;
	}

	public String getNum() {
		return num;
	}

	public List<IntegralMainInfo> getApproaches() {
		return approaches;
	}

	public String getSetPic2() {
		return setPic2;
	}
}
