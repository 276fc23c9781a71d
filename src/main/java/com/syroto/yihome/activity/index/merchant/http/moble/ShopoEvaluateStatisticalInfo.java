/*
 * Counts of a shop's good, middle, bad and all comments, kept as text and read here or on the
 * nested same-type data.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

/**
 * 商家评价统计
 */

public class ShopoEvaluateStatisticalInfo extends BaseInfo{

    private ShopoEvaluateStatisticalInfo data;
    /**
     * The counts are Strings, so totals such as goodCount plus midCount need parsing first.
     * Joining the strings "3" and "4" gives "34", not 7.
     */
    private String midCount;
    private String badCount;
    private String goodCount;
    private String allCount;


    public ShopoEvaluateStatisticalInfo getData() {
        return data;
    }

    public String getMidCount() {
        return midCount;
    }

    public String getBadCount() {
        return badCount;
    }

    public String getGoodCount() {
        return goodCount;
    }

    public String getAllCount() {
        return allCount;
    }
}
