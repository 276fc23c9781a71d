package com.syroto.yihome.global;

import java.util.HashMap;
import java.util.Map;

import com.hyphenate.litedemo.db.EaseUser;
import com.syroto.yihome.activity.index.witpark.baidu.util.LocationService;
import com.syroto.yihome.activity.neighbour.bean.GroupsResult;

/**
 * 应用全局配置（单例）
 */
public class YHAppConfig {
	private static YHAppConfig instance;

	/** 页面之间传递数据 */
	public static Map<String, Object> hashMap = new HashMap<String, Object>();
	/** 环信用户头像等资料 */
	public static Map<String, EaseUser> imageurl = new HashMap<String, EaseUser>();
	/** 环信群组资料 */
	public static Map<String, GroupsResult.Group> groupurl = new HashMap<String, GroupsResult.Group>();

	/** 定位服务，应用启动时创建 */
	public LocationService locationService;

	private String currentUserName = "";

	public static synchronized YHAppConfig getInstance() {
		if (instance == null) {
			instance = new YHAppConfig();
		}
		return instance;
	}

	public String getCurrentUserName() {
		return currentUserName == null ? "" : currentUserName;
	}

	public void setCurrentUserName(String currentUserName) {
		this.currentUserName = currentUserName;
	}
}
