/*
 * Result of a rating query: shop star, name and phone, with a nested same-type data and an actives
 * list of the same class.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 查询评分信息
 */

public class QueryStarScoreInfo extends BaseInfo {

    private QueryStarScoreInfo data;
    private String shopStar;
    private String shopName;
    private String tel;
    /**
     * Starts empty, so getActives is non-null before assignment.
     */
    private List<QueryStarScoreInfo> actives = new ArrayList<>();



    public QueryStarScoreInfo getData() {
        return data;
    }

    public String getShopStar() {
        return shopStar;
    }

    public String getShopName() {
        return shopName;
    }

    public String getTel() {
        return tel;
    }

    public List<QueryStarScoreInfo> getActives() {
        return actives;
    }
}
