/*
 * Per-device alarm summary: four strings set only by the four-argument constructor, in declaration
 * order, and read through getters; the no-argument constructor leaves them null.
 */
package com.syroto.yihome.activity.homesecurity.model;

import com.syroto.yihome.http.model.BaseInfo;

public class AlarmsTutk extends BaseInfo{
    private String cuid;

    private String name;

    /**
     * cnt is text, so any count arithmetic needs the caller to parse it first.
     */
    private String cnt;

    private String newtime;

    public AlarmsTutk(){

    }

    public AlarmsTutk(String cuid, String name, String cnt, String newtime){
        this.cuid = cuid;
        this.name = name;
        this.cnt = cnt;
        this.newtime = newtime;
    }

    public String getCuid() {
        return cuid;
    }

    public String getName() {
        return name;
    }

    public String getCnt() {
        return cnt;
    }

    public String getNewtime() {
        return newtime;
    }
}
