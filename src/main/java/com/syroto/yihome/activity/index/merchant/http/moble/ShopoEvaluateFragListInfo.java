/*
 * One shop comment row: commenter, star, rn, comment text and time. rows holds more rows, so one
 * instance can carry the list.
 */
package com.syroto.yihome.activity.index.merchant.http.moble;

import com.syroto.yihome.http.model.BaseInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 商家评论
 */

public class ShopoEvaluateFragListInfo extends BaseInfo {

    private List<ShopoEvaluateFragListInfo> rows= new ArrayList<>();
    private String star;
    private String commenterName;
    private String rn;
    /**
     * A long number rather than text, so it needs formatting before display. It reads 0 when
     * unset.
     */
    private long createTime;
    private String commentInfo;

    public long getCreateTime() {
        return createTime;
    }

    public String getRn() {
        return rn;
    }

    public String getCommenterName() {
        return commenterName;
    }

    public String getStar() {
        return star;
    }

    public String getCommentInfo() {
        return commentInfo;
    }

    public List<ShopoEvaluateFragListInfo> getRows() {
        return rows;
    }
}
