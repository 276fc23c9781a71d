package com.syroto.yihome.activity.openclose.bean;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 通用返回（只有 code、msg）
 */
public class KmgmZYFHBean extends BaseInfo {
	private static final long serialVersionUID = 1L;
}
