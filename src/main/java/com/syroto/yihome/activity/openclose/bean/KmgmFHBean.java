package com.syroto.yihome.activity.openclose.bean;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 操作结果（只有 code、msg）
 */
public class KmgmFHBean extends BaseInfo {
	private static final long serialVersionUID = 1L;
}
