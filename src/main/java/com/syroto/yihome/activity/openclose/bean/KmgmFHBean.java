package com.syroto.yihome.activity.openclose.bean;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 开门模块操作（删除等）的返回结果.
 */
public class KmgmFHBean extends BaseInfo {
}
