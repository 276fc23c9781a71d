/*
 * Describes one points task: how many points it gives, its key, name and description, the page it
 * links to, and whether it repeats, is already obtained or belongs to an activity, each flag being
 * the text "0" or "1". Only getters are provided.
 */
package com.syroto.yihome.activity.personal.moble;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 
 * @ClassName: IntegralMainInfo
 * @Description: 积分任务数据结构
 */
public class IntegralMainInfo extends BaseInfo {

	/** 数量 */
	private String num;
	/** 是否循环奖励： 0-否 1-是 */
	private String isCycle;
	/** 关键字 */
	private String actionKey;
	/** 名称 */
	private String name;
	/** 任务说明 */
	private String description;
	/** 是否已获取： 0-否 1-是 */
	private String isObtained;
	/** 点击链接页面 */
	private String approachId;
	/** 是否参加活动： 0-否 1-是 */
	private String isActivity;
	/** 累计使用次数 */
	private long usedTimes = 0;
	/** 最大使用次数 */
	private long maxTimes = 0;
	
	public String getNum() {
		return num;
	}

	public String getIsCycle() {
		return isCycle;
	}

	public String getActionKey() {
		return actionKey;
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public String getIsObtained() {
		return isObtained;
	}

	public String getApproachId() {
		return approachId;
	}

	public String getIsActivity() {
		return isActivity;
	}


	/**
	 * usedTimes and maxTimes both start at 0, so a task without these values reads as never used,
	 * with a maximum of 0.
	 */
	public long getUsedTimes() {
		return usedTimes;
	}


	public long getMaxTimes() {
		return maxTimes;
	}
}
