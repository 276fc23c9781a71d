/*
 * List response for neighbour activities: rows of this same type, each row carrying one activity's
 * title, content, times, head counts, fees, popularity and cover image. Every value is kept as a
 * String, including counts and times. Getters return the fields as stored, with no parsing or
 * defaults.
 */
package com.syroto.yihome.activity.neighbour.bean;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;

/**
 * 邻居活动列表对象
 *
 */

public class NeighbourActBean extends BaseInfo {

	/**
	 * Starts as an empty ArrayList, not null, and getRows returns this same list.
	 */
	private ArrayList<NeighbourActBean> rows = new ArrayList<NeighbourActBean>();
	/**
	 * activityTitle活动标题，activityContent活动内容，activityBegin活动开始时间，
	 * activityMinNum参与人数下限，attachment活动封面图片，activityPopularity受欢迎度，
	 * myActivity是否参与过这个活动是否参与过这个活动，
	 * activityPay收费标准收费标准activityMaxNum参与人数上限，personNum已报名人数，
	 * activityId活动I D,activityEnd活动结束时间,createTime创建时间
	 */
	private String activityTitle, activityContent, activityBegin,
			activityMinNum, attachment, activityPopularity, myActivity,
			activityPay, activityMaxNum, personNum, activityId,activityEnd,createTime;

	public ArrayList<NeighbourActBean> getRows() {
		return rows;
	}

	public String getActivityId() {
		return activityId;
	}

	public String getActivityContent() {
		return activityContent;
	}

	public String getActivityTitle() {
		return activityTitle;
	}

	public String getActivityBegin() {
		return activityBegin;
	}

	public String getActivityMinNum() {
		return activityMinNum;
	}

	public String getAttachment() {
		return attachment;
	}

	public String getActivityPopularity() {
		return activityPopularity;
	}

	public String getMyActivity() {
		return myActivity;
	}

	public String getActivityPay() {
		return activityPay;
	}

	public String getActivityMaxNum() {
		return activityMaxNum;
	}

	public String getPersonNum() {
		return personNum;
	}

	public String getActivityEnd() {
		return activityEnd;
	}

	public String getCreateTime() {
		return createTime;
	}
}
