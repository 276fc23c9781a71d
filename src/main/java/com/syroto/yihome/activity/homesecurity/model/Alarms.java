/*
 * One alarm entry whose four private strings are set only by the four-argument constructor and
 * read through getters; the no-argument constructor leaves every field null.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

public class Alarms extends BaseInfo{
    private String alarmId;

    private String createTime;

    private String sortId;

    private String pictureUrl;

    public Alarms(){};

    /**
     * Parameters run createTime, sortId, pictureUrl, alarmId, which is not the field order, so
     * positional callers must follow this signature.
     */
    public Alarms(String createTime, String sortId, String pictureUrl, String alarmId){
        this.createTime = createTime;
        this.sortId = sortId;
        this.pictureUrl = pictureUrl;
        this.alarmId = alarmId;
    }


    public String getCreateTime() {
        return createTime;
    }

    public String getSortId() {
        return sortId;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public String getAlarmId() {
        return alarmId;
    }
}
