/*
 * One alarm summary entry with three public string fields, each also readable through a getter;
 * nothing here parses or checks them.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

public class AlarmInfo extends BaseInfo{
    public String sortId;

    public String alarmDate;

    public String alarmCount;

    public String getAlarmCount() {
        return alarmCount;
    }

    public String getSortId() {
        return sortId;
    }

    public String getAlarmDate() {
        return alarmDate;
    }
}
